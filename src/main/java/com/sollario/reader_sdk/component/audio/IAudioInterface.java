package com.sollario.reader_sdk.component.audio;

/**
 * An audio player of the reader (the text-to-speech player) that plays IAudioItems.
 */
public interface IAudioInterface {
}
