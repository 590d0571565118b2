package com.sollario.reader_sdk.component.access;

/**
 * The reader's access manager, one of the managers ReaderManager creates and hands out.
 */
public interface IAccessManager {
}
