package unnamed;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageZero;

import org.json.JSONArray;

/**
 * Parses an edition's page-zero feed (its contents page) into a PageZero for that edition: its
 * content type ("type", which picks how the cover shows it), the image shown offline
 * ("offlineImage"), the page opened on a tap ("webviewUrl") and the edition's sections
 * ("sections", read by SectionListParser). The feed url (the origin) becomes the page url.
 */
public class PageZeroParser extends BaseParser {
    public final String editionGuid;

    public PageZeroParser(String editionGuid) {
        this.editionGuid = editionGuid;
    }

    @Override
    public PageZero parse(Object data) {
        return parse(data, -1);
    }

    @Override
    public PageZero parse(Object data, int index) {
        super.parse(data, index);
        if (mRootJson == null) {
            return null;
        }
        try {
            PageZero page = new PageZero();
            page.setEditionGuid(editionGuid);
            page.setUrl(mOrigin);
            page.setContentType(mRootJson.optString("type"));
            page.setOfflineImage(mRootJson.optString("offlineImage"));
            page.setWebviewUrl(mRootJson.optString("webviewUrl"));
            JSONArray sections = mRootJson.optJSONArray("sections");
            if (sections != null) {
                page.setSections((java.util.List) new SectionListParser().parse(sections));
            }
            mResult = page;
            return page;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getClass().getSimpleName(), t));
        }
        return null;
    }

    @Override
    public void clearState() {
    }
}
