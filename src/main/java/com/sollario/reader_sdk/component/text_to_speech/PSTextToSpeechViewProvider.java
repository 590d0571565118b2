/*
 * Wraps a PSTextToSpeechView as an ITTSViewProvider. The constructor creates the view and hands it
 * a CallbackBridge, which forwards the view's events to the ITTSCallback given at construction and
 * drops each event while that callback is null. The provider methods map onto view calls.
 * getTitle, isDownloading and getPlayer read a TTSPlayer that stays null until setPlayerCallback
 * fetches one from the ReaderManager. playAudioItem sets the progress range from an article's
 * paragraphs, and updateProgress moves the seek position only while the view is shown.
 */
package com.sollario.reader_sdk.component.text_to_speech;

import android.content.Context;
import android.view.View;

import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.audio.IAudioItem;

import unnamed.TtsArticleData;

public class PSTextToSpeechViewProvider implements ITTSViewProvider {

    /**
     * The callback field is public and is checked on every call, so it can be swapped or cleared
     * after construction without the view noticing.
     */
    public static class CallbackBridge implements PSTextToSpeechView.ITextToSpeechCallback {
        public ITTSCallback callback;

        public CallbackBridge(ITTSCallback callback) {
            this.callback = callback;
        }

        /**
         * Not part of the view's callback interface; isActive below is its only caller.
         */
        public void notifyClose() {
            if (callback != null) {
                callback.onClose();
            }
        }

        @Override
        public void onSeekBarChanged(int progress) {
            if (callback != null) {
                callback.onSeekBarChanged(progress);
            }
        }
        @Override
        public void toggleAudioClick() {
            if (callback != null) {
                callback.toggleAudioClick();
            }
        }
        @Override
        public void togglePlayback(boolean isPlaying) {
            if (callback != null) {
                callback.togglePlayback(isPlaying);
            }
        }
    }
    public final PSTextToSpeechView textToSpeechView;
    public CallbackBridge callbackBridge;
    public TTSPlayer ttsPlayer;
    public PSTextToSpeechViewProvider(Context context, ITTSCallback callback) {
        this.textToSpeechView = new PSTextToSpeechView(context);
        callbackBridge = new CallbackBridge(callback);
        this.textToSpeechView.setTextToSpeechCallback(callbackBridge);
    }

    /**
     * While the view is shown, this pauses through pausePlayback, sends onClose to the callback
     * and returns true. A hidden view gives false and changes nothing.
     */
    @Override
    public boolean isActive() {
        if (textToSpeechView != null && !textToSpeechView.isHidden()) {
            pausePlayback();
            if (callbackBridge != null) {
                callbackBridge.notifyClose();
            }
            return true;
        }
        return false;
    }

    @Override
    public void hide() {
        if (textToSpeechView != null) {
            textToSpeechView.applyStyling();
        }
    }
    @Override
    public String getTitle() {
        if (ttsPlayer != null) {
            return ttsPlayer.getCurrentId();
        } else {
            return null;
        }
    }
    @Override
    public void setPlayingState(boolean isPlaying) {
        if (textToSpeechView != null) {
            textToSpeechView.setBookMarked(isPlaying);
        }
    }
    @Override
    public void pausePlayback() {
        if (textToSpeechView != null) {
            textToSpeechView.fadeOut();
        }
    }
    @Override
    public void playAudioItem(IAudioItem iAudioItem) {
        if (textToSpeechView != null) {
            if (iAudioItem instanceof TtsArticleData) {
                TtsArticleData article = (TtsArticleData) iAudioItem;
                // Only a TtsArticleData with a non-empty paragraph list changes the view; any
                // other item is ignored. For example, 5 paragraphs at index 2 give
                // setProgressRange(5, 2). toIntExact throws ArithmeticException for an index
                // outside int range, and nothing here catches it.
                if(article.getParagraphs() != null && !article.getParagraphs().isEmpty()){
                    textToSpeechView.setProgressRange(
                            article.getParagraphs().size(),
                            Math.toIntExact(article.getParagraphIndex())
                    );

                }
            }
        }
    }
    @Override
    public View getView() {
        return textToSpeechView;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }
    @Override
    public void reset() {
        if (textToSpeechView != null) {
            textToSpeechView.onReady();
        }
    }
    @Override
    public void setPlayerCallback(TTSPlayer.TTSPlayerCallback playerCallback) {
        // Replaces any earlier player reference. Until this runs, getTitle returns null and
        // isDownloading returns false.
        ttsPlayer = ReaderManagerHolder.getReaderManager().getTtsPlayer(playerCallback);
    }
    @Override
    public void updateProgress(String id, int paragraphIndex) {
        // The id is not used. Any Throwable from the view is printed and swallowed, so a progress
        // update never fails its caller.
        try {
            if (textToSpeechView != null && !textToSpeechView.isHidden()) {
                textToSpeechView.setSeekProgress(paragraphIndex);
            }
        }catch (Throwable tr){
            tr.printStackTrace();
        }
    }

    @Override
    public boolean isDownloading() {
        return ttsPlayer != null && ttsPlayer.isPlaying();
    }

    @Override
    public TTSPlayer getPlayer() {
        return ttsPlayer;
    }

    @Override
    public boolean isPaused() {
        return textToSpeechView != null && !textToSpeechView.isHidden();
    }

    @Override
    public void onDestroy() {
        if (textToSpeechView != null) {
            textToSpeechView.release();
        }
    }

    @Override
    public void onPlayStateChanged(String id, boolean isPlaying) {
        if (textToSpeechView != null) {
            textToSpeechView.setPlayingState(isPlaying);
        }
    }
}
