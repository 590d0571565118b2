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
    IContent parsePublication(Object source, Bundle requestedParams, IParserListener listener);

    /**
     * Parse an object with the given parser
     * @param parser Parser to use
     * @param source Object to be parsed
     * @param listener Called on completion of processing
     * @return Parsed object
     */
    Object parseWithListener(IParser parser, Object source, IParserListener listener);

    /**
     * Parse Object at the desired index
     * @param parser Parser to use
     * @param source Object to be parsed
     * @param index Of the parsed item that needs returned
     * @param listener Called on completion of processing
     * @return Parsed object
     */
    Object parseWithListener(IParser parser, Object source, int index, IParserListener listener);

    /** Get the edition parser **/
    IParser getEditionParser(Bundle preferencesAndBundle);

    /** Get the parser for an edition's JSON overlays **/
    IParser getJsonOverlayParser(Bundle preferencesAndBundle);

    /** Get the parser for an edition's XML overlays **/
    IParser getXmlOverlayParser(Bundle preferencesAndBundle);

    /** Get the media objects parser **/
    IParser getMediaObjectsParser(Bundle preferencesAndBundle);

    /** Get the template edition parser **/
    IParser getTemplateEditionParser(Bundle preferencesAndBundle);

    /** Set the current running state **/
    void setState(BaseParser state);

    /** Get the current state: the template parser **/
    BaseParser getTemplateParser();
}
