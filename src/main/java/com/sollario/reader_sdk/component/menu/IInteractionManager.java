package com.sollario.reader_sdk.component.menu;

/**
 * The reader's interaction manager, one of the managers ReaderManager creates and hands out.
 */
public interface IInteractionManager {
}
