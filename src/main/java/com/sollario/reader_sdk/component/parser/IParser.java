package com.sollario.reader_sdk.component.parser;

/**
 * Interface for a parser
 */
public interface IParser<T> {
    /** Parse data **/
    Object parse(Object data);
    /** Clear existing settings **/
    void clearState();
    /** Set defaults **/
    void setDefault(Object data);

    /** Parse an item at a certain index **/
    Object parse(Object data, int index);
}
