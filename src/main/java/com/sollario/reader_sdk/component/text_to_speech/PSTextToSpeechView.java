/*
 * Builds the text-to-speech control strip inside an animated overlay's header: a title and
 * description, a paragraph counter, a seek bar over paragraphs, and play, pause, download and
 * loading indicators. inflateHeader looks up these views and wires their clicks, initialize hides
 * the view and primes the seek bar and labels, and showAnimated and fadeOut switch the header
 * along with the overlay. User actions go out through ITextToSpeechCallback, while the owner
 * pushes state back in through setProgressRange, setSeekProgress, setPlayingState and
 * setBookMarked. Each step catches Throwable and passes it to ReaderManager.reportError instead of
 * throwing.
 */
package com.sollario.reader_sdk.component.text_to_speech;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.styling.IStylingManager;

import unnamed.AnimatedOverlayView;
import unnamed.LayoutIds5;
import unnamed.LocalizedStrings;
import unnamed.DrawableIds4;
import unnamed.StringIds3;
import unnamed.ViewIds;

public class PSTextToSpeechView extends AnimatedOverlayView
{
    public static String getLogTag()
    {
        return TAG5;
    }
    public static final String TAG5 = "PSTextToSpeechView";

    public TextView titleView, descView, countView;
    public AppCompatImageView playButton, pauseButton, downloadButton;
    public AppCompatSeekBar seekBar;
    public ProgressBar loadingView;
    /**
     * Records which icon setBookMarked last showed on the download button; it changes only when
     * that button and the context are both present.
     */
    public boolean bookMarked;
    /**
     * Receives seek, play, pause and download actions; it may be null, and each use checks it
     * first.
     */
    public ITextToSpeechCallback ttsCallback;

    public PSTextToSpeechView(Context context) {
        super(context);
    }

    public PSTextToSpeechView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    //region Methods for the seekBar
    /**
     * Resets the seekBar progress and attaches its change listener.
     */
    public void initSeekBar()
    {
        try
        {
            if (seekBar == null) {
                return;
            }
            seekBar.setProgress(0);
            // The seek bar is zero-based and the counter one-based, so progress p of max m reads
            // as paragraph p+1 of m+1; with max 9 and progress 0 the label shows 1/10.
            updateParagraphCount(seekBar.getProgress()+1, seekBar.getMax()+1);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                    try
                    {
                        // This fires for programmatic setProgress calls as well as for drags, so
                        // the counter follows every position change without informing the
                        // callback.
                        updateParagraphCount(seekBar.getProgress()+1, seekBar.getMax()+1);
                    }
                    catch (Throwable t)
                    {
                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag(), t));
                    }
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) { }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    try
                    {
                        if (ttsCallback != null)
                        {
                            // Only the release of a drag reaches the callback, so playback seeks
                            // once to the final paragraph rather than at each intermediate step.
                            ttsCallback.onSeekBarChanged(seekBar.getProgress());
                        }
                    }
                    catch (Throwable t)
                    {
                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag(), t));
                    }
                }
            });
        }
        catch (Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG5, t));
        }
    }

    /**
     * range is the paragraph count and currentPosition a zero-based index; for range 5 and
     * position 2 the bar gets max 4 and progress 2, and the counter reads 3/5. The counter is
     * updated and the view shown even when there is no seek bar.
     */
    public void setProgressRange(int range, int currentPosition){
        try
        {
            if(seekBar != null){
                seekBar.setMax(range-1);
                seekBar.setProgress(currentPosition);
            }
            updateParagraphCount(currentPosition+1, range);
            showAnimated();
        }
        catch (Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG5, t));
        }
    }
    public void setSeekProgress(int progress){
        try
        {
            if(seekBar != null) {
                // This triggers the seek bar's change listener, which refreshes the counter but
                // does not call ttsCallback.
                seekBar.setProgress(progress);
            }
        }
        catch (Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG5, t));
        }
    }

    //endregion

    //region Methods for views
    @Override
    public void initialize(Context context)
    {
        super.initialize(context);
        try
        {
            // INVISIBLE hides the view but keeps its space in the layout.
            setVisibility(INVISIBLE);
            // Both calls use fields assigned in inflateHeader and skip any view that is still
            // null.
            initSeekBar();
            updateLabels();
        }
        catch (Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG5, t));
        }
    }

    @Override
    public void inflateHeader()
    {
        super.inflateHeader();
        try
        {
            // An empty listener makes the header clickable, so taps on its blank areas are
            // consumed here instead of reaching views underneath.
            headerView.setOnClickListener(v -> {
                //Consume clicks on the header
            });
            titleView = headerView.findViewById(ViewIds.tvTitle);
            descView = headerView.findViewById(ViewIds.tvDesc);
            countView = headerView.findViewById(ViewIds.tvCount);
            seekBar = headerView.findViewById(ViewIds.seekBar);
            loadingView = headerView.findViewById(ViewIds.progressLoading);

            // Each button is optional in the layout; a missing one stays null and gets no
            // listener.
            playButton = headerView.findViewById(ViewIds.imgPlay);
            if(playButton != null)
            {
                playButton.setOnClickListener(this::onPlayClicked);
            }
            pauseButton = headerView.findViewById(ViewIds.imgPause);
            if(pauseButton != null)
            {
                pauseButton.setOnClickListener(this::onPauseClicked);
            }
            downloadButton = headerView.findViewById(ViewIds.imgDownload);
            if(downloadButton != null)
            {
                downloadButton.setOnClickListener(this::onDownloadClicked);
            }

            // Runs after all the fields above are assigned, because applyStyling skips whichever
            // views are still null.
            applyStyling();
        }
        catch (Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG5, t));
        }
    }

    @Override
    public void showAnimated()
    {
        // The header is made visible before the overlay animation starts; fadeOut sets it back to
        // GONE, which also frees its layout space.
        if(headerView != null)
        {
            headerView.setVisibility(VISIBLE);
        }
        super.showAnimated();
    }


    @Override
    public void fadeOut()
    {
        super.fadeOut();
        if(headerView != null)
        {
            headerView.setVisibility(GONE);
        }
    }

    @Override
    public int getLayout(){
        return LayoutIds5.ps_layout_text_to_speech_view;
    }

    @Override
    public void release() {
        super.release();
        // Clearing the context turns later updateParagraphCount and setBookMarked calls into
        // no-ops, since both require a non-null context.
        if(context != null){
            context = null;
        }
    }
    //endregion

    /**
     * Resets the playback controls and the seekBar progress.
     */
    @Override
    public void onReady()
    {
        super.onReady();
        try {
            // Returns the controls to the idle play state; setting the progress to 0 also fires
            // the seek bar listener, which resets the counter to 1 of the current total.
            setPlayingState(false);
            if(seekBar != null) {
                seekBar.setProgress(0);
            }
        }
        catch (Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG5, t));
        }
    }

    private void onPlayClicked(View v){
        try{
            // The spinner replaces both buttons until the owner calls setPlayingState, which hides
            // it again.
            showLoadingState();
            if(ttsCallback != null) {
                ttsCallback.togglePlayback(true);
            }
        }
        catch (Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG5, t));
        }
    }
    private void onPauseClicked(View v){
        try{
            // Pausing updates the buttons at once rather than waiting for the owner to confirm.
            setPlayingState(false);
            if(ttsCallback != null) {
                ttsCallback.togglePlayback(false);
            }
        }
        catch (Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG5, t));
        }
    }
    private void onDownloadClicked(View v){
        try{
            if(ttsCallback != null) {
                // Whether this downloads or deletes is left to the callback; setBookMarked only
                // changes the icon.
                ttsCallback.toggleAudioClick();
            }
        }
        catch (Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG5, t));
        }
    }
    public void setPlayingState(boolean isPlaying)
    {
        try
        {
            // Any spinner shown by showLoadingState is hidden first, whatever the new state.
            if(loadingView != null){
                loadingView.setVisibility(GONE);
            }
            // Both buttons must exist for the swap, and afterwards exactly one of them is visible.
            if(playButton != null && pauseButton != null) {
                playButton.setVisibility(isPlaying ? GONE : VISIBLE);
                pauseButton.setVisibility(isPlaying ? VISIBLE : GONE);
            }
        }
        catch (Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG5, t));
        }
    }
    /**
     * Shows the loading indicator and hides the play and pause buttons.
     */
    public void showLoadingState(){
        try
        {
            if(playButton != null) {
                playButton.setVisibility(GONE);
            }
            if(pauseButton != null) {
                pauseButton.setVisibility(GONE);
            }
            if(loadingView != null) {
                loadingView.setVisibility(VISIBLE);
            }
        }
        catch (Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG5, t));
        }
    }
    public void updateLabels(){
        try {
            LocalizedStrings stringManager = LocalizedStrings.getInstance();
            if(stringManager != null) {
                // A localized string replaces the current text only when it is non-empty;
                // otherwise the existing text is kept.
                if (titleView != null && !TextUtils.isEmpty(stringManager.textToSpeechTitle)) {
                    titleView.setText(stringManager.textToSpeechTitle);
                }
                if (descView != null && !TextUtils.isEmpty(stringManager.textToSpeechDescription)) {
                    descView.setText(stringManager.textToSpeechDescription);
                }
            }
        }
        catch (Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG5, t));
        }
    }
    /**
     * Writes resource-based text first, then overwrites it with localized strings when they are
     * available. For paragraph 3 of 10 the visible text ends in 3/10 and the spoken description
     * ends in 3 of 10, unless a non-empty localized of word is present, in which case that word
     * replaces of. If paragraphs is localized but of is empty, the description keeps the
     * resource-based form while the visible text uses the localized label.
     */
    public void updateParagraphCount(int paragraph, int total){
        try {
            if(countView != null && context != null){
                countView.setText(context.getString(StringIds3.paragraph)+" "+paragraph+"/"+total);
                countView.setContentDescription(context.getString(StringIds3.paragraph)+" "+ paragraph +" of "+total);
                LocalizedStrings stringManager = LocalizedStrings.getInstance();
                if(stringManager != null && !TextUtils.isEmpty(stringManager.paragraphs)){
                    countView.setText(stringManager.paragraphs+" "+paragraph+"/"+total);
                    if(!TextUtils.isEmpty(stringManager.of)){
                        countView.setContentDescription(stringManager.paragraphs +" "+ paragraph +" "+ stringManager.of +" "+total);
                    }
                }
            }
        }
        catch (Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG5, t));
        }
    }

    public void setTextToSpeechCallback(ITextToSpeechCallback callback)
    {
        ttsCallback = callback;
    }

    @Override
    public void applyStyling() {
        // Each view is styled with the reader_text_primary colour, and views missing from the
        // layout are skipped.
        super.applyStyling();
        try {
            IStylingManager styles = ReaderManagerHolder.getReaderManager().getStylingManager();
            if(styles != null) {
                if(titleView != null){
                    styles.setTextColor2(titleView, "reader_text_primary");
                }
                if(descView != null){
                    styles.setTextColor2(descView, "reader_text_primary");
                }
                if(countView != null){
                    styles.setTextColor2(countView, "reader_text_primary");
                }
                if(playButton != null){
                    styles.setViewTint(playButton, "reader_text_primary");
                }
                if(pauseButton != null){
                    styles.setViewTint(pauseButton, "reader_text_primary");
                }
                if(downloadButton != null){
                    styles.setViewTint(downloadButton, "reader_text_primary");
                }
                if(loadingView != null){
                    int color = styles.getColor2("reader_text_primary");
                    // SRC_IN keeps the spinner's shape but replaces its colour with the styled
                    // one.
                    loadingView.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
                if(seekBar != null){
                    int color = styles.getColor2("reader_text_primary");
                    seekBar.setProgressTintList(ColorStateList.valueOf(color));
                    // The unfilled track uses a fixed gray rather than a styled colour.
                    seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(
                            Color.GRAY
                    ));
                }
            }
        }
        catch (Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG5, t));
        }
    }

    public void setBookMarked(boolean isBookMarked){
        try
        {
            // The flag, icon and content description change together only when both the button and
            // the context exist; otherwise the whole call is ignored, including the bookMarked
            // update.
            if(downloadButton != null && context != null){
                bookMarked = isBookMarked;
                Drawable d = ContextCompat.getDrawable(context, isBookMarked ? DrawableIds4.text_to_speech_delete_white : DrawableIds4.text_to_speech_download_white);
                String iconDescription = bookMarked ? context.getString(StringIds3.ttsManager_delete_content_description) : context.getString(StringIds3.ttsManager_download_content_description);
                downloadButton.setContentDescription(iconDescription);
                downloadButton.setImageDrawable(d);
            }
        }
        catch (Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG5, t));
        }
    }

    /**
     * Events this view sends to its owner: the seek position when a drag is released, a play or
     * pause request, and a press of the download button.
     */
    public interface ITextToSpeechCallback
    {
        void onSeekBarChanged(int progressValue);
        void togglePlayback(boolean play);
        void toggleAudioClick();
    }
}
