package unnamed;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the search feed (an array of hits, or an object holding them under "results") into a
 * SearchResult. Each hit gives the edition guid ("eid", the hit's id, which the reader opens), the
 * edition name ("name"), the page number ("pnum") and the matched text ("text"); hits without a
 * page number are left out.
 */
public class SearchParser extends BaseParser {

    @Override
    public SearchResult parse(Object data) {
        return parse(data, -1);
    }

    @Override
    public SearchResult parse(Object data, int index) {
        super.parse(data, index);
        try {
            JSONArray hits = mRootArray != null ? mRootArray : mRootJson != null ? mRootJson.optJSONArray("results") : null;
            if (hits == null) {
                return null;
            }
            mResult = new SearchResult();
            for (int i = 0; i < hits.length(); i++) {
                JSONObject hit = hits.optJSONObject(i);
                if (hit == null || !hit.has("pnum")) {
                    continue;
                }
                com.sollario.reader_sdk.component.object.content.SearchResult result = new com.sollario.reader_sdk.component.object.content.SearchResult();
                result.setId(hit.optString("eid"));
                result.setDisplayName(hit.optString("name"));
                result.setPageNum(hit.optInt("pnum"));
                result.setText(hit.optString("text"));
                ((SearchResult) mResult).results.add(result);
            }
            return (SearchResult) mResult;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getClass().getSimpleName(), t));
        }
        return null;
    }

    @Override
    public void clearState() {
    }
}
