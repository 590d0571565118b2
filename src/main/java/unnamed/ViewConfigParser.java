/*
 * Builds a ConfigItemState for a view item from a JSON object. It starts from a clone of the
 * default state, or a fresh one, and overwrites only the fields whose keys are present or
 * non-empty. Margins are converted with the screen density, and the "action" object is handed to
 * an ActionParser through the parser manager. Any exception is reported to ReaderManager as a
 * ContentException, and whatever state was built so far is returned.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.IParserManager;

import org.json.JSONObject;

public class ViewConfigParser extends BaseParser {

    public static final String TAG = "pq2";

    @Override
    public ConfigItemState parse(Object mContent) {
        // Must run first, because mRootJson, mDefault, mParserManager and mResult used below
        // belong to the base parser.
        super.parse(mContent);

        try {
            final IParserManager mManager = mParserManager;

            // Keys that are missing from the JSON leave the default's values in place.
            if (mDefault != null) {
                mResult = ((ConfigItemState) mDefault).clone();
            } else {
                mResult = new ConfigItemState();
            }

            // The has() check keeps an inherited value when the key is missing, instead of forcing
            // the fallback true.
            if (mRootJson.has("enabled")) {
                ((ConfigItemState) mResult).enabled = mRootJson.optBoolean("enabled", true);
            }

            if (mRootJson.has("phoneDOO")) {
                String val = mRootJson.optString("phoneDOO", "");
                ((ConfigItemState) mResult).phoneDOO = ConfigItemState.parseOrientation(val);
            }

            if (mRootJson.has("tabletDOO")) {
                String val = mRootJson.optString("tabletDOO", "");
                ((ConfigItemState) mResult).tabletDOO = ConfigItemState.parseOrientation(val);
            }

            String url = mRootJson.optString("logoURL", "");
            if (!TextUtils.isEmpty(url)) {
                ((ConfigItemState) mResult).url = url;
            }

            String tintColor = mRootJson.optString("tintColor", "");
            if (!TextUtils.isEmpty(tintColor)) {
                ((ConfigItemState) mResult).tintColor = ColorParser.parseColor(tintColor);
            }

            String textColor = mRootJson.optString("textColor", "");
            if (!TextUtils.isEmpty(textColor)) {
                ((ConfigItemState) mResult).textColor = ColorParser.parseColor(textColor);
            }

            // Accepts the all-lowercase key "backgroundcolor" as a fallback.
            String backgroundColor = mRootJson.optString("backgroundColor", "");
            if (TextUtils.isEmpty(backgroundColor)) {
                backgroundColor = mRootJson.optString("backgroundcolor", "");
            }
            // If no color is given, an inherited backgroundColor of -999 becomes 0, and any other
            // inherited value stays.
            if (!TextUtils.isEmpty(backgroundColor)) {
                ((ConfigItemState) mResult).backgroundColor = ColorParser.parseColor(backgroundColor);
            } else if (((ConfigItemState) mResult).backgroundColor == -999) {
                ((ConfigItemState) mResult).backgroundColor = 0;
            }

            // -1 marks a missing key here and in fontSize, priority and size, so a JSON value of
            // -1 cannot be set and the default is kept.
            int heightPercent = mRootJson.optInt("heightPercent", -1);
            if (heightPercent != -1) {
                ((ConfigItemState) mResult).heightPercentage = heightPercent;
            }

            if (mRootJson.has("isSquare")) {
                ((ConfigItemState) mResult).isSquare = mRootJson.optBoolean("isSquare", false);
            }

            String label = mRootJson.optString("label", "");
            if (!TextUtils.isEmpty(label)) {
                ((ConfigItemState) mResult).label = label;
            }

            String font = mRootJson.optString("font", "");
            if (!TextUtils.isEmpty(font)) {
                ((ConfigItemState) mResult).font = font;
            }

            int fontSize = mRootJson.optInt("fontSize", -1);
            if (fontSize != -1) {
                ((ConfigItemState) mResult).fontSize = fontSize;
            }

            if (mRootJson.has("fontStyle")) {
                // Matching ignores case, so "BoldItalic" gives BOLD_ITALIC, while an unknown value
                // such as "light" gives NORMAL.
                String val = mRootJson.optString("fontStyle", "normal");

                int fontStyle = Typeface.NORMAL;
                if (val.equalsIgnoreCase("italic")) {
                    fontStyle = Typeface.ITALIC;
                } else if (val.equalsIgnoreCase("bold")) {
                    fontStyle = Typeface.BOLD;
                } else if (val.equalsIgnoreCase("bolditalic")) {
                    fontStyle = Typeface.BOLD_ITALIC;
                }

                ((ConfigItemState) mResult).fontStyle = fontStyle;
            }

            int priority = mRootJson.optInt("priority", -1);
            if (priority != -1) {
                ((ConfigItemState) mResult).priority = priority;
            }

            if (mRootJson.has("overflow")) {
                ((ConfigItemState) mResult).overflow = mRootJson.optBoolean("overflow", false);
            }

            if (mRootJson.has("hidden")) {
                ((ConfigItemState) mResult).hidden = mRootJson.optBoolean("hidden", false);
            }

            if (mRootJson.has("clickable")) {
                ((ConfigItemState) mResult).clickable = mRootJson.optBoolean("clickable", true);
            }

            int size = mRootJson.optInt("size", -1);
            if (size != -1) {
                ((ConfigItemState) mResult).size = size;
            }

            int minWidth = mRootJson.optInt("size", -1);
            if (minWidth != -1) {
                ((ConfigItemState) mResult).minWidth = minWidth;
            }

            final JSONObject actionNode = mRootJson.optJSONObject("action");
            if (actionNode != null) {
                // The parsed result is kept only if it is an ActionConfig, and otherwise the
                // inherited action stays.
                Object user = mManager.parseWithListener(new ActionParser(), actionNode, null);
                if (user instanceof ActionConfig) {
                    ((ConfigItemState) mResult).action = (ActionConfig) user;
                }
            }

            // optString without a fallback returns an empty string when the key is missing, so the
            // alignment is left untouched.
            String textAlign = mRootJson.optString("textAlign");
            if (!TextUtils.isEmpty(textAlign)) {
                ((ConfigItemState) mResult).mTextAlignment = textAlign;
            }

            final JSONObject margin = mRootJson.optJSONObject("margin");
            // Every margin is set on every path and overrides the default's margins. JSON values
            // are scaled by density and rounded, for example 8 at density 2.75 gives 22.
            final float density = DisplayUtils.getDensity(ReaderManagerHolder.getReaderManager().getApplicationContext());
            final int defaultMargin = ReaderManagerHolder.getReaderManager().getApplicationContext().getResources().getInteger(R.integer.itemConfig_defaultMargin);

            if (null != margin) {
                // A single "margin" key applies to all four sides and wins over the per-side keys.
                // A per-side key that is missing uses defaultMargin.
                if (margin.has("margin")) {
                    final int globalMargin = Math.round(margin.optInt("margin", defaultMargin) * density);
                    ((ConfigItemState) mResult).mMarginLeft = globalMargin;
                    ((ConfigItemState) mResult).mMarginRight = globalMargin;
                    ((ConfigItemState) mResult).mMarginTop = globalMargin;
                    ((ConfigItemState) mResult).mMarginBottom = globalMargin;
                } else {
                    ((ConfigItemState) mResult).mMarginLeft = Math.round(margin.optInt("marginLeft", defaultMargin) * density);
                    ((ConfigItemState) mResult).mMarginRight = Math.round(margin.optInt("marginRight", defaultMargin) * density);
                    ((ConfigItemState) mResult).mMarginTop = Math.round(margin.optInt("marginTop", defaultMargin) * density);
                    ((ConfigItemState) mResult).mMarginBottom = Math.round(margin.optInt("marginBottom", defaultMargin) * density);
                }
            } else {
                // Without a margin object, all four sides get the resource default scaled by
                // density.
                final int globalMargin = Math.round(defaultMargin * density);

                ((ConfigItemState) mResult).mMarginLeft = globalMargin;
                ((ConfigItemState) mResult).mMarginRight = globalMargin;
                ((ConfigItemState) mResult).mMarginTop = globalMargin;
                ((ConfigItemState) mResult).mMarginBottom = globalMargin;
            }

            if (mRootJson.has("isCustom")) {
                ((ConfigItemState) mResult).isCustom = mRootJson.optBoolean("isCustom", false);
            }

        } catch (Throwable e) {
            // The error is reported, not thrown, and mResult is still returned below, possibly
            // only partly filled.
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }

        return (ConfigItemState) mResult;
    }

    @Override
    public void clearState() {
    }
}
