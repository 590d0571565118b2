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
    public boolean firstFlag;
    public boolean secondFlag;
    public boolean encrypted;
    public long lastModified;

    /**
     * Edition values are copied once here and stamped onto every page this parser produces.
     */
    public ReaderPageParser(PageCollection pageCollection, boolean fromCache, boolean fromZip) {
        this.editionGuid = pageCollection.getEditionGuid();
        firstFlag = fromCache;
        secondFlag = fromZip;
        this.editionId = pageCollection.J();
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
        // A new page on every call, so a page returned earlier is never changed by a later parse.
        mResult = new ReaderPage();
        ((ReaderPage) mResult).x(firstFlag);
        ((ReaderPage) mResult).y(secondFlag);
        ((ReaderPage) mResult).w(encrypted);
        try {
            if (mRootJson != null) {
                String pageId = "";
                // "andpid" wins when present and non-empty; a missing or empty value falls back to
                // "pid".
                if(mRootJson.has("andpid")){
                    pageId = mRootJson.optString("andpid");
                    ((ReaderPage) mResult).O(pageId);
                }
                if(TextUtils.isEmpty(pageId)) {
                    ((ReaderPage) mResult).O(mRootJson.optString("pid"));
                }
            }
            ((ReaderPage) mResult).J(mRootJson.optString("pid"));
            ((ReaderPage) mResult).q(mRootJson.optString("type").toLowerCase());
            ((ReaderPage) mResult).r(mRootJson.optString("displayName"));
            ((ReaderPage) mResult).P(mRootJson.optInt("pageNumber"));
            ((ReaderPage) mResult).h0(mRootJson.optString("pageFilename"));
            ((ReaderPage) mResult).l0(mRootJson.optString("thumbnailUrl"));
            ((ReaderPage) mResult).k0(mRootJson.optString("thumbnailFilename"));
            ((ReaderPage) mResult).g0(mRootJson.optString("mediaObjectsURL"));
            ((ReaderPage) mResult).f0(mRootJson.optString("mediaObjectsFilename"));
            ((ReaderPage) mResult).B("normal");
            ((ReaderPage) mResult).A(lastModified);
            // Empty edition values leave the page's own values unchanged.
            if (!TextUtils.isEmpty(editionGuid)) {
                ((ReaderPage) mResult).H(editionGuid);
            }
            if (!TextUtils.isEmpty(editionId)) {
                ((ReaderPage) mResult).R(editionId);
            }
            // Without an endpoint manager, C is never called on the page.
            if (mEndpointManager != null) {
                ((ReaderPage) mResult).C(mEndpointManager.t0((BaseReaderPage) mResult, lastModified).toString());
            }
        } catch (Throwable t) {
            // Any failure yields null rather than a partial page; the message is logged only in
            // debug mode.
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
