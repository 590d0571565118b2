/*
 * Contract for a config menu with header and footer bars, row settings, items filtered by type and
 * image urls.
 */
package com.sollario.reader_sdk.component.object.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.RowStyle;

public interface IConfigMenu {
    IConfigNavigationBar getHeader();
    IConfigNavigationBar getFooter();
    RowStyle getSettings();
    List getItems();
    List getItems(String type);
    ArrayList getCachableImages();
    Map getItemMap();
}
