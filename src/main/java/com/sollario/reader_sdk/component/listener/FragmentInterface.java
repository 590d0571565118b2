package com.sollario.reader_sdk.component.listener;

/**
 * The host activity's side of ActivityInterface: a fragment reports its loading progress.
 */
public interface FragmentInterface {

    void reportProgress(int progress, boolean hide);
}
