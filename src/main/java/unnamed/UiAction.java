/*
 * Holds a titled action with an id and a JSONObject payload, and renders them in toString as
 * JSON-like text.
 */
package unnamed;

import org.json.JSONObject;

public class UiAction {
  public final String title;
  public final String actionId;
  public final JSONObject action;

  public UiAction(String title, String actionId, JSONObject action) {
    this.title = title;
    this.actionId = actionId;
    this.action = action;
  }

  @Override
  public String toString() {
    // title and actionId are wrapped in quotes, while action is inserted through its own toString,
    // e.g. title Share becomes "title": "Share" ,.
    return "{\n"
        + "\"title\": "
        + "\""
        + title
        + "\""
        + " ,"
        + "\n"
        + " \"actionId\": "
        + "\""
        + actionId
        + "\""
        + " ,"
        + "\n"
        + " \"action\": "
        + action
        + ","
        + "\n"
        + "}";
  }
}
