/*
 * Replaces every configuration lookup of the parent popup container with a null result, so no
 * floating menu, navigation bars, menu or settings are supplied.
 */
package com.sollario.reader_sdk.activity.popups;

import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;

import unnamed.ConfigMenuData;
import unnamed.ConfigSettings;
import unnamed.MenuConfig;

public class BasicPopupContainerActivity
        extends PSPopupContainerActivity {

    @Override
    public MenuConfig getConfigFloatingMenu() {
        return null;
    }

    @Override
    public IConfigNavigationBar getConfigFooterNavBar() {
        return null;
    }

    @Override
    public IConfigNavigationBar getConfigHeaderNavBar() {
        return null;
    }

    @Override
    public ConfigMenuData getConfigMenu() {
        return null;
    }

    @Override
    public ConfigSettings getConfigSettings() {
        return null;
    }

    /**
     * The parent's getLayout calls getConfigSettings, which dispatches to the override here and
     * gets null, so the overlay layout is always chosen.
     */
    @Override
    public int getLayout() {
        return super.getLayout();
    }
}
