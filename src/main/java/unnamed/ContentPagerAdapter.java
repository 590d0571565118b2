/*
 * Turns a list of IContent items into pager fragments. makeFragment looks up the item at a
 * position and hands it to makeContentFragment, which builds the fragment. Errors during the
 * lookup are reported through ReaderManager and are not thrown.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;

import java.util.List;

public class ContentPagerAdapter extends ContentPagerAdapter2 {
    public static final String logTag = "onb";

    public ContentPagerAdapter (FragmentManager fm, List contents) {
        super(fm, contents);
    }

    public Fragment makeContentFragment(IContent content){
        return null;
    }

    @Override
    public Fragment makeFragment(int position){
        IContent content = null;
        try {
            List contents = getContents();
            // A null or empty list leaves content null. An index past the end throws and is caught
            // below, so makeContentFragment may receive null.
            if (contents != null && contents.size() > 0) {
                content = (IContent) contents.get(position);
            }
        }catch (Throwable t){
            // Any Throwable, including a failed cast to IContent, is wrapped with logTag and
            // reported instead of being rethrown.
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }

        return makeContentFragment(content);
    }
}
