/*
 * Builds an ActionConfig from raw content. The base parse fills mRootJson, then the "name" string
 * and, when present, the "args" object are copied into the config held in mResult. Failures are
 * reported through ReaderManager instead of being thrown, so the caller gets whatever mResult
 * holds at that point.
 */
package unnamed;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ActionParser extends BaseParser {

  public static final String TAG = "up2";

  @Override
  public void clearState() {
  }

  @Override
  public ActionConfig parse(Object rawContent) {
    super.parse(rawContent);
    try {
      mResult = new ActionConfig();
      ((ActionConfig) this.mResult).name = mRootJson.optString("name");
      // optJSONObject gives null when "args" is missing or is not an object, and args then stays
      // unset.
      final JSONObject args = mRootJson.optJSONObject("args");
      if(args != null) {
        ((ActionConfig) this.mResult).args = parseArgs(args);
      }
    } catch(Throwable t) {
      final ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
      exception.setInternalException(t);
      ReaderManager.reportError(exception);
    }
    return (ActionConfig) this.mResult;
  }

  /**
   * Copies each top-level key and its raw JSON value, so a nested object stays a JSONObject. A key
   * whose read fails is reported and skipped, so the map can end up with fewer entries than
   * length.
   */
  public HashMap parseArgs(JSONObject objects) {
    final int length = objects.length();
    final HashMap result = new HashMap(length);
    final Iterator keys = objects.keys();
    while (keys.hasNext()) {
      try {
        final String key = (String) keys.next();
        result.put(key, objects.get(key));
      } catch(Throwable t) {
        final ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
        exception.setInternalException(t);
        ReaderManager.reportError(exception);
      }
    }
    return result;
  }


}
