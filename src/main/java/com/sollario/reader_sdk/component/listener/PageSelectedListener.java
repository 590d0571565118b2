package com.sollario.reader_sdk.component.listener;

/**
 * Choice made in the page select prompt of a double-page spread.
 */
public interface PageSelectedListener {

    void leftPageSelected();

    void rightPageSelected();

    void bothPagesSelected();
}
