/*
 * Parses a JSON style object into a LayoutStyle for a list section. The flag and int settings use
 * optBoolean and optInt, so a missing key gives false or 0. The five color keys are read only when
 * present and are converted by ColorParser; otherwise the LayoutStyle keeps its own defaults. A
 * null config returns null. Any throwable is wrapped in a ContentException tagged with TAG,
 * reported to ReaderManager, and also produces null.
 */
package unnamed;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import org.json.JSONObject;

public class ButtonStyleParser  extends ReaderConfigParser3 {
    public static final String TAG = "mq2";

    @Override
    public ListSection createResult() {
        return new ListSection();
    }

    @Override
    public LayoutStyle parseSettings(JSONObject styleConfig) {
        try {
            if (styleConfig != null) {
                LayoutStyle layoutStyle = new LayoutStyle();
                layoutStyle.exists = styleConfig.optBoolean("exists");
                // columns has no explicit fallback, so a missing or non-numeric value yields 0.
                layoutStyle.columns = styleConfig.optInt("columns");
                layoutStyle.bkgCornerRadius = styleConfig.optInt("bkgCornerRadius", 0);


                if (styleConfig.has("textColor"))
                    layoutStyle.textColor = ColorParser.parseColor(styleConfig.getString("textColor"));

                if (styleConfig.has("backgroundColor"))
                    layoutStyle.backgroundColor = ColorParser.parseColor(styleConfig.getString("backgroundColor"));

                if (styleConfig.has("buttonColor"))
                    layoutStyle.buttonColor = ColorParser.parseColor(styleConfig.getString("buttonColor"));

                if (styleConfig.has("buttonTextColor"))
                    layoutStyle.buttonTextColor = ColorParser.parseColor(styleConfig.getString("buttonTextColor"));

                // The JSON key is spelled selectionColor, but the field it fills is
                // selectionColour.
                if (styleConfig.has("selectionColor"))
                    layoutStyle.selectionColour = ColorParser.parseColor(styleConfig.getString("selectionColor"));

                return layoutStyle;
            }
            return null;
        } catch (Throwable internal) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(internal);
            ReaderManager.reportError(contentException);
            return null;
        }
    }
}
