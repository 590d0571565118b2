package com.sollario.reader_sdk.fragment.pagebrowser;

/**
 * A page browser shown over the reader; screens check for it to know the browser is open.
 */
public interface IPageBrowserFragment {
}
