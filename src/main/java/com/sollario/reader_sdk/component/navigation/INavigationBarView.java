package com.sollario.reader_sdk.component.navigation;

import com.sollario.reader_sdk.component.action.IActionListener;

/**
 * A configured nav bar view: it observes reader actions and collapses with the hide progress.
 */
public interface INavigationBarView extends IActionListener {

    void setHideProgress(float progress);
}
