/*
 * Builds a SparseArray that maps page numbers to titles from the JSON array the base parser places
 * in mRootArray. Returns null when nothing usable is found or parsing fails.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import org.json.JSONArray;
import org.json.JSONObject;

public class SectionTitleParser extends BaseParser {
    public String sectionId;

    public SectionTitleParser(String sectionId) {
        this.sectionId = sectionId;
    }

    @Override
    public SparseArray parse(Object data) {
        // Uses -1 as the second argument when none is given.
        return parse(data, -1);
    }

    @Override
    public SparseArray parse(Object data, int i) {
        int length;
        int pageNumber;
        String title;
        super.parse(data, i);
        try {
            JSONArray rootArray = this.mRootArray;
            if (rootArray != null && (length = rootArray.length()) > 0) {
                this.mResult = new SparseArray();
                for (int index = 0; index < length; index++) {
                    JSONObject entry = this.mRootArray.optJSONObject(index);
                    // Skips entries that are not objects, entries whose num is missing or
                    // negative, and entries with an empty title. For example,
                    // {num:3,title:"Intro"} maps 3 to Intro, and a repeated num keeps the last
                    // title.
                    if (entry != null && (pageNumber = entry.optInt("num", -1)) > -1 && (title = entry.optString("title")) != null && !TextUtils.isEmpty(title)) {
                        ((SparseArray) this.mResult).put(pageNumber, title);
                    }
                }
                // If no entry was valid, this returns null while mResult stays an empty
                // SparseArray.
                if (((SparseArray) this.mResult).size() > 0) {
                    return (SparseArray) this.mResult;
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getClass().getSimpleName(), e));
        }
        return null;
    }

    @Override
    public void clearState() {
        // Clears only the section id; mResult and mRootArray are left unchanged.
        this.sectionId = null;
    }
}
