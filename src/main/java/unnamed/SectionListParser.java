/*
 * Turns a JSON array into a list of ReaderSection entries. parse lets the base class handle the
 * source, then reads mRootArray element by element through parseSection and stores the list in
 * mResult. Errors in either method are wrapped in a ContentException tagged with TAG and reported
 * rather than thrown.
 */
package unnamed;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ReaderSection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SectionListParser extends BaseParser {
    public static final String TAG;

    static {
        TAG = "npd";
    }

    @Override
    public void clearState() {

    }

    public ReaderSection parseSection(JSONObject jsonObject) {
        ReaderSection section = new ReaderSection();
        try {
            section.name = jsonObject.optString("sectionName");
            section.target = jsonObject.optString("target");
            // A non-numeric target such as "intro" throws here. The section is still returned with
            // name and target set, and this method leaves startPage unset.
            if (!TextUtils.isEmpty(section.target)) {
                section.startPage = Integer.parseInt(section.target);
            }
        } catch (Throwable th) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(th);
            ReaderManager.reportError(contentException);
        }
        return section;
    }

    @Override
    public List<ReaderSection> parse(Object source) {
        super.parse(source);
        try {
            int length = this.mRootArray.length();
            this.mResult = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                // An element that is not an object makes parseSection fail internally and report
                // the error, yet it still yields a section.
                ReaderSection section = parseSection(this.mRootArray.optJSONObject(i));
                if (section != null) {
                    ((List) this.mResult).add(section);
                }
            }
        } catch (Throwable th) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(th);
            ReaderManager.reportError(contentException);
        }
        // After an error in the loop, the sections added before it are returned.
        return (List) this.mResult;
    }
}
