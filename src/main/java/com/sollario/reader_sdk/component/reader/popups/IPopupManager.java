package com.sollario.reader_sdk.component.reader.popups;

/**
 * The reader's popup manager, one of the managers ReaderManager creates and hands out.
 */
public interface IPopupManager {
}
