/*
 * Shows an overlay panel whose seek bar sets the reader's font size in steps of 10 above a default
 * read from resources. inflateHeader looks up the header's views, colors them, hooks up the seek
 * bar and save button, and registers an action observer; release undoes the registration and drops
 * the view references, so the two bracket the panel's life. Each progress change recomputes
 * currentFontSize and broadcasts a FONT_RESIZE action through the action manager unless
 * suppressProgressEvent is set. On every showAnimated the bar is moved to match the size stored
 * under "popupfontsize" in the "user_preferences" SharedPreferences, with the flag set so that
 * move is not broadcast. Saving copies the current size into savedFontSize, fades the panel out
 * and sends a visibility change of GONE.
 */
package com.sollario.reader_sdk.component.fontadjuster;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.styling.IStylingManager;
import com.sollario.reader_sdk.widget.CustomSeekBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimatedOverlayView;
import unnamed.LayoutIds5;
import unnamed.LocalizedStrings;
import unnamed.ResourceIds2;
import unnamed.ViewIds;

public class FontAdjusterView extends AnimatedOverlayView {
    /**
     * Evaluates to "PS_FontAdjusterView" and is the source of every action this view sends and
     * every error it reports.
     */
    public static final String LOG_TAG = "PS_" + FontAdjusterView.class.getSimpleName();



    /**
     * Both typefaces are fetched from the styling manager in inflateHeader and cleared in release.
     */
    public Typeface primaryTypeface;
    public Typeface secondaryTypeface;
    /**
     * Kept so that release can disable and remove the same instance that inflateHeader registered;
     * it is null once released.
     */
    public IActionListener mActionListener;

    /**
     * Font size at seek bar progress 0, read from resources; a size maps to progress as (size -
     * defaultFontSize) / 10.
     */
    public int defaultFontSize;
    public int animationTime;
    /**
     * Size matching the bar's latest progress, recomputed on every progress callback whether or
     * not it is broadcast.
     */
    public int currentFontSize;
    /**
     * Size last kept by the save button, or read back from preferences by syncSeekBar when the
     * panel is shown.
     */
    public int savedFontSize;
    /**
     * Set just before a programmatic setProgress, so the next progress callback updates
     * currentFontSize without broadcasting; that callback clears it again.
     */
    public boolean suppressProgressEvent;

    public AppCompatSeekBar seekBar;
    public TextView titleView;
    public TextView descView;
    public TextView firstLabelView;
    public TextView lastLabelView;
    public TextView saveView;
    public View dividerTop;
    public View dividerBottom;


    public FontAdjusterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayout() {
        return LayoutIds5.ps_font_adjuster_view;
    }

    /**
     * Registers the action observer first, then, only if headerView exists, loads the font sizes
     * and wires and colors each child view it finds. findViewById returns null for a view the
     * layout lacks, so each lookup is checked before use. Any throwable from the whole block is
     * wrapped in a ContentException and reported instead of propagating.
     */
    @Override
    public void inflateHeader() {
        super.inflateHeader();
        try {
            // Forwards every action to handleAction2.
            mActionListener = new IActionListener() {
                @Override
                public boolean handleAction(Action action) {
                    return handleAction2(action);
                }
            };

            // Registration takes two steps, add then enable; release reverses them in the opposite
            // order.
            ReaderManagerHolder.getReaderManager().getActionManager().addObserver(mActionListener);
            ReaderManagerHolder.getReaderManager().getActionManager().enableObserver(mActionListener);
            if(headerView != null){
                IStylingManager stylingManager = ReaderManagerHolder.getReaderManager().getStylingManager();
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
                animationTime = getResources().getInteger(android.R.integer.config_mediumAnimTime);

                defaultFontSize =(context.getResources().getInteger(ResourceIds2.fontadjuster_fontsize_default));
                // Both sizes start from the stored preference and fall back to defaultFontSize
                // when nothing is stored yet.
                currentFontSize = savedFontSize = sharedPreferences.getInt("popupfontsize", defaultFontSize);

                titleView = (TextView) headerView.findViewById(ViewIds.fontadjuster_title);
                if(titleView != null)
                    stylingManager.setTextColor2(titleView, "reader_text_primary");

                descView = (TextView) headerView.findViewById(ViewIds.fontadjuster_desc);
                if(descView != null)
                    stylingManager.setTextColor2(descView, "reader_text_primary");

                dividerTop = headerView.findViewById(ViewIds.fontadjuster_divider1);

                firstLabelView = (TextView) headerView.findViewById(ViewIds.fontadjuster_firsta);
                if(firstLabelView != null)
                    stylingManager.setTextColor2(firstLabelView, "reader_text_primary");

                seekBar = (AppCompatSeekBar) headerView.findViewById(ViewIds.fontadjuster_seekBar);

                primaryTypeface = ReaderManagerHolder.getReaderManager().getStylingManager().getDefaultTypeface();
                secondaryTypeface = ReaderManagerHolder.getReaderManager().getStylingManager().getSecondaryTypeface();

                if(seekBar != null) {
                    // Throwables from the progress handler are caught and reported here, so they
                    // never reach the SeekBar. The touch start and stop callbacks do nothing;
                    // every change, from the user or from code, goes through onProgressChanged2.
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            try {
                                onProgressChanged2(seekBar, progress, fromUser);
                            }catch (Throwable e){
                                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
                                exception.setInternalException(e);
                                ReaderManager.reportError(exception);
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) { }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) { }
                    });
                }

                lastLabelView = (TextView) headerView.findViewById(ViewIds.fontadjuster_lasta);
                if(lastLabelView != null)
                    stylingManager.setTextColor2(lastLabelView, "reader_text_primary");

                dividerBottom = headerView.findViewById(ViewIds.fontadjuster_divider2);

                saveView = (TextView) headerView.findViewById(ViewIds.fontadjuster_savebtn);
                if(saveView != null) {
                    stylingManager.setTextColor2(saveView, "reader_text_primary");
                    saveView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                onSaveClicked(view);
                            }catch (Throwable e){
                                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
                                exception.setInternalException(e);
                                ReaderManager.reportError(exception);
                            }
                        }
                    });
                }

                // Runs last because applyLabels writes to the title, description and save views
                // looked up above.
                applyLabels();
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Unregisters the observer, detaches the seek bar listener and nulls the views, typefaces and
     * context. super.release() sits outside the try so it still runs if this cleanup throws.
     */
    @Override
    public void release() {
        try {
            if (mActionListener != null) {
                ReaderManagerHolder.getReaderManager().getActionManager().disableObserver(mActionListener);
                ReaderManagerHolder.getReaderManager().getActionManager().removeObserver(mActionListener);

                List<IActionListener> listeners = new ArrayList<>();
                try {
                    listeners.add(mActionListener);
                }catch (Throwable e){
                    ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
                    exception.setInternalException(e);
                    ReaderManager.reportError(exception);
                }

                mActionListener = null;
            }

            titleView = null;
            descView = null;
            firstLabelView = null;
            lastLabelView = null;
            saveView = null;
            dividerTop = null;
            dividerBottom = null;

            if (seekBar != null) {
                // Clearing the listener before dropping the reference stops later progress changes
                // from calling back into this view.
                seekBar.setOnSeekBarChangeListener(null);
                seekBar = null;
            }

            primaryTypeface = null;
            secondaryTypeface = null;
            context = null;
        }catch (Throwable e){
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        super.release();
    }

    /**
     * The bar is synced after the superclass shows the panel, so each opening reflects the stored
     * size rather than a position left over from the previous opening.
     */
    @Override
    public void showAnimated(){
        super.showAnimated();
        syncSeekBar();
    }

    /**
     * Hands FONT_RESIZE and UPDATE_SETTING actions to onSettingChanged and ignores null and all
     * other actions; false is returned in every case.
     */
    public boolean handleAction2(Action action) {
        if (action != null) {
            switch (action.getName()) {
                case FONT_RESIZE:
                case UPDATE_SETTING:
                    onSettingChanged(action);
                    break;
            }
        }
        return false;
    }
    
    /**
     * Called by handleAction2 with each FONT_RESIZE or UPDATE_SETTING action, passed unchanged.
     */
    public void onSettingChanged(Action action){
    }

    /**
     * Keeps the chosen size as savedFontSize, fades the panel out and notifies observers that its
     * visibility is now GONE; a null view is ignored. When no ReaderManager is held the
     * notification is skipped, but the size is still kept and the panel still fades.
     */
    public void onSaveClicked(View v) {
        if (v != null) {
            try {
                savedFontSize = currentFontSize;
                fadeOut();

                if(ReaderManagerHolder.getReaderManager() != null){
                    Action a = new Action(Action.ActionName.FONT_ADJUSTER_VISIBILITY_CHANGED, LOG_TAG);
                    a.addParam(Action.ActionParam.VISIBILITY, View.GONE);
                    ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(a);
                    ReaderManagerHolder.getReaderManager().getActionManager().notify(a);
                }
            }catch (Throwable e){
                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
                exception.setInternalException(e);
                ReaderManager.reportError(exception);
            }
        }
    }

    /**
     * Maps progress linearly to a size: with a default of 100, progress 0 gives 100 and progress 3
     * gives 130. fromUser is not consulted, so only suppressProgressEvent decides whether the
     * change is broadcast.
     */
    public void onProgressChanged2(SeekBar seekBar, int progress, boolean fromUser) {
        // each seek bar step changes the font size by 10
        int step = 10;
        try {
            currentFontSize = defaultFontSize + (step * progress);

            // The flag covers exactly one callback and is cleared here, so the next change is
            // broadcast again.
            if (suppressProgressEvent) {
                suppressProgressEvent = false;
            }else{
                // Default params are added before FONT_SIZE, which carries the freshly computed
                // currentFontSize.
                Action action = new Action(Action.ActionName.FONT_RESIZE, LOG_TAG);
                ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(action);
                action.addParam(Action.ActionParam.FONT_SIZE, currentFontSize);

                ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
            }
        }catch (Throwable e){
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Replaces the layout's title, description and save texts with localized strings, keeping the
     * layout's text for any string that is null or empty; nothing changes if there is no
     * LocalizedStrings instance.
     */
    public void applyLabels(){
        try {
            LocalizedStrings localizedStrings = LocalizedStrings.getInstance();
            if(localizedStrings != null) {
                if(!TextUtils.isEmpty(localizedStrings.textSizeTitle))
                    titleView.setText(localizedStrings.textSizeTitle);
                if(!TextUtils.isEmpty(localizedStrings.textSizeDesc))
                    descView.setText(localizedStrings.textSizeDesc);
                if(!TextUtils.isEmpty(localizedStrings.save))
                    saveView.setText(localizedStrings.save);
            }
        }catch (Throwable e){
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Recolors every text view and the seek bar's progress, thumb and tick marks with the styling
     * manager's "reader_text_primary" color, and leaves the unfilled track gray. Failures here are
     * only printed, not reported through ReaderManager.
     */
    public void applyStyling2() {
        try {
            IStylingManager stylingManager = ReaderManagerHolder.getReaderManager().getStylingManager();
            if (titleView != null)
                stylingManager.setTextColor2(titleView, "reader_text_primary");
            if (descView != null)
                stylingManager.setTextColor2(descView, "reader_text_primary");
            if (firstLabelView != null)
                stylingManager.setTextColor2(firstLabelView, "reader_text_primary");
            if (lastLabelView != null)
                stylingManager.setTextColor2(lastLabelView, "reader_text_primary");
            if (saveView != null)
                stylingManager.setTextColor2(saveView, "reader_text_primary");

            if (seekBar != null) {
                int color = stylingManager.getColor2("reader_text_primary");
                seekBar.setProgressTintList(ColorStateList.valueOf(color));
                seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
                seekBar.setThumbTintList(ColorStateList.valueOf(color));

                // Tick marks are tinted only on a CustomSeekBar, through its getTickMark; SRC_ATOP
                // paints the color over the drawable's opaque pixels only.
                if (seekBar instanceof CustomSeekBar) {
                    Drawable tickDrawable = ((CustomSeekBar) seekBar).getTickMark();
                    if (tickDrawable != null)
                        tickDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored size again and moves the bar to (savedFontSize - defaultFontSize) / 10. The
     * division truncates toward zero, so a stored 125 with a default of 100 gives progress 2, and
     * the suppressed callback then sets currentFontSize to 120.
     */
    public void syncSeekBar(){
        try {
            // Every time the pane is opened, retrieve the reference to the
            // current font size from SharedPreferences.
            SharedPreferences prefs = getContext().getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
            // The fallback here is defaultFontSize, as in inflateHeader.
            savedFontSize = prefs.getInt("popupfontsize", defaultFontSize);

            int progress = seekBar.getProgress();
            int val = (savedFontSize - defaultFontSize) / 10;

            // The flag is set only when the progress really changes, because setProgress with an
            // unchanged value fires no callback, and the flag would then swallow the user's next
            // move.
            if (progress != val) {
                // skip the FONT_RESIZE notification for this programmatic change
                suppressProgressEvent = true;
                seekBar.setProgress((savedFontSize - defaultFontSize) / 10);
            }
        }catch (Throwable e){
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

}
