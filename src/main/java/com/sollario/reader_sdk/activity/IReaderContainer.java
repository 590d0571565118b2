package com.sollario.reader_sdk.activity;

import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.fragment.reader.IReader;

/**
 * Interface for exposing the {@link IReader} implementation for this activity
 */
public interface IReaderContainer {

    IReader getReader();

    /**
     * Replaces the reader returned by getReader.
     */
    <T extends PageCollection> void setReader(IReader<T> reader);
}
