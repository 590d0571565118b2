/*
 * Starts with empty left, middle and right item lists, so items can be added before anything else
 * is set; settings stays null until setSettings runs. items and settings are plain public fields,
 * and setItems replaces the whole NavBarItems, after which getCachableImages reads the new lists.
 * getCachableImages gathers the item images across the three lists, and on failure reports to
 * ReaderManager instead of throwing.
 */
package unnamed;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A navigation bar config that starts with no items: the parser fills in its items and settings,
 * and screens add their own items to its lists.
 */
public class EmptyNavBarConfig implements IConfigNavigationBar, Serializable {

    /**
     * Passed as the message of the ContentException that getCachableImages reports.
     */
    private static final String TAG = "PS_EmptyNavBarConfig";

    public NavBarItems items;
    public NavigationBarSettings settings;

    public EmptyNavBarConfig() {
        items = new NavBarItems();
        items.left = new ArrayList<>();
        items.middle = new ArrayList<>();
        items.right = new ArrayList<>();
    }

    @Override
    public void addItem(List<IConfigItem> list, IConfigItem targetItem) {
        // Appends to whatever list is passed, which need not be one of this bar's own lists.
        list.add(targetItem);
    }

    @Override
    public void addItem(List<IConfigItem> list, IConfigItem targetItem, int buttonIndex) {
        // buttonIndex follows List.add: 0 puts the item first, the list size appends it, and any
        // index outside 0..size throws IndexOutOfBoundsException.
        list.add(buttonIndex, targetItem);
    }

    @Override
    public NavBarItems getItems() {
        return items;
    }

    @Override
    public void setItems(NavBarItems navBarItems) {
        items = navBarItems;
    }

    @Override
    public NavigationBarSettings getSettings() {
        return settings;
    }

    @Override
    public void setSettings(NavigationBarSettings navigationBarSettings) {
        settings = navigationBarSettings;
    }

    // The images of every item on the bar, left to right.
    @Override
    public ArrayList getCachableImages() {
        ArrayList images = new ArrayList();
        try {
            // setItems can store null, and each side list can be null too, so every level is
            // checked.
            if (items != null) {
                for (List<IConfigItem> list : new List[]{items.left, items.middle, items.right}) {
                    if (list != null) {
                        for (IConfigItem item : list) {
                            // An item with no states gives a null list and adds nothing.
                            List itemImages = item != null ? item.getCachableImages() : null;
                            if (itemImages != null) {
                                images.addAll(itemImages);
                            }
                        }
                    }
                }
            }
        } catch (Throwable th) {
            // Images collected before the failure stay in the list, so the caller gets a partial
            // result rather than an exception.
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(th);
            ReaderManager.reportError(contentException);
        }
        return images;
    }
}
