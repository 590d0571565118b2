/*
 * Declares what a text-to-speech player view exposes: its root View, state queries, progress and
 * play-state updates, and playback commands. By default it reports no audio and no title, returns
 * no TTSPlayer and ignores any player callback.
 */
package com.sollario.reader_sdk.component.text_to_speech;

import android.view.View;

import com.sollario.reader_sdk.component.audio.IAudioItem;

public interface ITTSViewProvider {

    View getView();
    boolean isPaused();
    boolean isDownloading();
    boolean isActive();
    boolean isPlaying();
    void hide();
    void reset();
    void onDestroy();
    void updateProgress(String text, int progress);
    void setPlayingState(boolean isPlaying);
    void onPlayStateChanged(String ttsId, boolean playing);
    void playAudioItem(IAudioItem audioItem);
    void pausePlayback();
    default boolean isAudioAvailable(){
        return false;
    }
    default String getTitle(){
        return null;
    }
    default void setPlayerCallback(TTSPlayer.TTSPlayerCallback callback){

    }
    default TTSPlayer getPlayer(){
        return null;
    }
}
