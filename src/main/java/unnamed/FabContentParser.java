/*
 * Builds a MenuConfig from menu JSON by copying settings, default items, header and footer from
 * the parent parse result, then adding an optional "fab" item. The parent parse must run first
 * because it fills mResult and mRootJson, which every later step reads. Any throwable is wrapped
 * in a ContentException, reported through ReaderManager, and turned into a null return.
 */
package unnamed;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.content.ContentException;

import org.json.JSONObject;

public class FabContentParser extends MenuConfigParser2 {

    public final static String TAG = "jq2";

    public FabContentParser() {
    }

    @Override
    public MenuConfig parse(Object source) {
        super.parse(source);

        try {
            MenuConfig menuConfig = new MenuConfig();

            // mResult is cast to ConfigMenuData, so if the parent stored another type the cast
            // throws and parse returns null.
            menuConfig.settings = ((ConfigMenuData) mResult).settings;
            menuConfig.setDefaultItems(((ConfigMenuData) mResult).getItems());
            menuConfig.header = ((ConfigMenuData) mResult).header;
            menuConfig.footer = ((ConfigMenuData) mResult).footer;

            // Without a "fab" key, fab is left unset; a fab that throws or parses to something
            // other than IConfigItem is stored as null.
            JSONObject fabObject = mRootJson.optJSONObject("fab");
            if (fabObject != null) {
                IConfigItem fabItem = parseFabItem(fabObject);
                menuConfig.fab = fabItem;
            }

            return menuConfig;

        } catch (Throwable t) {
            ContentException pce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            pce.setInternalException(t);
            ReaderManager.reportError(pce);
            return null;
        }
    }

    public IConfigItem parseFabItem(JSONObject rootJson) {
        try {
            ConfigItemParser parser = new ConfigItemParser();

            Object object = mParserManager.parseWithListener(parser, rootJson, null);

            if (object instanceof IConfigItem) {
                return (IConfigItem) object;
            }
        } catch (Throwable t) {
            ContentException pce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            pce.setInternalException(t);
            ReaderManager.reportError(pce);
        }

        return null;
    }
}
