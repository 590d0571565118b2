/*
 * Builds a PSConfig from the JSON prepared by the base parse call. Each known section key that
 * holds an object goes through the parser manager with a section parser, and the result is stored
 * only if it has the expected type, so absent or mistyped sections stay unset. The right-to-left,
 * screenshot and toast flags are read next. Failures are wrapped in a ContentException tagged uq2
 * and passed to ReaderManager.reportError, and the partly filled config is still returned.
 */
package unnamed;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.IParserManager;

import org.json.JSONObject;

public class ReaderConfigParser2 extends BaseParser {
    public static final String tag = "uq2";

    /**
     * Nothing to clear, because each parse call starts with a new PSConfig.
     */
    @Override
    public void clearState(){ }

    /**
     * Parses a JSON config into a PSConfig object
     * @param object
     * @return
     */
    @Override
    public PSConfig parse(Object object){
        super.parse(object);

        try{

            IParserManager parserManager = mParserManager;
            // Created before anything below can throw, so a failure later still returns this
            // call's config.
            mResult = new PSConfig();
            // optJSONObject gives null for a missing key or a non-object value, which skips the
            // section.
            JSONObject jsonObject = mRootJson.optJSONObject("reader");
            if (jsonObject != null) {
                Object result = parserManager.parseWithListener(new ContentSectionParser(), jsonObject, null);
                // reader and articles use ContentSectionParser and must yield ArticleConfig2; the
                // five list sections use ButtonStyleParser and must yield ListSection; defaults
                // uses DefaultItemStateParser and must yield ConfigDefaults.
                if (result instanceof ArticleConfig2) {
                    ((PSConfig)mResult).reader = (ArticleConfig2)result;
                }
            }
            jsonObject = mRootJson.optJSONObject("pageBrowser");
            if (jsonObject != null) {

                Object result = parserManager.parseWithListener(new ButtonStyleParser(), jsonObject, null);
                if (result instanceof ListSection) {
                    ((PSConfig)mResult).pageBrowser = (ListSection)result;
                }
            }
            jsonObject = mRootJson.optJSONObject("archive");
            if (jsonObject != null) {
                Object result = parserManager.parseWithListener(new ButtonStyleParser(), jsonObject, null);
                if (result instanceof ListSection) {
                    ((PSConfig)mResult).archive = (ListSection)result;
                }
            }
            jsonObject = mRootJson.optJSONObject("bookmarks");
            if (jsonObject != null) {
                Object result = parserManager.parseWithListener(new ButtonStyleParser(), jsonObject, null);
                if (result instanceof ListSection) {
                    ((PSConfig)mResult).bookmarks = (ListSection)result;
                }
            }
            jsonObject = mRootJson.optJSONObject("downloads");
            if (jsonObject != null) {
                Object result = parserManager.parseWithListener(new ButtonStyleParser(), jsonObject, null);
                if (result instanceof ListSection) {
                    ((PSConfig)mResult).downloads = (ListSection)result;
                }
            }
            jsonObject = mRootJson.optJSONObject("search");
            if (jsonObject != null) {
                Object result = parserManager.parseWithListener(new ButtonStyleParser(), jsonObject, null);
                if (result instanceof ListSection) {
                    ((PSConfig)mResult).search = (ListSection)result;
                }
            }
            jsonObject = mRootJson.optJSONObject("articles");
            if (jsonObject != null) {
                Object result = parserManager.parseWithListener(new ContentSectionParser(), jsonObject, null);
                if (result instanceof ArticleConfig2) {
                    ((PSConfig)mResult).articles = (ArticleConfig2)result;
                }
            }
            jsonObject = mRootJson.optJSONObject("defaults");
            if (jsonObject != null) {
                Object result = parserManager.parseWithListener(new DefaultItemStateParser(), jsonObject, null);
                if (result instanceof ConfigDefaults) {
                    ((PSConfig)mResult).defaults = (ConfigDefaults)result;
                }
            }

            // Get the is rtl flag from the config
            boolean isRightToLeft;
            try {
                // getBoolean throws when the key is missing or not a boolean, which leads to the
                // fallback below.
                isRightToLeft = mRootJson.getBoolean("isRightToLeft");
            } catch (Throwable t) {
                try {
                    // The text system, in any letter case, takes the value from the app's
                    // is_right_to_left resource; anything else, including a missing key, uses the
                    // reader manager's right-to-left mode.
                    if ("system".equalsIgnoreCase(mRootJson.optString("isRightToLeft"))) {
                        isRightToLeft = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getApplicationContext().getResources().getBoolean(R.bool.is_right_to_left);
                    } else {
                        isRightToLeft = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().isRightToLeftMode();
                    }
                } catch (Throwable throwable) {
                    ((PSConfig) mResult).isRightToLeft = false;
                    // After isRightToLeft is set to false, the rethrow reaches the outer catch, so
                    // the failure is reported and the screenshot and toast flags stay unset.
                    throw throwable;
                }
            }
            ((PSConfig) mResult).isRightToLeft = isRightToLeft;
            // Screenshots stay off unless the config allows them, and they are always on when
            // ReaderUtils.isDebugMode is true. A failure here is reported and the value reached so
            // far is still applied. showToasts defaults to true when its key is absent.
            boolean allowScreenshots = false;
            try{
                if(mRootJson.has("allowScreenShots")) {
                    allowScreenshots = mRootJson.optBoolean("allowScreenShots");
                }
                if(ReaderUtils.isDebugMode()) allowScreenshots = true;
            }catch (Throwable t) {
                ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, tag);
                error.setInternalException(t);
                ReaderManager.reportError(error);
            }
            ((PSConfig)mResult).setAllowScreenshots(allowScreenshots);
            ((PSConfig)mResult).showToasts = mRootJson.optBoolean("showToasts", true);
        }catch (Throwable t){
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, tag);
            error.setInternalException(t);
            ReaderManager.reportError(error);
        }

        return (PSConfig)mResult;
    }

}
