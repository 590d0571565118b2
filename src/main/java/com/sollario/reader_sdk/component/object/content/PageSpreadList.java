package com.sollario.reader_sdk.component.object.content;

import android.util.Log;

import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.ReaderUtils;

/**
 * A list of PageSpread entries built from a flat page list (mPageList). Portrait mode gives one
 * spread per page, and dual page mode gives paired spreads. Public operations catch failures and
 * report them through ReaderManager instead of throwing, returning -1, null or an empty result.
 */
public class PageSpreadList extends ArrayList<PageSpread> implements Serializable {

    @Ignore
    private static final String TAG = "PS_" + PageSpreadList.class.getSimpleName();

    private boolean mDualPageMode = false;
    /**
     * mReverseRequired is a one-shot request that reverseList consumes. mReversed records that
     * mPageList is in reversed order and drives getStartIndex and getEndIndex.
     */
    private boolean mReverseRequired;
    private boolean mReversed;

    private List<BaseReaderPage> mPageList;
    protected List<PageSpread> mSinglePages, mDoublePages;

    /**
     * Rebuilds the page spreads from the current page list.
     */
    public void rebuild() {
        try {
            // Cleared first, so if buildSpreads throws the list stays empty rather than holding
            // stale spreads. Building may reverse mPageList in place.
            clear();
            addAll(buildSpreads(mPageList));
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Marks the page list for reversal and rebuilds the page spreads.
     */
    public void reverseAndRebuild(){
        try {
            // Must be set before rebuilding, because buildSpreads only reverses while this flag is
            // set.
            mReverseRequired = true;
            rebuild();
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Reverses the given list in place, and only while a reversal is pending. It then clears the
     * request and flips the reversed mark, so one request produces one reversal, and a second one
     * restores the order.
     */
    public void reverseList(List pages) {
        try {
            if (mReverseRequired) {
                Collections.reverse(pages);
                mReverseRequired = false;
                mReversed = !mReversed;
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Stores prebuilt spreads without rebuilding. They take effect on the next rebuild.
     */
    public void setDoublePages(List doublePages){
        mDoublePages = doublePages;
    }

    public void setDualPageMode(boolean dualPageModeEnabled) {
        try {
            mDualPageMode = dualPageModeEnabled;
            rebuild();
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }

    }

    /**
     * Puts the page into the spread that holds it and into the flat page list at the entry with
     * the same ID, keeping both views in step. Returns the spread index, or -1 when no spread
     * holds the page.
     */
    public int updatePage(BaseReaderPage page) {
        int groupIndex = indexOfPage(page);
        try {
            if (groupIndex > -1) {
                PageSpread pageGroup = get(groupIndex);
                pageGroup.replacePage(page);
                set(groupIndex, pageGroup);

                String searchId;
                BaseContent listPage;
                int last = mPageList.size() - 1;
                for (int i = 0; i <= last; i++) {
                    listPage = (BaseContent) mPageList.get(i);
                    searchId = page.getId();
                    if (searchId.equals(listPage.getId())) {
                        mPageList.set(i, page);
                        break;
                    }
                }
            } else {
                if(ReaderUtils.isDebugMode()){
                    Log.e(TAG, "setPage: groupIndex was less than 0");
                }
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return groupIndex;
    }


    public void setSinglePages(List mSinglePages) {
        this.mSinglePages = mSinglePages;
    }

    /**
     * Sets the page list for the PageSpreadList object and builds out the pageGroups.
     *
     * @param pageList
     */
    public void assignPages(List pageList){
        try {
            assignPagesWithMode(pageList, mDualPageMode);
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Helper method to call assignPagesFull specifically with the false value in reverse.
     *
     * @param pageList
     * @param dualMode
     */
    public void assignPagesWithMode(List pageList, boolean dualMode){
        try {
            assignPagesFull(pageList, dualMode, false);
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Sets the page list for the PageSpreadList object and builds out the pageGroups.
     * @param pageList
     * @param dualMode
     * @param reverse
     */
    public void assignPagesFull(List pageList, boolean dualMode, boolean reverse){
        try {
            // Both fields must be set before setDualPageMode, because that call rebuilds from
            // them.
            mReverseRequired = reverse;
            // Another list comes in its own order, so an earlier reversal no longer applies.
            if (pageList != mPageList) {
                mReversed = false;
            }
            mPageList = pageList;
            setDualPageMode(dualMode);
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Spread index to open at: the last spread once reversed, otherwise 0. With 6 spreads reversed
     * this is 5.
     */
    public int getStartIndex() {
        return isReversed() ? size() - 1: 0;
    }

    public int indexOfId(String pageId) {
        BaseReaderPage page = findPageById(pageId);
        return (page != null) ? indexOfPage(page) : -1;
    }

    /**
     * Returns the first spread holding the page, matched by ID, or by page number when the page
     * has no ID. Returns -1 for a null page or no match.
     */
    public int indexOfPage(BaseReaderPage page) {
        try {
            int pageGroupCount = size();
            if (page != null) {
                for (int i = 0; i < pageGroupCount; i++) {
                    PageSpread spread = get(i);
                    if (spread != null) {
                        BaseReaderPage pageToFind;
                        String pageId = page.getId();
                        if (pageId != null) {
                            pageToFind = spread.findPageById(pageId);
                        } else {
                            // No page ID in the object, so use the page number as a fallback
                            pageToFind = spread.findPageByNumber(page.getPageNum());
                        }
                        if (pageToFind != null) {
                            return i;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }

        return -1;
    }

    /**
     * Returns Index of Page Spread in the PageSpreadList by looking up
     * the Page with the provided page number, then the PageSpread using that Page Object.
     *
     * @param pageNum
     * @return
     */
    public int indexOfPageNum(int pageNum) {
        BaseReaderPage page = findPageByNum(pageNum);
        return (page != null) ? indexOfPage(page) : -1;
    }

    public int getEndIndex() {
        return isReversed() ? 0 : size() - 1;
    }

    /**
     * Returns the first matching page across spreads in list order, or null.
     */
    public BaseReaderPage findPageById(String id) {
        BaseReaderPage page = null;
        try {
            Iterator<PageSpread> pageSpreadIterator = iterator();
            while (pageSpreadIterator.hasNext()) {
                page = pageSpreadIterator.next().findPageById(id);
                if (page != null) {
                    break;
                }
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return page;
    }

    /**
     * Returns a Page Object found by index posiiton in pagelist
     *
     * @param pageIndex
     * @return
     */
    public BaseReaderPage getPageAt(int pageIndex) {
        BaseReaderPage page = null;
        try {
            // Indexes the flat page list, not the spread list. A missing list or an out-of-range
            // index gives null.
            if (mPageList != null && pageIndex >= 0 && pageIndex < mPageList.size()) {
                page = mPageList.get(pageIndex);
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return page;
    }

    public BaseReaderPage findPageByNum(int pageNum) {
        BaseReaderPage page = null;
        try {
            Iterator<PageSpread> itr = iterator();
            PageSpread spread;
            while (itr.hasNext()) {
                spread = itr.next();
                page = spread.findPageByNumber(pageNum);
                if (page != null) {
                    break;
                }
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return page;
    }

    public int getPageCount() {
        int count = 0;
        if (mPageList != null) {
            count = mPageList.size();
        }
        return count;
    }

    public List getPageList() {
        return mPageList;
    }

    public boolean isStartPage(BaseReaderPage page) {
        int startIndex = this.getStartIndex();
        return (startIndex > -1 && indexOfPage(page) == startIndex);
    }

    public boolean isEndPage(BaseReaderPage page) {
        int endIndex = this.getEndIndex();
        return (endIndex > -1 && indexOfPage(page) == endIndex);
    }

    public boolean isReversed() {
        return mReversed;
    }

    /**
     * Uses the page list to build PageSpread objects for a PageSpreadList.
     * Handles applying the reverse logic if necessary, and pairing up pages if using
     * dual page mode (landscape).
     * @param pageList
     * @return
     */
    public PageSpreadList buildSpreads(List pageList) {
        int listSize = 0;
        if(pageList == null){
            //If the page list is null just return an empty list
            return new PageSpreadList(0);
        }
        // Prebuilt double spreads take precedence over pairing pages here.
        if((mDoublePages != null) && (mDoublePages.size() > 0)){
            //Prebuilt double page spreads are available

            try {
                if (mReverseRequired) {
                    this.reverseList(pageList);
                }
                if(mDualPageMode) {
                    // The prebuilt spreads are returned as given. The page list may have been
                    // reversed above, but these spreads are not reordered.
                    PageSpreadList dpSpreadList  = new PageSpreadList(mDoublePages.size());
                    dpSpreadList.addAll(mDoublePages);
                    return dpSpreadList;
                }
                else{
                    //Portrait mode, so fill the spread list with one spread per page
                    listSize = pageList.size();
                    // Unlike the branch below, PageZero pages are not skipped here. An empty page
                    // list falls through to the empty result.
                    if(listSize > 0) {
                        PageSpreadList spreadList = new PageSpreadList(listSize);

                        PageSpread spread;
                        BaseReaderPage page;

                        for(int i = 0; i < listSize; i++){
                            page = (BaseReaderPage) pageList.get(i);
                            if(i == 0) {
                                spread = new PageSpread(page, false);
                            } else {
                                spread = new PageSpread(page, true);
                            }
                            spreadList.add(spread);
                        }

                        return spreadList;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //Default to blank in case of error
            return new PageSpreadList(0);
        }
        else {

            listSize = pageList.size();
            // Only an initial capacity; the real count comes from the pairing below.
            int pageGroupListSize = (mDualPageMode) ? (listSize / 2) : listSize;
            PageSpreadList pageGroupList = new PageSpreadList(pageGroupListSize);
            try {
                listSize = pageList.size();
                if (listSize > 0) {
                    if (mReverseRequired) {
                        reverseList(pageList);
                    }

                    BaseReaderPage page;

                    int i, l;
                    PageSpread pageSpread;
                    // Worked example: [P1,P2,P3,P4] gives [P1], [P2,P3], [P4]. With a leading
                    // PageZero, [Z,P1,P2,P3,P4] gives [Z,P1], [P2,P3], [P4].
                    if (mDualPageMode) {
                        // Create the first 'page spread' manually
                        BaseReaderPage firstPage = (BaseReaderPage) pageList.get(0);
                        if (firstPage instanceof PageZero) {
                            //Pair the zero page with the following page
                            pageSpread = new PageSpread(firstPage, (BaseReaderPage) pageList.get(1));
                            i = 1;
                        } else {
                            pageSpread = new PageSpread(firstPage, false);
                            i = 0;
                        }

                        pageGroupList.add(pageSpread);
                        l = pageList.size() - 1;

                        // Go through the rest of the pages
                        BaseReaderPage leftPage, rightPage;
                        PageSpread singlePage;
                        // The i++ moves past the first spread: pairing starts at index 1 after a
                        // lone first page, or at 2 after a PageZero pair.
                        for (i++; i < l; i += 2) {
                            leftPage = (BaseReaderPage) pageList.get(i);
                            rightPage = (BaseReaderPage) pageList.get(i + 1);
                            pageSpread = new PageSpread(leftPage, rightPage);
                            pageGroupList.add(pageSpread);
                        }
                        // The last page is added as a spread of its own unless the loop paired it.
                        if (i == l) {
                            page = (BaseReaderPage) pageList.get(l);

                            singlePage = new PageSpread(page);

                            pageGroupList.add(singlePage);
                        }
                    } else {
                        for (i = 0; i < listSize; i++) {
                            page = (BaseReaderPage) pageList.get(i);
                            // PageZero is dropped in portrait mode. The flag uses list position,
                            // so the page after a leading PageZero (i = 1) gets true.
                            if (!(page instanceof PageZero)) {
                                //Portrait pages, the first one doesn't have a left page
                                pageSpread = new PageSpread(page, (i != 0));

                                pageGroupList.add(pageSpread);
                            }

                        }
                    }
                }
            } catch (Throwable t) {
                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                ce.setInternalException(t);
                ReaderManager.reportError(ce);
            }
            return pageGroupList;
        }


    }

    /**
     * Builds spreads at once, in the default single page mode with no reversal.
     */
    public PageSpreadList(List pageList) {
        try {
            mPageList = pageList;
            rebuild();
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    public PageSpreadList(List pageList, boolean dualMode, boolean reverse) {
        try {
            // mReversed is still false here, so this only requests a reversal when reverse is
            // true.
            if (reverse != mReversed) {
                mReverseRequired = reverse;
            }
            mPageList = pageList;
            setDualPageMode(dualMode);
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * rebuild clears the spreads copied by super and regenerates them from a private copy of the
     * page list. An in-place reversal therefore leaves the source's list untouched. A pending
     * reversal carried over here is applied to the copy. Prebuilt double and single spreads are
     * shared, not copied.
     */
    public PageSpreadList(PageSpreadList pageSpreadList) {
        super(pageSpreadList);
        try {
            mPageList = new ArrayList(pageSpreadList.getPageList());
            //Preserve previous settings of dual page mode
            mDualPageMode = pageSpreadList.mDualPageMode;
            mReverseRequired = pageSpreadList.mReverseRequired;
            mReversed = pageSpreadList.mReversed;
            mDoublePages = pageSpreadList.mDoublePages;
            mSinglePages = pageSpreadList.mSinglePages;
            rebuild();
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }


    /**
     * Does not rebuild, which lets buildSpreads create result lists without recursing.
     */
    public PageSpreadList(int initialCapacity) {
        super(initialCapacity);
        mPageList = new ArrayList(initialCapacity);
    }

}
