/*
 * Contract for a navigation bar config: its items, its settings, a way to add an item to a list,
 * and the image urls to cache.
 */
package com.sollario.reader_sdk.component.object.config;

import java.util.ArrayList;
import java.util.List;

import unnamed.NavBarItems;
import unnamed.NavigationBarSettings;

public interface IConfigNavigationBar {

    // Optional height override; null by default
    default Integer getConfigHeight() { return null; }

    void addItem(List<IConfigItem> item, IConfigItem targetItem);

    void addItem(List<IConfigItem> item, IConfigItem targetItem, int buttonIndex);

    NavBarItems getItems();

    void setItems(NavBarItems navBarItems);

    NavigationBarSettings getSettings();

    void setSettings(NavigationBarSettings navigationBarSettings);

    ArrayList getCachableImages();
}
