package com.sollario.reader_sdk.component.action;

/**
 * Observer of the reader's actions. handleAction returns whether the action was handled.
 */
public interface IActionListener {

    boolean handleAction(Action action);
}
