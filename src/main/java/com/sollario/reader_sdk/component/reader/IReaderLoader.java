package com.sollario.reader_sdk.component.reader;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.fragment.reader.IReader;

import java.util.List;

import org.json.JSONObject;

/**
 * Interface for all classes that load pages, in one way or another to implement.
 * @see ContentOptions
 * @see PageCollection
 * @see ReaderLoadListener
 */
public interface IReaderLoader {

    /**
     * Displays the reader
     * @param context To access managers
     * @param activity Activity to display in
     * @param fragmentManager To display reader
     * @param pageCollection Of pages to display
     * @param options Extra options, see ContentOptions
     * @param readerLoadListener Called on completion of processing
     * @see ContentOptions
     * @see PageCollection
     */
    void showReader(Context context, AppCompatActivity activity, FragmentManager fragmentManager, PageCollection pageCollection,
                    ContentOptions options, ReaderLoadListener readerLoadListener);

    /**
     * Loads an edition
     * @param context To access managers
     * @param editionCode To load
     * @param options Extra options, see ContentOptions
     * @param readerLoadListener Called on completion of processing
     * @see ContentOptions
     */
    void loadEdition(Context context, String editionCode, ContentOptions options, ReaderLoadListener readerLoadListener);

    /**
     * Loads an edition from JSON
     * @param context To access managers
     * @param editionJson Edition JSON to display
     * @param options Extra options, see ContentOptions
     * @param readerLoadListener Called on completion of processing
     * @see ContentOptions
     */
    void loadFromJson(Context context, JSONObject editionJson, ContentOptions options, ReaderLoadListener readerLoadListener);

    /**
     * Creates a reader
     * @param pageCollection Of pages to display
     * @param options Extra options, see ContentOptions
     * @param readerLoadListener Called on completion of processing
     * @return Reader to be displayed
     * @see ContentOptions
     */
    IReader createReader(PageCollection pageCollection, ContentOptions options, ReaderLoadListener readerLoadListener);

    /**
     * Loads a list of articles
     *
     * @param context To access managers
     * @param articles Articles to load
     * @param options Extra options, see ContentOptions
     * @param readerLoadListener Called on completion of processing
     * @see ContentOptions
     */
    void loadPages(Context context, List articles, ContentOptions options, ReaderLoadListener readerLoadListener);
}
