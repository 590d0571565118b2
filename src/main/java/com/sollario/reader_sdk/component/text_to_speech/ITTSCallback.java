package com.sollario.reader_sdk.component.text_to_speech;

/**
 * Events of the text-to-speech view, handled by the screen that shows it.
 */
public interface ITTSCallback {

    void onClose();

    void onSeekBarChanged(int progress);

    void toggleAudioClick();

    void togglePlayback(boolean isPlaying);
}
