/*
 * Builds a ListSection from a root JSON object. Subclasses supply the empty result and the
 * settings parser, and parse fills the settings, menu, floating menu, navigation bar and footer
 * from their optional keys. Each section helper hands its object to mParserManager with a
 * dedicated sub-parser and keeps the outcome only if it has the expected type. Failures are
 * reported through ReaderManager as a ContentException carrying tag, rather than thrown.
 */
package unnamed;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.content.ContentException;

import org.json.JSONObject;

public abstract class ReaderConfigParser3 extends BaseParser {
    /**
     * Identifier passed into every ContentException this parser reports.
     */
    public static final String tag = "yp2";

    public abstract ListSection createResult();

    public abstract LayoutStyle parseSettings(JSONObject json);

    /**
     * Returns null for null input, for a result of another type, or after any exception, which is
     * reported first.
     */
    public ConfigMenuData parseMenu(JSONObject json) {
        if (json != null) {
            try {
                Object mr = mParserManager.parseWithListener(new MenuConfigParser2(), json, null);
                if (mr instanceof ConfigMenuData) {
                    return (ConfigMenuData) mr;
                }
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, tag);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }

        return null;
    }

    /**
     * Used for both the navigationBar and the footer keys.
     */
    public IConfigNavigationBar parseNavigationBar(JSONObject json) {
        if (json != null) {
            try {
                Object mr = mParserManager.parseWithListener(new NavigationBarConfigParser(), json, null);
                if (mr instanceof IConfigNavigationBar) {
                    return (IConfigNavigationBar) mr;
                }
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, tag);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }

        return null;
    }

    public MenuConfig parseFloatingMenu(JSONObject json) {
        if (json != null) {
            try {
                Object mr = mParserManager.parseWithListener(new FabContentParser(), json, null);
                if (mr instanceof MenuConfig) {
                    return (MenuConfig) mr;
                }
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, tag);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }

        return null;
    }

    /**
     * Holds no per-parse state, so there is nothing to reset.
     */
    @Override
    public void clearState() {
    }

    @Override
    public ListSection parse(Object json) {
        super.parse(json);

        try {
            // The result must exist before any section is assigned, since each assignment casts
            // mResult to ListSection.
            mResult = createResult();

            // optJSONObject gives null for a missing key or a non-object value, and such sections
            // keep whatever createResult left in them.
            JSONObject settings = mRootJson.optJSONObject("settings");
            if (settings != null) {
                ((ListSection) mResult).settings = parseSettings(settings);
            }

            JSONObject menu = mRootJson.optJSONObject("menu");
            if (menu != null) {
                ((ListSection) mResult).menu = parseMenu(menu);
            }

            JSONObject floatingMenu = mRootJson.optJSONObject("floatingMenu");
            if (floatingMenu != null) {
                ((ListSection) mResult).floatingMenu = parseFloatingMenu(floatingMenu);
            }

            JSONObject header = mRootJson.optJSONObject("navigationBar");
            if (header != null) {
                ((ListSection) mResult).header = parseNavigationBar(header);
            }

            JSONObject footer = mRootJson.optJSONObject("footer");
            if (footer != null) {
                ((ListSection) mResult).footer = parseNavigationBar(footer);
            }
        } catch (Throwable e) {
            // An exception here skips the remaining sections, but the partly filled mResult is
            // still returned.
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, tag);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

        return (ListSection) mResult;
    }
}
