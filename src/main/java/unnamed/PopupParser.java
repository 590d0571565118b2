/*
 * Turns one parsed JSON object into a PopupPage. parse first lets the base class set mRootJson,
 * then copies each key into the page, adds the extras' publication, edition and cache values,
 * stores the page in mResult and returns it. Any Throwable is reported through ReaderManager and
 * gives null.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PopupPage;

/**
 * Parses one entry of an edition's "popovers" array into a popup page. The page keys are the
 * ones ReaderPageParser reads ("andpid" else "pid", "displayName", "pageNumber", "pageFilename",
 * "thumbnailUrl"...), the popup's own are its column names ("author", "parentPage",
 * "commentArticleId", "commentPublicUrl", "commentingEnabled", "customArticleId",
 * "customUniqueId"). The extras give the publication, the edition and the feed's cache flags.
 */
public class PopupParser extends BaseParser {

    public PopupParser(Bundle extras) {
        super(extras);
    }

    @Override
    public PopupPage parse(Object data) {
        // With index -1, a popup without "pageNumber" gets page number -1.
        return parse(data, -1);
    }

    @Override
    public PopupPage parse(Object data, int index) {
        super.parse(data, index);
        // A null root returns null without reporting an error.
        if (mRootJson == null) {
            return null;
        }
        try {
            PopupPage page = new PopupPage();
            // A missing or empty "andpid" falls back to "pid". For example,
            // {"andpid":"","pid":"p7"} gives page id "p7", and setIosPid below also gets "p7".
            String pageId = mRootJson.optString("andpid");
            page.setPageId(TextUtils.isEmpty(pageId) ? mRootJson.optString("pid") : pageId);
            page.setIosPid(mRootJson.optString("pid"));
            page.setDisplayName(mRootJson.optString("displayName"));
            // The entry's position is the fallback. For example, entry 3 without "pageNumber" gets
            // page number 3.
            page.setPageNum(mRootJson.optInt("pageNumber", index));
            // A missing "parentPage" gives 0, and a missing "commentingEnabled" gives false.
            page.setParentPage(mRootJson.optInt("parentPage"));
            page.setPageFileName(mRootJson.optString("pageFilename"));
            page.setThumbnailUrl(mRootJson.optString("thumbnailUrl"));
            page.setMediaObjectsUrl(mRootJson.optString("mediaObjectsURL"));
            page.setAuthor(mRootJson.optString("author"));
            page.setCommentArticleId(mRootJson.optString("commentArticleId"));
            page.setCommentPublicUrl(mRootJson.optString("commentPublicUrl"));
            page.setCommentingEnabled(mRootJson.optBoolean("commentingEnabled"));
            page.setCustomArticleId(mRootJson.optString("customArticleId"));
            page.setCustomUniqueId(mRootJson.optString("customUniqueId"));
            page.setPageType("popup");
            // Without extras, the guids and cache fields keep PopupPage's own defaults.
            if (mExtras != null) {
                // Bundle getters give null, false or 0 for absent keys, so partial extras still
                // fill every field.
                page.setPubGuid(mExtras.getString("pub_guid"));
                page.setEditionGuid(mExtras.getString("editionguid"));
                page.setFromCache(mExtras.getBoolean("is_from_cache"));
                page.setFromZip(mExtras.getBoolean("is_from_zip"));
                page.setLastModified(mExtras.getLong("last_modified"));
            }
            // mResult keeps the most recent page, so each successful parse replaces it.
            mResult = page;
            return page;
        } catch (Throwable t) {
            // Errors as well as exceptions land here and are reported under this class's simple
            // name.
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getClass().getSimpleName(), t));
        }
        return null;
    }

    /**
     * Nothing is reset here.
     */
    @Override
    public void clearState() {
    }
}
