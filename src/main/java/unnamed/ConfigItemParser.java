/*
 * Builds a config item from the JSON that the base parser holds in mRootJson. It sets the type,
 * defaulting to "image", and gives the item a new random guid. States come from a "states" object
 * parsed as a name-to-state map; without that object, the whole root is parsed as one state stored
 * under DEFAULT. Each state name is uppercased and matched to a state type. A failure on one key
 * is reported and skipped, and any other failure is reported while the partly built item is still
 * returned.
 */
package unnamed;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.ConfigItem;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class ConfigItemParser extends BaseParser {
    public static final String TAG = "oq2";

    @Override
    public IConfigItem parse(Object object) {
        return parse(object, -1);
    }

    @Override
    public IConfigItem parse(Object object, int itemCount) {
        // Runs outside the try, so an exception here propagates to the caller instead of being
        // reported.
        super.parse(object, itemCount);
        try {
            mResult = new ConfigItem();
            ((IConfigItem) mResult).setType(mRootJson.optString("type", "image"));
            ((IConfigItem) mResult).setGuid(UUID.randomUUID().toString());

            JSONObject jsonObject = mRootJson.optJSONObject("states");
            Map map;
            if (jsonObject != null) {
                Object result = mParserManager.parseWithListener(new DefaultMapParser(new ViewConfigParser()), jsonObject, null);
                // Any other result, null included, leaves the item with no states.
                if (result instanceof HashMap) {
                    map = (Map) result;
                } else {
                    map = new HashMap();
                }
            } else {
                map = new HashMap();
                // The root object is read as a single state; if the parser does not return a
                // ConfigItemState, the map stays empty.
                Object result = mParserManager.parseWithListener(new ViewConfigParser(), mRootJson, null);
                if (result instanceof ConfigItemState) {
                    map.put(ConfigItemState.ConfigItemStateType.DEFAULT.name(), (ConfigItemState) result);
                }
            }

            for (Object keyObj : map.keySet()) {
                String key = (String) keyObj;
                try {
                    // A key like "hover" becomes "HOVER"; an unknown name makes valueOf throw,
                    // which is caught for this key only, so the other states are still added.
                    ConfigItemState.ConfigItemStateType state = ConfigItemState.ConfigItemStateType.valueOf(key.toUpperCase());
                    ConfigItemState value = (ConfigItemState) map.get(key);

                    ((IConfigItem) mResult).getStates().put(state, value);

                } catch (Throwable e) {
                    ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                    ce.setInternalException(e);

                    ReaderManager.reportError(ce);
                }
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);

            ReaderManager.reportError(ce);
        }
        return (IConfigItem) mResult;
    }

    /**
     * Keeps no parse state between calls, so there is nothing to reset.
     */
    @Override
    public void clearState() {

    }
}
