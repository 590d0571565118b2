package unnamed;

import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The config of one reader screen (archive, bookmarks, downloads, page browser, search): its
 * settings, its menu, its floating menu and its header and footer bars.
 */
public class ListSection implements Serializable {
    public LayoutStyle settings;
    public ConfigMenuData menu;
    public MenuConfig floatingMenu;
    public IConfigNavigationBar header;
    public IConfigNavigationBar footer;

    public LayoutStyle getSettings() {
        return settings;
    }

    public LayoutStyle getStyle() {
        return settings;
    }

    public ConfigMenuData getMenu() {
        return menu;
    }

    public MenuConfig getFloatingMenu() {
        return floatingMenu;
    }

    public IConfigNavigationBar getHeader() {
        return header;
    }

    public IConfigNavigationBar getHeaderNavBar() {
        return header;
    }

    public IConfigNavigationBar getFooter() {
        return footer;
    }

    public IConfigNavigationBar getFooterNavBar() {
        return footer;
    }

    /**
     * The items of the screen's menu; empty when it has no menu.
     */
    public ArrayList getItems() {
        ArrayList items = new ArrayList();
        if (menu != null && menu.getItems() != null) {
            items.addAll(menu.getItems());
        }
        return items;
    }
}
