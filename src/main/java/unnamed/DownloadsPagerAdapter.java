/*
 * Pager adapter that makes one fragment for each entry in its list of contents, choosing the
 * fragment by the entry's runtime type.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.fragment.popups.PSDownloadedEditionsFragment;
import com.sollario.reader_sdk.fragment.popups.PSDownloadedPagesFragment;

import java.util.List;

/**
 * Download tabs: an edition entry lists the downloaded editions, a page entry the downloaded
 * pages.
 */
public class DownloadsPagerAdapter extends ContentPagerAdapter {

    public DownloadsPagerAdapter(FragmentManager fm, List contents) {
        super(fm, contents);
    }

    @Override
    public Fragment makeContentFragment(IContent content) {
        // Only a ReaderEdition gets the editions fragment; any other content, including null,
        // falls through to the pages fragment.
        if (content instanceof ReaderEdition) {
            return PSDownloadedEditionsFragment.newInstance(content);
        }
        return PSDownloadedPagesFragment.newInstance(content);
    }
}
