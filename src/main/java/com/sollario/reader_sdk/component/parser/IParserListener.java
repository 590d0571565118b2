package com.sollario.reader_sdk.component.parser;

/**
 * Told by the parser manager when a parse has finished, with its result.
 */
public interface IParserListener {
    void complete(Object result);
}
