/*
 * Concrete bookmarks screen. It supplies the layout and reads the header bar, footer bar and
 * layout settings from the bookmarks section of the reader config, leaving loading and action
 * handling to BookmarksContainerActivity.
 */
package com.sollario.psreadersdk.activity.bookmarks;

import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;

import unnamed.LayoutStyle;
import unnamed.LayoutIds4;

public class PSBookmarksContainerActivity extends BookmarksContainerActivity {

    @Override
    public int getLayout() {
        return LayoutIds4.psbookmarks_container_activity;
    }

    @Override
    public IConfigNavigationBar getConfigFooterNavBar() {
        return getConfig().getBookmarks().getFooterNavBar();
    }

    @Override
    public IConfigNavigationBar getConfigHeaderNavBar() {
        return getConfig().getBookmarks().getHeaderNavBar();
    }

    @Override
    public LayoutStyle getConfigSettings() {
        return getConfig().getBookmarks().getSettings();
    }
}
