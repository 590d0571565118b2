/*
 * Abstract fragment pager adapter that turns a PageSpreadList into PageFragment pages.
 * makeFragment picks one of four subclass factory methods from the double-page setting and the
 * sides a spread has, then hands the fragment the shared callback and id checker. getItem fills
 * each fragment's argument Bundle through putFragmentArguments, which also records a content id
 * per position in fragmentIds. updateContents swaps in a new list, either by a full rebuild or by
 * pushing changed spreads into cached fragments in place. Failures in these steps are reported
 * through ReaderManager instead of being thrown.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.listener.PageCallback;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.sollario.reader_sdk.component.object.content.PageSpreadList;
import com.sollario.reader_sdk.fragment.BaseContentFragment;
import com.sollario.reader_sdk.fragment.page.PageFragment;

import java.util.HashMap;
import java.util.Map;

public abstract class PageFragmentPagerAdapter extends ContentPagerAdapter2 {

    /**
     * Used both as the log tag and as the source of every ContentException this adapter reports.
     */
    public static final String logTag = "PS_" + PageFragmentPagerAdapter.class.getSimpleName();

    /**
     * These two listeners are copied into each fragment when makeFragment builds it, so later
     * setter calls do not reach fragments that already exist.
     */
    public PageCallback pageCallback;
    public PageFragment.Listener_UniqueIdChecker uniqueIdChecker;
    public ReaderEdition edition;
    /**
     * Read by makeFragment to choose the fragment kind and also written into each fragment's
     * arguments, so it should be set before pages are built.
     */
    public boolean doublePageSpread;
    public boolean fitToWidth;

    public PageFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public PageFragmentPagerAdapter(FragmentManager fragmentManager, PageSpreadList contents) {
        super(fragmentManager, contents);
    }

    /**
     * A null return from any of these factories throws at the field assignments in makeFragment.
     */
    public abstract PageFragment createSinglePageFragment(PageSpread pageSpread);
    public abstract PageFragment createFirstPageFragment(PageSpread pageSpread);
    public abstract PageFragment createSpreadFragment(PageSpread pageSpread);
    public abstract PageFragment createLastPageFragment(PageSpread pageSpread);

    @Override
    public boolean checkValidFrag(Fragment fragment) {
        return fragment instanceof PageFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Existing arguments are kept and extended, so keys that a subclass already set survive.
        Fragment fragment = super.getItem(position);
        try {
            Bundle args = fragment.getArguments();
            if (args == null) {
                args = new Bundle();
            }
            // Null for an out-of-range position. Then buildItemId yields null, no id is recorded,
            // and the later getContentType() call fails and is reported.
            PageSpread cfd = getContentAt(position);
            putFragmentArguments(args, cfd, position);
            fragment.setArguments(args);
        } catch (Throwable e) {
            // On failure the fragment is still returned, possibly with only part of its arguments
            // filled.
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, logTag, e));
        }
        return fragment;
    }

    public ReaderEdition getEdition() {
        return edition;
    }

    public boolean getFitToWidth() {
        return fitToWidth;
    }

    /**
     * Key is the left page id, combined with the right content id when isSpread() holds and a right side
     * exists. Null if there is no left page or on failure.
     */
    public String buildItemId(PageSpread pageSpread) {
        String key = null;
        try {
            BaseReaderPage leftPage = pageSpread.getPrimaryPage();
            if (leftPage != null) {
                key = leftPage.getPageId();
                if (pageSpread.isSpread()) {
                    BaseContent rightPage = pageSpread.getRight();
                    if (rightPage != null) {
                        // The left page id and the right content id are merged by
                        // ReaderUtils.combineKey, so a spread gets a different key from its left
                        // page shown alone.
                        key = ReaderUtils.combineKey(key, rightPage.getId());
                    }
                }
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, logTag, e));
        }
        return key;
    }

    @Override
    public Fragment makeFragment(int position) {
        Fragment fragment = null;
        // The position is not range checked here, unlike in getContentAt.
        PageSpread cfd = ((PageSpreadList) getContents()).get(position);

        if (getDoublePageSpread()) {
            // PageZero content takes the first-page branch whatever hasLeft() and hasRight() return. Every
            // other combination, both true or both false, gets a spread fragment.
            if ((!cfd.hasLeft() && cfd.hasRight()) || cfd.getPrimaryPage() instanceof PageZero) {
                // create first page fragment
                fragment = createFirstPageFragment(cfd);
            } else if (cfd.hasLeft() && !cfd.hasRight()) {
                // create last page fragment
                fragment = createLastPageFragment(cfd);
            } else {
                // create spread fragment
                fragment = createSpreadFragment(cfd);
            }
        } else {
            // create single read fragment
            fragment = createSinglePageFragment(cfd);
        }

        // Set at build time only; see the field comments on how later changes behave.
        PageFragment cf = (PageFragment)fragment;
        cf.uniqueIdChecker = uniqueIdChecker;
        cf.pageCallback = pageCallback;

        return fragment;
    }

    public PageSpread getContentAt(int position) {
        PageSpread cfd = null;
        PageSpreadList contents = (PageSpreadList)getContents();
        // Yields null when no list is set or the position lies outside 0 to size minus 1; for
        // example, position 5 on a five-item list gives null.
        if ((contents != null) &&
                (position >= 0) &&
                (position < contents.size())) {
            cfd = contents.get(position);
        }
        return cfd;
    }

    public boolean getDoublePageSpread() {
        return doublePageSpread;
    }

    public void putFragmentArguments(Bundle args, PageSpread pageSpread, int position) {
        try {
            // Created lazily, because getItem can run before anything else has created the map.
            if (fragmentIds == null) {
                fragmentIds = new SparseArray<String>();
            }

            String itemId = buildItemId(pageSpread);
            String contentId;
            // A null or empty id is neither put into the arguments nor recorded, and any earlier
            // fragmentIds entry for this position stays in place.
            if (!TextUtils.isEmpty(itemId)) {
                args.putString("arg_contentId", itemId);
                contentId = itemId;
            } else {
                contentId = null;
            }

            if (!TextUtils.isEmpty(contentId)) {
                fragmentIds.put(position, contentId);
            } else {
                Log.e(logTag, "missing itemId");
            }

            // The page type is written even when no id was found.
            args.putString("arg_page_type", pageSpread.getContentType());

            ReaderEdition edition = getEdition();
            // Edition keys are added only when an edition is set, and the last-modified time is
            // written even when the guid is missing.
            if (edition != null) {
                String editionGuid = edition.getEditionGuid();
                if (!TextUtils.isEmpty(editionGuid)) {
                    args.putString("arg_edition_id", editionGuid);
                } else {
                    Log.e(logTag, "missing editionGuid");
                }
                args.putLong("arg_last_modified", edition.getLastModified());
            }
            // Both flags capture the adapter settings at the moment this fragment is built.
            args.putBoolean("arg_fit_to_width", getFitToWidth());
            args.putBoolean("arg_double_page_spread", getDoublePageSpread());
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, logTag, ex));
        }
    }

    public void setDoublePageSpread(boolean usePageSpread) {
        this.doublePageSpread = usePageSpread;
    }

    public void setEdition(ReaderEdition readerEdition) {
        this.edition = readerEdition;
    }

    public void setFitToWidth(boolean toFitWidth) {
        fitToWidth = toFitWidth;
    }

    public void setPageCallback(PageCallback pageCallback) {
        this.pageCallback = pageCallback;
    }

    public void setUniqueIdChecker(PageFragment.Listener_UniqueIdChecker uniqueIdChecker) {
        this.uniqueIdChecker = uniqueIdChecker;
    }

    public void updateContents(boolean force, PageSpreadList contentsNew, boolean keepCurrentFragment) {
        try {
            Map<BaseContentFragment, PageSpread> fragsToUpdate = new HashMap<>();

            // if no current contentsArray, use new one
            // if contentsArray size is different or force is set, no option to update, use new one
            // if we are keeping the current fragment, we must use old adapter
            if ((mContents == null) ||
                    (((PageSpreadList)mContents).size() != contentsNew.size()) ||
                    force ||
                    keepCurrentFragment) {
                // Full rebuild: the new list is installed first, then recorded ids and cached
                // fragments are dropped, so notifyDataSetChanged builds every page again from the
                // new list.
                setContents(contentsNew);
                fragmentIds.clear();
                getFragments().clear();
                notifyDataSetChanged(); // force adapter to rebuild its fragments
                return;
            }

            // diff current contentsArray and new contentsArray
            Map<Integer, PageSpread> contentsChanged = (Map) ReaderUtils.diffListItems(mContents, contentsNew);
            if (contentsChanged.size() > 0) {
                // check supports update
                SparseArray<Fragment> frags = getFragments();
                for (Map.Entry<Integer, PageSpread> entry : contentsChanged.entrySet()) {
                    // A changed position with no cached fragment gives null here, which fails the
                    // instanceof test and forces a full rebuild.
                    Fragment frag = frags.get(entry.getKey());
                    if (frag instanceof BaseContentFragment) {
                        PageSpread cfd = entry.getValue();
                        // A null new spread is skipped, so that fragment keeps its current
                        // content.
                        if (cfd != null) {
                            fragsToUpdate.put((BaseContentFragment)frag, cfd);
                        }
                    } else {
                        // unexpected non-update fragment type found, use new contentsArray
                        setContents(contentsNew);
                        fragmentIds.clear();
                        getFragments().clear();
                        notifyDataSetChanged(); // force adapter to rebuild its fragments
                        return;
                    }
                }
            }

            // update the changed fragments in place
            if (fragsToUpdate.size() > 0) {
                // The new list is installed only when at least one fragment will be updated; if
                // the diff is empty or every changed spread is null, the old list stays as the
                // contents.
                setContents(contentsNew);
                for (Map.Entry<BaseContentFragment, PageSpread> entry : fragsToUpdate.entrySet()) {
                    PageSpread cfd = entry.getValue();
                    BaseContentFragment cf = entry.getKey();
                    // fragmentIds is left untouched, so ids recorded for these positions still
                    // come from the old spreads.
                    cf.updateContent(cfd);
                }
            }
        } catch (Throwable e) {
            // Errors are reported, not rethrown, and a failure partway through the loop can leave
            // only some fragments updated.
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, logTag, e));
        }
    }
}
