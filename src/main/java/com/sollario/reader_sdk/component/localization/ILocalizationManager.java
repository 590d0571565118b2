package com.sollario.reader_sdk.component.localization;

/**
 * The reader's localization manager, one of the managers ReaderManager creates and hands out.
 */
public interface ILocalizationManager {
}
