package com.sollario.reader_sdk.component.parser;

/**
 * Thrown by a parser given a source that is neither JSON nor XML.
 */
public class NothingToParseException extends RuntimeException {
    public NothingToParseException() {
        super("Nothing to parse");
    }
}
