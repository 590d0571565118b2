package com.sollario.reader_sdk.component.listener;

/**
 * A fragment that reports to its host activity through a FragmentInterface.
 */
public interface ActivityInterface {

    void setFragmentInterface(FragmentInterface fragmentInterface);
}
