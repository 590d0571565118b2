package unnamed;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.PopupContentObject;

/**
 * Parses a popup page's content feed into a PopupContentObject: "id", "headline", "body",
 * "author", "shareLink" and "parentPage". The object also keeps the feed it came from (url, file,
 * cache flags) and its raw text as content.
 */
public class PopupContentParser extends BaseParser {
    public final Feed feed;

    public PopupContentParser(Feed feed) {
        this.feed = feed;
    }

    @Override
    public PopupContentObject parse(Object data) {
        return parse(data, -1);
    }

    @Override
    public PopupContentObject parse(Object data, int index) {
        super.parse(data, index);
        if (mRootJson == null) {
            return null;
        }
        try {
            PopupContentObject content = new PopupContentObject();
            if (feed != null) {
                content.updateFrom(feed);
                content.setContent(feed.getContent());
            }
            content.setId(mRootJson.optString("id"));
            content.setHeadline(mRootJson.optString("headline"));
            content.setBody(mRootJson.optString("body"));
            content.setAuthor(mRootJson.optString("author"));
            content.setShareLink(mRootJson.optString("shareLink"));
            content.setParentPage(mRootJson.optInt("parentPage"));
            mResult = content;
            return content;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getClass().getSimpleName(), t));
        }
        return null;
    }

    @Override
    public void clearState() {
    }
}
