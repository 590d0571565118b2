package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.fragment.popups.PSBookmarksFragment;

import java.util.List;

/**
 * Bookmark tabs: a bookmarks list per content (the edition's bookmarks, then all bookmarks for a
 * null content), each showing bookmarks of the given page type.
 */
public class BookmarksPagerAdapter extends ContentPagerAdapter {

    public String pageType;

    public BookmarksPagerAdapter(FragmentManager fm, List contents, String pageType) {
        super(fm, contents);
        this.pageType = pageType;
    }

    @Override
    public Fragment makeContentFragment(IContent content) {
        PSBookmarksFragment fragment = PSBookmarksFragment.newInstance(content);
        if (fragment != null) {
            Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
            args.putString("arg_page_type", pageType);
            fragment.setArguments(args);
        }
        return fragment;
    }
}
