/*
 * Turns a menu configuration JSON object into ConfigMenuData, filling settings, default items,
 * header and footer only where their keys are present. Each section goes through its own helper.
 * Item lists, overflow headers and navigation bars are handed to other parsers through
 * mParserManager, and a result of the wrong type is dropped. Each stage catches any Throwable,
 * reports it to ReaderManager as a ContentException tagged with TAG and carries on. A broken
 * section therefore keeps its default values instead of failing the whole parse.
 */
package unnamed;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuConfigParser2 extends BaseParser {

    public static final String TAG = "qq2";

    @Override
    public ConfigMenuData parse(Object data) {
        // mRootJson and mResult are inherited state; this class never assigns mRootJson, so the
        // base parse runs before anything reads it.
        super.parse(data);

        try {
            // A fresh result is made on each call, so a failure part-way through still returns the
            // sections parsed before it. For example, a null mRootJson is caught and an empty
            // ConfigMenuData is returned.
            mResult = new ConfigMenuData();

            JSONObject settings = mRootJson.optJSONObject("settings");
            if (settings != null) {
                ((ConfigMenuData) mResult).settings = parseSettings(settings);
            }

            JSONArray items = mRootJson.optJSONArray("items");
            if (items != null) {
                ((ConfigMenuData) mResult).setDefaultItems(parseItemsSafely(items));
            }

            JSONObject header = mRootJson.optJSONObject("header");
            if (header != null) {
                ((ConfigMenuData) mResult).header = parseNavigationBar(header);
            }

            JSONObject footer = mRootJson.optJSONObject("footer");
            if (footer != null) {
                ((ConfigMenuData) mResult).footer = parseNavigationBar(footer);
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(t);

            ReaderManager.reportError(ex);
        }

        return (ConfigMenuData) mResult;
    }

    /**
     * Nothing is reset here, because parse replaces mResult on every call.
     */
    @Override
    public void clearState() {

    }

    public List parseItemList(JSONArray items) {
        Object result = mParserManager.parseWithListener(new ListParser(new ConfigItemParser()), items, null);
        // A parser result that is not a List, including null, gives a new empty list.
        if (result instanceof List) {
            return (List) result;
        }
        return new ArrayList();
    }

    /**
     * Never returns null. When parseItemList throws, the empty list is returned.
     */
    public List parseItemsSafely(JSONArray items) {
        // Starting with an empty list means a null argument and a caught error both return an
        // empty list, never null.
        List result = new ArrayList();

        try {
            if (items != null) {
                result = parseItemList(items);
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }

        return result;
    }

    public RowStyle parseSettings(JSONObject settings) {
        RowStyle result = new RowStyle();

        // Fields set before a thrown error keep their values, and the remaining fields stay at the
        // RowStyle defaults.
        try {
            result.exists = settings.optBoolean("exists");
            result.originates = settings.optString("originates");
            // A missing colour falls back to a white background or a black divider before it is
            // parsed.
            result.backgroundColor = ColorParser.parseColor(settings.optString("backgroundColor", "#FFFFFF"));
            result.dividerColor = ColorParser.parseColor(settings.optString("dividerColor", "#000000"));
            result.autoCloseOnItemClick = settings.optBoolean("autoCloseOnItemClick", true);
            result.shouldBlockOutsideTouch = settings.optBoolean("shouldBlockOutsideTouch", true);
            result.shouldRevealBackground = settings.optBoolean("shouldRevealBackground", false);
            result.menuWidth = settings.optInt("menuWidth", 0);
            result.menuHeight = settings.optInt("menuHeight", 0);
            // The key is spelt blockTouchBackgroundColour. optString returns an empty string for a
            // missing key, so an absent or empty value stores 0 and the colour parser is not
            // called.
            String blockTouchBackgroundColor = settings.optString("blockTouchBackgroundColour");
            result.blockTouchBackgroundColour = !TextUtils.isEmpty(blockTouchBackgroundColor) ? ColorParser.parseColor(blockTouchBackgroundColor) : 0;

            JSONObject overflowHeader = settings.optJSONObject("overflowHeader");
            if (overflowHeader != null) {
                Object header = mParserManager.parseWithListener(new ConfigItemParser(), overflowHeader, null);
                // A header of any other type is ignored, and overflowHeader keeps its default.
                if (header instanceof IConfigItem) {
                    result.overflowHeader = (IConfigItem) header;
                }
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }

        return result;
    }

    public IConfigNavigationBar parseNavigationBar(JSONObject itemJson) {
        if (itemJson != null) {

            try {
                // A null argument, a result of the wrong type or a caught error all lead to the
                // null return below.
                Object data = mParserManager.parseWithListener(new NavigationBarConfigParser(), itemJson, null);
                if (data instanceof IConfigNavigationBar) {
                    return (IConfigNavigationBar) data;
                }
            } catch (Throwable t) {
                ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                ex.setInternalException(t);
                ReaderManager.reportError(ex);
            }
        }
        return null;
    }
}
