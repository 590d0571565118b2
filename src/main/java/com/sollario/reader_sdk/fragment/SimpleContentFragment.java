package com.sollario.reader_sdk.fragment;

import com.sollario.reader_sdk.component.object.content.SimpleContent;

/**
 * A content fragment showing one plain value held in a SimpleContent, such as a document url.
 */
public abstract class SimpleContentFragment<T> extends BaseContentFragment<SimpleContent<T>> {

    /**
     * The value is on screen: the loading indicator goes away.
     */
    public void onContentLoaded() {
        hideLoading();
    }
}
