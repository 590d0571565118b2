/*
 * Holds a reader menu configuration: header and footer bars, row settings, and lists of config
 * items keyed by string. The key from defaultKey serves the no-argument item accessors.
 * getCachableImages gathers images from the default items, then the settings, header and footer,
 * in that order. putItems and setDefaultItems write into the item map, which getItems reads.
 */
package unnamed;

import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigMenuData implements IConfigMenu, Serializable {

    @Ignore
    private static final String TAG = "hnb";
    public IConfigNavigationBar footer;
    public IConfigNavigationBar header;
    /**
     * Stays null until the first putItems call, and getItems(key) treats a null map differently
     * from a missing key.
     */
    public Map<String, List<IConfigItem>> itemMap;
    public RowStyle settings;

    /**
     * getItems() and setDefaultItems both use this key, so overriding it in a subclass changes the
     * entry both of them address.
     */
    public String defaultKey() {
        return "";
    }

    @Override
    public ArrayList getCachableImages() {
        ArrayList images = new ArrayList();
        // Any Throwable from these getters or from an element's own getCachableImages is reported
        // through ReaderManager with this class's tag and does not propagate. Images added before
        // the failure stay in the list, so the result can be partial.
        try {
            if (getItems() != null) {
                // Item images are staged separately and added only after every item succeeds. A
                // null item or a null image list is skipped.
                ArrayList stagedItemImages = new ArrayList();
                for (IConfigItem item : (List<IConfigItem>) getItems()) {
                    if (item == null) {
                        continue;
                    }
                    List itemImages = item.getCachableImages();
                    if (itemImages != null) {
                        stagedItemImages.addAll(itemImages);
                    }
                }
                images.addAll(stagedItemImages);
            }
            if (getSettings() != null) {
                ArrayList settingsImages = getSettings().getCachableImages();
                if (settingsImages != null) {
                    images.addAll(settingsImages);
                }
            }
            if (getHeader() != null) {
                ArrayList headerImages = getHeader().getCachableImages();
                if (headerImages != null) {
                    images.addAll(headerImages);
                }
            }
            if (getFooter() != null) {
                ArrayList footerImages = getFooter().getCachableImages();
                if (footerImages != null) {
                    images.addAll(footerImages);
                }
            }
        } catch (Throwable th) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(th);
            ReaderManager.reportError(contentException);
        }
        images.trimToSize();
        return images;
    }

    @Override // com.sollario.reader_sdk.component.object.config.IConfigMenu
    public IConfigNavigationBar getFooter() {
        return this.footer;
    }

    @Override // com.sollario.reader_sdk.component.object.config.IConfigMenu
    public IConfigNavigationBar getHeader() {
        return this.header;
    }

    @Override // com.sollario.reader_sdk.component.object.config.IConfigMenu
    public Map getItemMap() {
        return this.itemMap;
    }

    @Override // com.sollario.reader_sdk.component.object.config.IConfigMenu
    public List getItems() {
        return getItems(defaultKey());
    }

    @Override // com.sollario.reader_sdk.component.object.config.IConfigMenu
    public RowStyle getSettings() {
        return this.settings;
    }

    public void putItems(String key, List items) {
        // Lazy creation keeps itemMap null until something is stored, and getItems depends on that
        // to return an empty list.
        if (this.itemMap == null) {
            this.itemMap = new HashMap();
        }
        this.itemMap.put(key, items);
    }

    public void setDefaultItems(List list) {
        putItems(defaultKey(), list);
    }

    @Override // com.sollario.reader_sdk.component.object.config.IConfigMenu
    public List getItems(String key) {
        Map<String, List<IConfigItem>> map = this.itemMap;
        return map != null ? map.get(key) : new ArrayList();
    }
}
