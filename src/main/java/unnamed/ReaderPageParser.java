/*
 * Turns one page's JSON into a ReaderPage by combining per-page JSON fields with edition data that
 * the constructor reads once from a PageCollection. Each parse runs the parent parse on the
 * source, fills a new ReaderPage, and builds its URL when an endpoint manager is set. Any
 * throwable makes parse return null.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderPage;

public class ReaderPageParser extends BaseParser {

    public static final String TAG = "PS_" + ReaderPageParser.class.getSimpleName();

    public String editionGuid;
    public String editionId;
    /**
     * firstFlag holds the fromCache argument and secondFlag holds fromZip; each parse copies both
     * onto the page.
     */
    public boolean firstFlag;
    public boolean secondFlag;
    public boolean encrypted;
    public long lastModified;

    public ReaderPageParser(PageCollection pageCollection, boolean fromCache, boolean fromZip) {
        this.editionGuid = pageCollection.getEditionGuid();
        firstFlag = fromCache;
        secondFlag = fromZip;
        // editionId holds the publication id, and parse stores it as the page's pub GUID, not its
        // edition GUID.
        this.editionId = pageCollection.getPublicationId();
        this.encrypted = pageCollection.isEncrypted();
        this.lastModified = pageCollection.getLastModified();
    }

    @Override
    public ReaderPage parse(Object source) {
        return parse(source, -1);
    }

    @Override
    public ReaderPage parse(Object source, int parentPosition) {
        super.parse(source, parentPosition);
        mResult = new ReaderPage();
        ((ReaderPage) mResult).setFromCache(firstFlag);
        ((ReaderPage) mResult).setFromZip(secondFlag);
        ((ReaderPage) mResult).setEncrypted(encrypted);
        try {
            // If mRootJson is null, the id step is skipped, but the reads after it throw and the
            // catch returns null.
            if (mRootJson != null) {
                // The page id prefers "andpid" and falls back to "pid" when "andpid" is absent or
                // empty, so {"andpid":"","pid":"p7"} gives page id "p7".
                String pageId = "";
                if(mRootJson.has("andpid")){
                    pageId = mRootJson.optString("andpid");
                    ((ReaderPage) mResult).setPageId(pageId);
                }
                if(TextUtils.isEmpty(pageId)) {
                    ((ReaderPage) mResult).setPageId(mRootJson.optString("pid"));
                }
            }
            ((ReaderPage) mResult).setIosPid(mRootJson.optString("pid"));
            ((ReaderPage) mResult).setContentType(mRootJson.optString("type").toLowerCase());
            ((ReaderPage) mResult).setDisplayName(mRootJson.optString("displayName"));
            ((ReaderPage) mResult).setPageNum(mRootJson.optInt("pageNumber"));
            ((ReaderPage) mResult).setPageFileName(mRootJson.optString("pageFilename"));
            ((ReaderPage) mResult).setThumbnailUrl(mRootJson.optString("thumbnailUrl"));
            ((ReaderPage) mResult).setThumbnailFileName(mRootJson.optString("thumbnailFilename"));
            ((ReaderPage) mResult).setMediaObjectsUrl(mRootJson.optString("mediaObjectsURL"));
            ((ReaderPage) mResult).setMediaObjectsFileName(mRootJson.optString("mediaObjectsFilename"));
            ((ReaderPage) mResult).setPageType("normal");
            ((ReaderPage) mResult).setLastModified(lastModified);
            // Null or empty edition values are not written to the page.
            if (!TextUtils.isEmpty(editionGuid)) {
                ((ReaderPage) mResult).setEditionGuid(editionGuid);
            }
            if (!TextUtils.isEmpty(editionId)) {
                ((ReaderPage) mResult).setPubGuid(editionId);
            }
            // The URL is built from the page after all of its fields are set above, so this step
            // comes last.
            if (mEndpointManager != null) {
                ((ReaderPage) mResult).setUrl(mEndpointManager.buildPageUrl((BaseReaderPage) mResult, lastModified).toString());
            }
        } catch (Throwable t) {
            // Outside debug mode the failure is not logged, and only the null return signals it.
            if (ReaderUtils.isDebugMode()) {
                Log.e(TAG, t.getMessage());
            }
            return null;
        }
        return (ReaderPage) mResult;
    }

    @Override
    public void clearState() {

    }
}
