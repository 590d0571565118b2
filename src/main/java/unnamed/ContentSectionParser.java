/*
 * Gives ReaderConfigParser3 an ArticleConfig2 as its result object. It parses the settings object
 * through ReaderConfigParser and reports any failure instead of throwing it.
 */
package unnamed;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import org.json.JSONObject;

/**
 * Parses the "reader" and "articles" sections of the config: an ArticleConfig2 whose settings
 * are the reader's full settings.
 */
public class ContentSectionParser extends ReaderConfigParser3 {
    public static final String TAG = "ContentSectionParser";

    @Override
    public ArticleConfig2 createResult() {
        return new ArticleConfig2();
    }

    @Override
    public LayoutStyle parseSettings(JSONObject settings) {
        try {
            // The base class's parser manager runs a new ReaderConfigParser on the settings JSON,
            // with no listener.
            Object result = mParserManager.parseWithListener(new ReaderConfigParser(), settings, null);
            // Any result other than ConfigSettings, including null, falls through to return null.
            if (result instanceof ConfigSettings) {
                return (ConfigSettings) result;
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        return null;
    }
}
