package unnamed;

import com.sollario.reader_sdk.component.object.config.IConfigItem;

/**
 * A floating menu: a menu that also carries the floating action button item that opens it.
 */
public class MenuConfig extends ConfigMenuData {
    public IConfigItem fab;

    public IConfigItem getFab() {
        return fab;
    }
}
