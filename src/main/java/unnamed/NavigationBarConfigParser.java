/*
 * Turns a navigation-bar JSON object into an IConfigNavigationBar holding settings and left,
 * middle and right item lists. parse calls super.parse first, then reads mRootJson and fills
 * mResult. Nested objects go to other parsers through mParserManager.parseWithListener with no
 * listener, and only results of the expected type are kept. Every method catches any Throwable and
 * reports it to ReaderManager as a ContentException with this class's tag. It still returns what
 * it has built, so callers get a partial or default config instead of an exception.
 */
package unnamed;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NavigationBarConfigParser extends BaseParser {

    /**
     * Tag attached to every ContentException reported here.
     */
    public static final String TAG = "sq2";

    @Override
    public IConfigNavigationBar parse(Object obj) {
        super.parse(obj);

        try {
            // Created before any reading, so a failure inside this try still returns an empty
            // config object rather than null.
            this.mResult = new EmptyNavBarConfig();

            JSONObject navigationBarObject = this.mRootJson.optJSONObject("settings");
            if (navigationBarObject != null) {
                ((IConfigNavigationBar) mResult).setSettings(parseSettings(navigationBarObject));
            }
            // A missing items key passes null on. parseNavigationItems catches the resulting
            // exception itself, reports it and returns empty NavBarItems, which are still set
            // here.
            navigationBarObject = this.mRootJson.optJSONObject("items");
            ((IConfigNavigationBar) mResult).setItems(parseNavigationItems(navigationBarObject));

        } catch (Throwable ex) {
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            error.setInternalException(ex);

            ReaderManager.reportError(error);
        }

        return (IConfigNavigationBar) mResult;
    }

    public List parseItems(JSONArray jSONArray) {
        try {
            // Each array element goes through ConfigItemParser wrapped in ListParser.
            Object json = this.mParserManager.parseWithListener(new ListParser(new ConfigItemParser()), jSONArray, null);
            if (json instanceof List) {
                return (List) json;
            }
        } catch (Throwable th) {
            ContentException readerException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            readerException.setInternalException(th);
            ReaderManager.reportError(readerException);
        }

        // Non-list results and failures both yield a new empty list, so callers never receive
        // null.
        return new ArrayList();
    }

    public NavBarItems parseNavigationItems(JSONObject jSONObject) {
        NavBarItems result = new NavBarItems();
        try {

            // A missing side keeps the value NavBarItems gives it at construction; an exception on
            // one side also leaves the later sides unset.
            JSONArray leftItems = jSONObject.optJSONArray("left");
            if (leftItems != null) {
                result.left = parseItems(leftItems);
            }

            JSONArray middleItems = jSONObject.optJSONArray("middle");
            if (middleItems != null) {
                result.middle = parseItems(middleItems);
            }

            JSONArray rightItems = jSONObject.optJSONArray("right");
            if (rightItems != null) {
                result.right = parseItems(rightItems);
            }

        } catch (Throwable th) {
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(th);
            ReaderManager.reportError(ex);

        }
        return result;
    }

    @Override
    public void clearState() {

    }

    public NavigationBarSettings parseSettings(JSONObject json) {
        NavigationBarSettings settings = new NavigationBarSettings();

        try {
            // Defaults when a key is absent: exists false, showsOnLaunch false, isHeader true,
            // requiresShadow false, background #FFFFFF and corner radius 0. Fields are filled in
            // order, so an exception from a later step, such as color parsing, leaves the rest at
            // NavigationBarSettings' own values.
            settings.exists = json.optBoolean("exists", false);
            settings.showsOnLaunch = json.optBoolean("showsOnLaunch", false);
            settings.isHeader = json.optBoolean("isHeader", true);
            settings.requiresShadow = json.optBoolean("requiresShadow", false);

            String backgroundColor = json.optString("backgroundColor", "#FFFFFF");
            settings.backgroundColor = ColorParser.parseColor(backgroundColor);
            settings.bkgCornerRadius = json.optInt("bkgCornerRadius", 0);


            JSONObject toggleJson = json.optJSONObject("toggle");
            if (toggleJson != null) {
                Object configItem = mParserManager.parseWithListener(new ConfigItemParser(), toggleJson, null);
                if (configItem instanceof IConfigItem) {
                    settings.toolbarToggle = (IConfigItem) configItem;
                }
            }

            String rawNavBarHideType = json.optString("navBarHideType", "");
            // An empty or absent value leaves the hide type unset.
            if (!TextUtils.isEmpty(rawNavBarHideType)) {
                // "kinematic" in any letter case is mapped to KINETIC.
                if ("kinematic".equalsIgnoreCase(rawNavBarHideType)) {
                    rawNavBarHideType = PSNavigationBarView.ConfigHideType.KINETIC.name();
                }

                if ("KINEMATIC".equalsIgnoreCase(rawNavBarHideType)) {
                    settings.navBarHideType = PSNavigationBarView.ConfigHideType.KINETIC;
                } else {
                    // Other values must equal a constant name exactly, since Enum.valueOf is
                    // case-sensitive. Lowercase "kinetic" throws IllegalArgumentException, which
                    // the outer catch reports, and tabSettings and radiusStyle are then not read.
                    settings.navBarHideType = PSNavigationBarView.ConfigHideType.valueOf(rawNavBarHideType);
                }
            }

            JSONObject tabSettingsJson = json.optJSONObject("tabSettings");
            if (tabSettingsJson != null) {
                // As with toggle and radiusStyle, the nested result is used only if it has the
                // expected type; otherwise the field keeps its default.
                Object processedObject = mParserManager.parseWithListener(new TabSettingsParser(), tabSettingsJson, null);
                if (processedObject instanceof TabColors) {
                    settings.tabBarSettings = (TabColors) processedObject;
                }
            }

            JSONObject radiusStyleJson = json.optJSONObject("radiusStyle");
            if (radiusStyleJson != null) {
                Object processedObject = mParserManager.parseWithListener(new RadiusStyleParser(), radiusStyleJson, null);
                if (processedObject instanceof RadiusStyle) {
                    settings.radiusStyle = (RadiusStyle) processedObject;
                }
            }


        } catch (Throwable th) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(th);
            ReaderManager.reportError(contentException);
        }

        return settings;
    }

}
