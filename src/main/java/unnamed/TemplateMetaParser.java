/*
 * Reads a template name and integer card and widget ids from a JSON object into a TemplateMeta; a
 * missing key or a non-numeric id makes getString or getInt throw JSONException, which propagates
 * to the caller.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TemplateMetaParser {
    public static final TemplateMeta parseTemplateMeta(JSONObject metaJson) throws JSONException {
        NullChecks.checkNotNullParameter(metaJson, "metaJson");
        String templateName = metaJson.getString("templateName");
        NullChecks.checkNotNullExpressionValue(templateName, "getString(...)");
        int cardId = metaJson.getInt("cardId");
        int widgetId = metaJson.getInt("widgetId");
        return new TemplateMeta(templateName, cardId, widgetId);
    }
}
