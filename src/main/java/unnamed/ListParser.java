/*
 * Builds a list from an array source through a per-element parser. After super.parse, the method
 * walks the inherited mRootArray, stores the list in mResult and returns it. clearState resets
 * only the item parser. Any Throwable in the loop is reported to ReaderManager as a
 * ContentException tagged ListParser, and the items parsed before it are still returned.
 */
package unnamed;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.IParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a JSON array by handing each element, with its index, to the item parser. Elements the
 * item parser gives no result for are left out.
 */
public class ListParser extends BaseParser {
    public static final String TAG = "ListParser";

    private final IParser mItemParser;

    public ListParser(IParser itemParser) {
        mItemParser = itemParser;
    }

    @Override
    public void clearState() {
        // With no item parser, there is no state to clear.
        if (mItemParser != null) {
            mItemParser.clearState();
        }
    }

    @Override
    public List parse(Object source, int index) {
        super.parse(source, index);
        List result = new ArrayList();
        try {
            // Without a root array or an item parser, the result is an empty list, and that empty
            // list is also stored in mResult.
            if (mRootArray != null && mItemParser != null) {
                for (int i = 0; i < mRootArray.length(); i++) {
                    // i is the position in the array, not in the result. If element 1 parses to
                    // null, element 2 still gets index 2 but becomes the result's second item.
                    Object item = mItemParser.parse(mRootArray.get(i), i);
                    if (item != null) {
                        result.add(item);
                    }
                }
            }
        } catch (Throwable t) {
            // Elements after the failing one are skipped; the partial list falls through to
            // mResult.
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        mResult = result;
        return result;
    }
}
