/*
 * Menu view contract: refresh, report whether showing, expose its edition state.
 */
package com.sollario.reader_sdk.component.menu;

import unnamed.ActionStateManager;

public interface IMenuView {
    void refresh();

    boolean isMenuShowing();

    ActionStateManager getEditionState();
}
