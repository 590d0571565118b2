/*
 * Built-in comment button area used when no factory is registered. It builds a full-width
 * FrameLayout containing a thin top divider and a centered single-line ColorButton. Clicks are
 * forwarded to a Runnable set by the owner. Each bind sets the button label and reapplies colors,
 * choosing factory overrides first, then color resources, then the styling manager's brand color,
 * all keyed on the reader's dark mode. onDestroy drops every view reference, after which binding
 * and styling return quietly.
 */
package com.sollario.reader_sdk.component.commenting;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.styling.IStylingManager;

import unnamed.ColorButton;
import unnamed.ColorRes;
import unnamed.ResourceDimens;

public class DefaultCommentButtonAreaProvider implements CommentingViewFactory.ICommentButtonAreaProvider {
    public static final String TAG = "a";

    /**
     * Any failure here is reported and swallowed, which can leave some view fields null; the other
     * methods check for null before use.
     */
    public DefaultCommentButtonAreaProvider(Context context) {
        try {
            final int elevation = context.getResources().getDimensionPixelSize(ResourceDimens.offset);
            this.container = new FrameLayout(context);
            container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.setPadding(0, 0, 0, 0);
            container.setElevation(elevation);
            this.divider = new View(context);
            // Divider height is the display density truncated to int. Density 2.0 gives 2 px, and
            // 1.5 gives 1 px, so it stays about one dp tall.
            final FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDisplayMetrics().density);
            dividerParams.gravity = Gravity.TOP;
            divider.setLayoutParams(dividerParams);
            container.addView(divider);
            this.commentButton = new ColorButton(context);
            final int buttonWidth = context.getResources().getDimensionPixelSize(ResourceDimens.comment_button_width);
            final int buttonMarginV = context.getResources().getDimensionPixelSize(ResourceDimens.comment_button_margin_v);
            final FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
            buttonParams.setMargins(0, buttonMarginV, 0, buttonMarginV);
            commentButton.setLayoutParams(buttonParams);
            commentButton.setTypeface(commentButton.getTypeface(), Typeface.BOLD);
            commentButton.setSingleLine(true);
            // Long labels are cut at their start, keeping the end of the text visible.
            commentButton.setEllipsize(TextUtils.TruncateAt.START);
            // The listener is bound once at construction; later setClickListener calls only swap
            // the Runnable that onButtonClicked runs.
            commentButton.setOnClickListener(this::onButtonClicked);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    public FrameLayout container;
    public View divider;
    public ColorButton commentButton;
    public Runnable clickListener;

    @Override
    public View getView() {
        // Returns the button, not the container. The default label helpers read resources through
        // it, so they fail once onDestroy has nulled it.
        return commentButton;
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public void setClickListener(Runnable clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void bindComments(ICommentable commentable, int commentCount) {
        try {
            if (commentButton == null) {
                return;
            }
            commentButton.setText(getViewCommentsLabel(commentable, commentCount));
            applyStyle();
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void hide() {
    }

    /**
     * Colors come from three sources in order: the factory's mode-specific button color, then the
     * light or dark color resource, then the "brand" color from the styling manager. Without a
     * styling manager nothing is restyled, including the container and divider.
     */
    public final void applyStyle() {
        try {
            if (commentButton != null) {
                final IStylingManager stylingManager = ReaderManagerHolder.getReaderManager().getStylingManager();
                if (stylingManager == null) {
                    return;
                }
                final boolean darkMode = ReaderManagerHolder.getReaderManager().isDarkMode();
                // background color...
                final Integer buttonColor = darkMode
                        ? CommentingViewFactory.getDarkButtonColor()
                        : CommentingViewFactory.getLightButtonColor();
                if (buttonColor != null) {
                    commentButton.setColor(buttonColor);
                } else {
                    try {
                        final int colorRes = darkMode ? ColorRes.comment_button_dark : ColorRes.comment_button_light;
                        final int buttonColorRes = ContextCompat.getColor(commentButton.getContext(), colorRes);
                        // A resolved value of 0 (fully transparent) is treated as unset and
                        // replaced by the brand color.
                        if (buttonColorRes != 0) {
                            commentButton.setColor(buttonColorRes);
                        } else {
                            commentButton.setColor(stylingManager.getColor2("brand"));
                        }
                    } catch (Exception exc) {
                        commentButton.setColor(stylingManager.getColor2("brand"));
                    }
                }

                if (container != null) {
                    stylingManager.setViewBackgroundColor(container, "reader_primary");
                }

                if (divider != null) {
                    // top keyline color...
                    final Integer keylineColor = darkMode
                            ? CommentingViewFactory.getDarkKeylineColor()
                            : CommentingViewFactory.getLightKeylineColor();
                    if (keylineColor != null) {
                        divider.setBackgroundColor(keylineColor);
                    } else {
                        // The keyline falls back to a color resource applied as a background
                        // resource, not as a resolved color.
                        final int keylineColorRes = darkMode ? ColorRes.comment_keyline_dark : ColorRes.comment_keyline_light;
                        divider.setBackgroundResource(keylineColorRes);
                    }
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void refreshStyle() {
        applyStyle();
    }

    /**
     * Does nothing until a click listener has been set, and again after onDestroy clears it.
     */
    public final void onButtonClicked(View view) {
        if (clickListener != null) {
            clickListener.run();
        }
    }

    @Override
    public void onDestroy() {
        // Dropping the references makes later bindComments and applyStyle calls return without
        // touching views.
        container = null;
        divider = null;
        commentButton = null;
        clickListener = null;
    }
}
