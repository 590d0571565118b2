package com.sollario.reader_sdk.component.action;

/**
 * The reader's own action observer: besides handling actions it adds the reader's parameters to
 * every action the action manager sends.
 */
public interface ReaderActionListener extends IActionListener {

    void addParams(Action action);
}
