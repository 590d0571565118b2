/*
 * Reads, observes, writes and deletes reader pages of type T through BaseDao helpers, each time by
 * building a filter map from column names to values. Most filters add editionGuid, pageType and id
 * only when non-empty and pageNum only when above zero, so an omitted argument matches any value,
 * and most list queries are ordered by pageNum. Convenience methods forward to a few core
 * builders, passing null or -1 for the fields they do not use. Writes go through upsertPage, and
 * failed writes and deletes are reported to ReaderManager instead of thrown.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.room.Transaction;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class PageDao<T extends BaseReaderPage> extends BaseDao<T> {
    /**
     * The "PS_" prefix plus this class's simple name gives "PS_PageDao", which is used both for
     * logging and as the source of reported ContentExceptions.
     */
    public static final String LOG_TAG = "PS_" + PageDao.class.getSimpleName();

    /**
     * Example: queryPage("E1", null, "p7", -1) filters on editionGuid "E1" and id "p7" only,
     * because pageType is empty and -1 fails the pageNum > 0 test.
     */
    public BaseReaderPage queryPage(String editionGuid, String pageType, String id, int pageNum) {
        HashMap hashMap = new HashMap();
        if (!TextUtils.isEmpty(editionGuid)) {
            hashMap.put("editionGuid", editionGuid);
        }
        if (!TextUtils.isEmpty(pageType)) {
            hashMap.put("pageType", pageType);
        }
        if (!TextUtils.isEmpty(id)) {
            hashMap.put("id", id);
        }
        if (pageNum > 0) {
            hashMap.put("pageNum", Integer.valueOf(pageNum));
        }
        return (BaseReaderPage) querySingle(hashMap);
    }

    public BaseReaderPage findPageById(String id) {
        // A null edition drops that filter, so the page is matched by id across all editions.
        return findPageInEdition(null, id);
    }

    public BaseReaderPage findPageByNumber(String editionGuid, String pageType, int pageNum) {
        return queryPage(editionGuid, pageType, null, pageNum);
    }

    public BaseReaderPage findPageInEdition(String editionGuid, String id) {
        return queryPage(editionGuid, null, id, -1);
    }

    public List getBookmarkedPagesByType(String pageType, boolean bookmarked) {
        // With a null edition, this matches pages of this type in every edition that have the
        // given bookmark state, ordered by pageNum.
        return getPages(null, pageType, bookmarked);
    }

    public void deletePages(String editionGuid, String pageType, String id, int pageNum) {
        try {
            HashMap hashMap = new HashMap();
            if (!TextUtils.isEmpty(editionGuid)) {
                hashMap.put("editionGuid", editionGuid);
            }
            if (!TextUtils.isEmpty(pageType)) {
                hashMap.put("pageType", pageType);
            }
            if (!TextUtils.isEmpty(id)) {
                hashMap.put("id", id);
            }
            if (pageNum > 0) {
                hashMap.put("pageNum", Integer.valueOf(pageNum));
            }
            deleteWhere(getEntityName(), hashMap);
        } catch (Throwable throwable) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    @Transaction
    public List getDistinctPages(final String editionGuid, final String pageType) {
        ArrayList<LiveData> arrayList = new ArrayList<>();
        for (final BaseReaderPage baseReaderPage : (List<BaseReaderPage>) getPagesByEditionAndType(editionGuid, pageType)) {
            // The anonymous DistinctObservable supplies both the source and the comparison, and
            // its build() result is the element added to the list.
            arrayList.add(new DistinctObservable() {
                @Override
                public boolean isSame(Object first, Object second) {
                    return samePage((BaseReaderPage) first, (BaseReaderPage) second);
                }

                @Override
                public LiveData createSource() {
                    // The final parameters and the loop variable are captured, which ties each
                    // entry to its own page id.
                    return PageDao.this.observePageInEdition(editionGuid, pageType, baseReaderPage.getId());
                }

                // A null first page never counts as the same, even when the second is also null;
                // otherwise the result is page.equals(other).
                public boolean samePage(BaseReaderPage page, BaseReaderPage other) {
                    if (page != null) {
                        return page.equals(other);
                    }
                    return false;
                }
            }.build());
        }
        return arrayList;
    }

    public List getDownloadedPages(boolean downloaded) {
        return getDownloadedPagesByEdition(null, downloaded);
    }

    public List getDownloadedPagesByEdition(String editionGuid, boolean downloaded) {
        HashMap hashMap = new HashMap();
        if (!TextUtils.isEmpty(editionGuid)) {
            hashMap.put("editionGuid", editionGuid);
        }
        // isDownloaded is always part of the filter, unlike the string fields, so false selects
        // pages that are not downloaded rather than all pages.
        hashMap.put("isDownloaded", Boolean.valueOf(downloaded));
        return queryOrdered(hashMap, "pageNum");
    }

    public List getFirstPagesByEditions(List<String> editionGuids, String pageType) {
        // Fixing pageNum at 1 selects the pages numbered 1 in the listed editions, optionally
        // limited to one type.
        return queryPagesByEditions(editionGuids, pageType, 1);
    }

    public BaseReaderPage getPage(String editionGuid, String pageType, String id) {
        return queryPage(editionGuid, pageType, id, -1);
    }

    public List getPages(String editionGuid, String pageType, boolean bookmarked) {
        HashMap hashMap = new HashMap();
        if (!TextUtils.isEmpty(editionGuid)) {
            hashMap.put("editionGuid", editionGuid);
        }
        if (!TextUtils.isEmpty(pageType)) {
            hashMap.put("pageType", pageType);
        }
        // isBookmarked is always filtered, so this method cannot list pages regardless of bookmark
        // state.
        hashMap.put("isBookmarked", Boolean.valueOf(bookmarked));
        return queryOrdered(hashMap, "pageNum");
    }

    public List getPagesByEditionAndType(String editionGuid, String pageType) {
        HashMap hashMap = new HashMap();
        if (!TextUtils.isEmpty(editionGuid)) {
            hashMap.put("editionGuid", editionGuid);
        }
        if (!TextUtils.isEmpty(pageType)) {
            hashMap.put("pageType", pageType);
        }
        return queryOrdered(hashMap, "pageNum");
    }

    public List getPagesByIds(List ids) {
        return getPagesByIdsAndType(ids, null);
    }

    public List getPagesByIdsAndType(List ids, String pageType) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        if (!TextUtils.isEmpty(pageType)) {
            linkedHashMap.put("pageType", pageType);
        }
        // A null or empty id list adds no id filter, so the query is then not limited by id and
        // can return every page of the type.
        if (ids != null && !ids.isEmpty()) {
            linkedHashMap.put("id", ids);
        }
        return queryOrdered(linkedHashMap, "pageNum");
    }

    public List getPagesForEdition(String editionGuid) {
        return getPagesByEditionAndType(editionGuid, null);
    }

    @Transaction
    public void insertPages(List<T> list) {
        try {
            // upsertPage catches its own errors, so one failing page does not stop the rest; the
            // outer catch only sees failures of the loop itself, such as a null list.
            for (T baseReaderPage : list) {
                upsertPage(baseReaderPage);
            }
        } catch (Throwable throwable) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    public LiveData observeBookmarkedPages(String editionGuid, String pageType, boolean bookmarked) {
        HashMap hashMap = new HashMap();
        if (!TextUtils.isEmpty(editionGuid)) {
            hashMap.put("editionGuid", editionGuid);
        }
        if (!TextUtils.isEmpty(pageType)) {
            hashMap.put("pageType", pageType);
        }
        hashMap.put("isBookmarked", Boolean.valueOf(bookmarked));
        return observeOrdered(hashMap, "pageNum");
    }

    public LiveData observeBookmarkedPagesByType(String pageType, boolean bookmarked) {
        return observeBookmarkedPages(null, pageType, bookmarked);
    }

    public LiveData observePageById(String id) {
        return observePageInEdition(null, null, id);
    }

    public LiveData observePageByType(String editionGuid, String pageType, int pageNum) {
        return observePageQuery(editionGuid, pageType, null, pageNum);
    }

    public LiveData observePageInEdition(String editionGuid, String pageType, String id) {
        return observePageQuery(editionGuid, pageType, id, -1);
    }

    public LiveData observePageQuery(String editionGuid, String pageType, String id, int pageNum) {
        HashMap hashMap = new HashMap();
        if (!TextUtils.isEmpty(editionGuid)) {
            hashMap.put("editionGuid", editionGuid);
        }
        if (!TextUtils.isEmpty(pageType)) {
            hashMap.put("pageType", pageType);
        }
        if (!TextUtils.isEmpty(id)) {
            hashMap.put("id", id);
        }
        if (pageNum > 0) {
            hashMap.put("pageNum", Integer.valueOf(pageNum));
        }
        return observeSingle(hashMap);
    }

    public LiveData observePagesByEditionAndType(String editionGuid, String pageType) {
        HashMap hashMap = new HashMap();
        if (!TextUtils.isEmpty(editionGuid)) {
            hashMap.put("editionGuid", editionGuid);
        }
        if (!TextUtils.isEmpty(pageType)) {
            hashMap.put("pageType", pageType);
        }
        return observeOrdered(hashMap, "pageNum");
    }

    public List queryPagesByEditions(List editionGuids, String pageType, int pageNum) {
        HashMap hashMap = new HashMap();
        // A null list is skipped, but an empty list is still added; the whole list becomes the
        // editionGuid value, unlike the single strings in the other filters.
        if (editionGuids != null) {
            hashMap.put("editionGuid", editionGuids);
        }
        if (!TextUtils.isEmpty(pageType)) {
            hashMap.put("pageType", pageType);
        }
        if (pageNum > 0) {
            hashMap.put("pageNum", Integer.valueOf(pageNum));
        }
        // This uses query rather than queryOrdered, so no pageNum ordering is requested.
        return query(hashMap);
    }

    /**
     * Tries an insert first and takes the path below only when insert returns -1. Example: if the
     * rejected page has no content and the stored copy differs from it, the stored copy receives
     * the page's fields through updateFrom and is then written back with replace.
     */
    @Transaction
    public void upsertPage(T baseReaderPage) {
        try {
            // The insert was rejected, so the stored row is updated instead
            if (insert(baseReaderPage) == -1L) {
                BaseReaderPage pageToWrite;
                if (!baseReaderPage.hasContent()) {
                    pageToWrite = getPage(baseReaderPage.getEditionGuid(), baseReaderPage.getPageType(), baseReaderPage.getId());
                    if (pageToWrite != null && !pageToWrite.equals(baseReaderPage)) {
                        pageToWrite.updateFrom(baseReaderPage);
                    } else {
                        // Nothing is written when no stored copy exists or when it equals the
                        // incoming page.
                        pageToWrite = null;
                    }
                } else {
                    // A page that has content replaces the stored row exactly as given.
                    pageToWrite = baseReaderPage;
                }
                if (pageToWrite != null) {
                    replace((T) pageToWrite);
                }
                return;
            }
            // This is logged only after a successful insert, because the replace path returns
            // before reaching it.
            Log.d(LOG_TAG, "upsertPage: insert " + baseReaderPage.getPageType() + ", " + baseReaderPage.getId());
        } catch (Throwable throwable) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }
}
