package com.sollario.reader_sdk.fragment.pagebrowser;

/**
 * Concrete PageBrowser implementation for Article content
 */
public class PSArticlePageBrowserFragment extends PSPageBrowserFragment {

}
