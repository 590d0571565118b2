package com.sollario.reader_sdk.component.parser;

import android.os.Bundle;

import com.sollario.reader_sdk.component.object.content.IContent;

import unnamed.BaseParser;

/**
 * Interface for ParserManager to handle applying different parsers to content
 */
public interface IParserManager {
    /**
     * Generic parser, will return an IContent
     * @param source To be parsed to a Content object
     * @param requestedParams For parsing into a Content object
     * @param listener Called on completion of processing
     * @return Content
     */
    IContent Q0(Object source, Bundle requestedParams, IParserListener listener);

    /**
     * Parse an object with the given parser
     * @param parser Parser to use
     * @param source Object to be parsed
     * @param listener Called on completion of processing
     * @return Parsed object
     */
    Object j1(IParser parser, Object source, IParserListener listener);

    /**
     * Parse Object at the desired index
     * @param parser Parser to use
     * @param source Object to be parsed
     * @param index Of the parsed item that needs returned
     * @param listener Called on completion of processing
     * @return Parsed object
     */
    Object k1(IParser parser, Object source, int index, IParserListener listener);

    /** Get the feed parser **/
    IParser D1(Bundle preferencesAndBundle);

    /** Get the edition parser **/
    IParser Q(Bundle preferencesAndBundle);

    /** Get the page parser **/
    IParser W(Bundle preferencesAndBundle);

    /** Get the search parser **/
    IParser f1(Bundle preferencesAndBundle);

    /** Get the cover parser **/
    IParser x0(Bundle preferencesAndBundle);

    /** Set the current running state **/
    void q1(BaseParser state);

    /** Get the current state **/
    BaseParser I1();
}
