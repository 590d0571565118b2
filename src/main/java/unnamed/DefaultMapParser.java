/*
 * Turns a JSON object into a map by running the wrapped IParser over each object-valued entry
 * through the parser manager. The "default" entry is parsed first and passed to the wrapped
 * parser's setDefault before any other key is parsed. Non-object values and null parse results are
 * left out of the map. Any throwable is reported as a ContentException tagged with TAG, and
 * whatever mResult holds at that point is still returned.
 */
package unnamed;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.IParser;
import com.sollario.reader_sdk.component.parser.IParserManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class DefaultMapParser extends BaseParser {
    public static final String TAG = "g69";
    public IParser parser;

    public DefaultMapParser(IParser parser) {
        this.parser = parser;
    }

    @Override
    public Map parse(Object model) {
        // The base parse runs before mRootJson and mParserManager are read below.
        super.parse(model);

        Map<Object, Object> map;
        try {
            IParserManager parserManager = mParserManager;

            int length = mRootJson.length();
            // Sized from the root's key count and stored in mResult at once, so entries added
            // before a failure stay in the returned map.
            map = new HashMap(length);
            mResult = map;
            // optJSONObject yields null when the key is missing or its value is not an object, so
            // only an object default is parsed.
            Object defaultJson = mRootJson.optJSONObject("default");
            if (defaultJson != null && defaultJson instanceof JSONObject) {
                Object defaultParsedItem = parserManager.parseWithListener(parser, (JSONObject) defaultJson, null);
                if (defaultParsedItem != null) {
                    map.put("default", defaultParsedItem);
                    parser.setDefault(defaultParsedItem);
                }
            }
            Iterator<String> iterator = mRootJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // The check ignores case, so a key such as "DEFAULT" is also skipped here even
                // though the default step above only looks up the exact key "default".
                if (!"default".equalsIgnoreCase(key)) {
                    Object jsonObject = mRootJson.opt(key);
                    if (jsonObject != null && jsonObject instanceof JSONObject) {
                        Object parsedItem = parserManager.parseWithListener(parser, (JSONObject) jsonObject, null);
                        if (parsedItem != null) {
                            map.put(key, parsedItem);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        return (Map) mResult;
    }

    public void onDefault(Map parsedMap) {

    }

    @Override
    public void clearState() {

    }

    /**
     * The parsed object is cast to Map before reaching onDefault, so a value of any other type
     * throws ClassCastException.
     */
    @Override
    public void setDefault(Object parsedObject) {
        onDefault((Map)parsedObject);
    }
}
