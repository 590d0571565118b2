/*
 * Shows a page indicator: a row of dots inside an inflated layout, one per page, with the current
 * page's dot tinted in the highlight colour. Tapping a dot reports its index to a DotListener.
 * init inflates the layout, finds the container and applies defaults and XML overrides. setup
 * stores the count and listener, builds the dots through addDots, then highlights the first
 * position. Most methods catch every Throwable and pass it to ReaderManager.reportError instead of
 * throwing. After release the container is null, so addDots and setCurrentPage do nothing.
 */
package com.sollario.reader_sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.soldebex.pdf.tools.R;

import unnamed.DrawableIds4;
import unnamed.LayoutIds5;
import unnamed.ResourceDimens;
import unnamed.StyleableIds;
import unnamed.ViewIds;

public class DotProgressBar extends RelativeLayout {

    public static final String LOG_TAG = "DotProgressBar";

    public DotListener listener;

    /**
     * Index of the highlighted dot, which is also its child index in the container.
     */
    public int currentPage = 0;
    public int dotCount;

    public int dotImageRes;
    public int highlightColour;

    public ViewGroup container;
    public View.OnClickListener dotClickListener;

    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public void addDots() {
        try {
            if (container != null) {

                // Remove previous dots
                container.removeAllViews();

                if (dotCount > 0) {

                    int dotWidth = getResources().getDimensionPixelSize(ResourceDimens.dotProgress_dotWidth);
                    int dotHeight = getResources().getDimensionPixelSize(ResourceDimens.dotProgress_dotHeight);
                    int maginLeft = getResources().getDimensionPixelSize(ResourceDimens.dotProgress_dotMarginLeft);
                    int maginRight = getResources().getDimensionPixelSize(ResourceDimens.dotProgress_dotMarginRight);
                    int maginTop = getResources().getDimensionPixelSize(ResourceDimens.dotProgress_dotMarginTop);
                    int maginBottom = getResources().getDimensionPixelSize(ResourceDimens.dotProgress_dotMarginBottom);


                    // All dots share one size, margin set and vertical centring, read from
                    // dimension resources.
                    LinearLayoutCompat.LayoutParams dotLayoutParams = new LinearLayoutCompat.LayoutParams(dotWidth, dotHeight);
                    dotLayoutParams.setMargins(maginLeft, maginTop, maginRight, maginBottom);
                    dotLayoutParams.gravity = Gravity.CENTER_VERTICAL;

                    for (int i = 0; i < dotCount; i++) {
                        ImageView dot = new ImageView(getContext());
                        dot.setImageResource(dotImageRes);
                        dot.setLayoutParams(dotLayoutParams);
                        // The tag carries the dot's index, which onDotClicked reads back.
                        dot.setTag(i);
                        // Every dot shares one click listener, created in init, that routes to
                        // onDotClicked.
                        dot.setOnClickListener(dotClickListener);
                        container.addView(dot);
                    }
                }
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, e));
        }
    }

    public void onDotClicked(View view) {
        try {
            Object tag = view.getTag();
            // Only Integer tags, as set by addDots, are reported; with no listener the tap is
            // ignored.
            if (tag instanceof Integer && listener != null) {
                listener.onDotSelected((Integer) tag);
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, e));
        }
    }

    public void init(Context context, AttributeSet attrs) {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View root = inflater.inflate(LayoutIds5.widget_dot_progress, this, true);
            if (root != null) {
                this.container = root.findViewById(ViewIds.dotProgress_container);
                this.dotClickListener = this::onDotClicked;
                // Default highlight colour, which the XML dotColour attribute replaces when it is
                // non-zero.
                this.highlightColour = getResources().getColor(R.color.gray850);
                this.dotImageRes = DrawableIds4.dotprogress_dot;

                if (this.container != null && attrs != null) {
                    TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.DotProgressBar, 0, 0);
                    try {
                        int backgroundDrawable = a.getResourceId(StyleableIds.DotProgressBar_backgroundDrawable, 0);
                        // When the attribute is absent this passes 0, which removes the
                        // container's background.
                        this.container.setBackgroundResource(backgroundDrawable);
                        int dotColour = a.getColor(StyleableIds.DotProgressBar_dotColour, 0);
                        // A value of 0 counts as unset, so fully transparent black cannot be
                        // chosen as the dot colour through XML.
                        if (dotColour != 0) {
                            highlightColour = dotColour;
                        }
                        int dotImage = a.getResourceId(StyleableIds.DotProgressBar_dotBaseImage, 0);
                        if (dotImage != 0) {
                            dotImageRes = dotImage;
                        }
                    } catch (Throwable e) {
                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, e));
                    } finally {
                        a.recycle();
                    }
                }
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, e));
        }
    }

    public void release() {
        listener = null;
        container.removeAllViews();
        container = null;
        dotClickListener = null;
    }

    public void setup(int initialPosition, int dots, DotListener listener) {
        try {
            currentPage = initialPosition;
            dotCount = dots;
            this.listener = listener;
            addDots();
            // Here previous and new index are the same, so that dot is cleared and then tinted,
            // ending highlighted.
            setCurrentPage(currentPage);
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, e));
        }
    }

    public int getDotHighlightColour() {
        return highlightColour;
    }

    public void setCurrentPage(int position) {
        try {
            if (container != null) {
                // getChildAt returns null outside the range of children, so the instanceof checks
                // skip it; an out-of-range position is still stored but tints nothing.
                View previous = container.getChildAt(currentPage);
                if (previous instanceof ImageView) {
                    ((ImageView) previous).clearColorFilter();
                }

                currentPage = position;
                View newCurrent = container.getChildAt(currentPage);
                if (newCurrent instanceof ImageView) {
                    ((ImageView) newCurrent).setColorFilter(highlightColour, PorterDuff.Mode.SRC_ATOP);
                }
            }

        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, e));
        }
    }

    /**
     * Does not repaint the current dot; the new colour applies from the next setCurrentPage.
     */
    public void setDotHighlightColour(int dotHighlightColour) {
        this.highlightColour = dotHighlightColour;
    }

    public interface DotListener {
        /**
         * Receives the zero-based index of the tapped dot.
         */
        void onDotSelected(int position);
    }
}
