/*
 * Builds a CardWidgetMeta from the templateName, cardId and widgetId fields of a JSON object.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CardMetaParser {
    public static final CardWidgetMeta parseCardMeta(JSONObject jSONObject) throws JSONException {
        Checks.checkParameterNotNull(jSONObject, "metaJson");
        // getString and getInt throw JSONException when a key is missing or cannot be converted,
        // so partial metadata yields no object.
        String string = jSONObject.getString("templateName");
        Checks.checkValueNotNull(string, "getString(...)");
        int i = jSONObject.getInt("cardId");
        int i2 = jSONObject.getInt("widgetId");
        return new CardWidgetMeta(string, i, i2);
    }
}
