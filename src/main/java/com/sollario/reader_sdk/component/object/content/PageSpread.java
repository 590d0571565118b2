/*
 * Holds one or two reader pages as a left/right pair and presents them as a single content item.
 * Most content properties come from the same rule: with both pages set, the two page values are
 * joined through ReaderUtils.combineKey, or ORed for flags. With one page, the primary page (left
 * if set, else right) answers alone. With none, the result is null or false. Any Throwable inside
 * these getters is wrapped in a ContentException tagged with TAG and passed to
 * ReaderManager.reportError rather than thrown, and the same default is returned. The two page
 * fields are the only state; constructors, setters, merge and replacePage change them.
 */
package com.sollario.reader_sdk.component.object.content;

import android.text.TextUtils;

import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.ReaderUtils;

public class PageSpread implements IContent, Serializable {

    /**
     * Source tag given to every ContentException this class reports.
     */
    @Ignore
    private static final String TAG = "a";

    /**
     * Left page; null means the spread has no left side, and hasLeft, hasBothPages and
     * getPrimaryPage all rest on that null check.
     */
    private BaseReaderPage mLeft;

    /**
     * Right page; it may be set while the left is null, which makes a right-only spread whose
     * primary page is this one.
     */
    private BaseReaderPage mRight;

    public PageSpread() {
        super();
    }

    public void setRight(BaseReaderPage r) {
        mRight = r;
    }

    /**
     * A two-page spread counts as cached when either side is cached, so one cached page marks the
     * whole spread; a spread with no pages reports false.
     */
    @Override
    public boolean isFromCache() {
        try {
            if (hasBothPages()) {
                return mLeft.isFromCache() || mRight.isFromCache();
            } else if (getPrimaryPage() != null) {
                return getPrimaryPage().isFromCache();
            }
        } catch (Throwable t) {
           ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
           ce.setInternalException(t);
           ReaderManager.reportError(ce);
        }

        return false;
    }

    /**
     * Merges another spread side by side, adopting a side this spread lacks and updating a side it
     * has. Other content is matched to a page by id or url, left first. Content with an empty id
     * goes to the primary page. Returns true if any step that ran reported an update.
     */
    public boolean merge(IContent data) {
        boolean wasUpdated = false;
        try {
            if (data instanceof PageSpread) {
                PageSpread s = (PageSpread)data;
                if (s.hasLeft()) {
                    if (mLeft == null) {
                        mLeft = s.getLeft();
                        wasUpdated = true;
                    } else {
                        // This is the first write to wasUpdated, so a plain assignment loses
                        // nothing; the right-side branch below must OR its result so a left update
                        // is kept.
                        wasUpdated = mLeft.updateFrom(s.getLeft());
                    }
                }

                if (s.hasRight()) {
                    if (mRight == null) {
                        mRight = s.getRight();
                        wasUpdated = true;
                    } else {
                        // updateFrom is placed before the OR so it still runs when the left side
                        // already reported an update; the reverse order would short-circuit and
                        // skip the right merge.
                        wasUpdated = mRight.updateFrom(s.getRight()) || wasUpdated;
                    }
                }
            } else if (data != null) {
                String newId = data.getId();
                String newUrl = data.getUrl();

                if (!TextUtils.isEmpty(newId)) {
                    // When the incoming id or url matches both sides, only the left page is
                    // updated; the url is compared only when it is non-null, and content matching
                    // neither side is dropped with false.
                    if (hasLeft() && (newId.equals(mLeft.getId()) || (newUrl != null && newUrl.equals(mLeft.getUrl())))) {
                        wasUpdated = mLeft.updateFrom(data);
                    } else if (hasRight() && (newId.equals(mRight.getId()) || (newUrl != null && newUrl.equals(mRight.getUrl())))) {
                        wasUpdated = mRight.updateFrom(data);
                    }
                } else {
                    BaseReaderPage p = getPrimaryPage();
                    if (p != null) {
                        wasUpdated = p.updateFrom(data);
                    }
                }
            }
        } catch (Throwable t) {
           ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
           ce.setInternalException(t);
           ReaderManager.reportError(ce);
        }
        return wasUpdated;
    }

    /**
     * With page types A and B the result is combineKey(A, B); a left-only spread returns the left
     * page's type unchanged, and an empty spread returns null.
     */
    @Override
    public String getPageType() {
        try {
            if (hasBothPages()) {
                return ReaderUtils.combineKey(mLeft.getPageType(), mRight.getPageType());
            } else if (getPrimaryPage() != null) {
                return getPrimaryPage().getPageType();
            }
        } catch (Throwable t) {
           ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
           ce.setInternalException(t);
           ReaderManager.reportError(ce);
        }
        return null;
    }

    @Override
    public String getPath() {
        try {
            if (hasBothPages()) {
                return ReaderUtils.combineKey(mLeft.getPath(), mRight.getPath());
            } else if (getPrimaryPage() != null) {
                return getPrimaryPage().getPath();
            }
        } catch (Throwable t) {
           ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
           ce.setInternalException(t);
           ReaderManager.reportError(ce);
        }

        return null;
    }

    @Override
    public String getTitle() {
        try {
            if (hasBothPages()) {
                return ReaderUtils.combineKey(mLeft.getTitle(), mRight.getTitle());
            } else if (getPrimaryPage() != null) {
                return getPrimaryPage().getTitle();
            }
        } catch (Throwable t) {
           ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
           ce.setInternalException(t);
           ReaderManager.reportError(ce);
        }
        return null;
    }

    /**
     * Two-page spreads are equal when each side equals the other's same side. Single-page spreads
     * compare only their primary pages, so a left-only and a right-only spread holding equal pages
     * are equal. A single-page spread against a two-page spread gives false. Two-page other versus
     * single-page this, or a non-PageSpread argument, falls back to Object identity.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof PageSpread) {
            PageSpread otherSpread = (PageSpread) other;
            if (!otherSpread.hasBothPages()) {
                return !hasBothPages() && otherSpread.getPrimaryPage().equals(getPrimaryPage());
            } else {
                BaseReaderPage otherLeft = otherSpread.getLeft();
                BaseReaderPage otherRight = otherSpread.getRight();

                if (hasBothPages()) {
                    boolean leftSame = otherLeft.equals(mLeft);
                    boolean rightSame = otherRight.equals(mRight);
                    return (leftSame && rightSame);
                }
            }
        }
        return super.equals(other);
    }

    /**
     * Either side being downloaded marks the two-page spread as downloaded.
     */
    @Override
    public boolean isDownloaded() {
        try {
            if (hasBothPages()) {
                return mLeft.isDownloaded() || mRight.isDownloaded();
            } else if (getPrimaryPage() != null) {
                return getPrimaryPage().isDownloaded();
            }
        } catch (Throwable t) {
           ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
           ce.setInternalException(t);
           ReaderManager.reportError(ce);
        }

        return false;
    }

    // Size in bytes of this spread once serialized
    @Override
    public int getSize() {
        // Each call serializes the whole object graph, both pages included, into a fresh in-memory
        // buffer, so the cost grows with page data and the figure includes the stream header. Any
        // exception, such as NotSerializableException from a page field, is only printed and gives
        // 0.
        int size = 0;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(this);
            size = baos.toByteArray().length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public String getContentType() {
        try {
            if (hasBothPages()) {
                return ReaderUtils.combineKey(mLeft.getContentType(), mRight.getContentType());
            } else if (getPrimaryPage() != null) {
                return getPrimaryPage().getContentType();
            }
        } catch (Throwable t) {
           ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
           ce.setInternalException(t);
           ReaderManager.reportError(ce);
        }
        return null;
    }

    @Override
    public String getDisplayName() {
        try {
            if (hasBothPages()) {
                return ReaderUtils.combineKey(mLeft.getDisplayName(), mRight.getDisplayName());
            } else if (getPrimaryPage() != null) {
                return getPrimaryPage().getDisplayName();
            }
        } catch (Throwable t) {
           ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
           ce.setInternalException(t);
           ReaderManager.reportError(ce);
        }
        return null;
    }

    @Override
    public String getFileName() {
        try {
            if (hasBothPages()) {
                return ReaderUtils.combineKey(mLeft.getFileName(), mRight.getFileName());
            } else if (getPrimaryPage() != null) {
                return getPrimaryPage().getFileName();
            }
        } catch (Throwable t) {
           ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
           ce.setInternalException(t);
           ReaderManager.reportError(ce);
        }
        return null;
    }

    /**
     * With page ids p1 and p2 this returns combineKey(p1, p2), the combined form that findPageById
     * recognises by its separator.
     */
    @Override
    public String getId() {
        try {
            if (hasBothPages()) {
                return ReaderUtils.combineKey(mLeft.getId(), mRight.getId());
            } else if (getPrimaryPage() != null) {
                return getPrimaryPage().getId();
            }
        } catch (Throwable t) {
           ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
           ce.setInternalException(t);
           ReaderManager.reportError(ce);
        }
        return null;
    }

    @Override
    public String getKey() {
        try {
            if (hasBothPages()) {
                return ReaderUtils.combineKey(mLeft.getKey(), mRight.getKey());
            } else if (getPrimaryPage() != null) {
                return getPrimaryPage().getKey();
            }
        } catch (Throwable t) {
           ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
           ce.setInternalException(t);
           ReaderManager.reportError(ce);
        }
        return null;
    }

    /**
     * Always 0, whatever the pages hold.
     */
    @Override
    public long getLastModified() {
        return 0;
    }

    @Override
    public String getUrl() {
        try {
            if (hasBothPages()) {
                return ReaderUtils.combineKey(mLeft.getUrl(), mRight.getUrl());
            } else if (getPrimaryPage() != null) {
                return getPrimaryPage().getUrl();
            }
        } catch (Throwable t) {
           ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
           ce.setInternalException(t);
           ReaderManager.reportError(ce);
        }
        return null;
    }

    /**
     * A two-page spread is valid when at least one side is valid.
     */
    @Override
    public boolean isValid() {
        try {
            if (hasBothPages()) {
                return mLeft.isValid() || mRight.isValid();
            } else if (getPrimaryPage() != null) {
                return getPrimaryPage().isValid();
            }
        } catch (Throwable t) {
           ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
           ce.setInternalException(t);
           ReaderManager.reportError(ce);
        }

        return false;
    }

    /**
     * Unlike the ORed flag getters, a two-page spread needs content on both sides: a left page
     * with content and a right page without gives false. A single page answers through the primary
     * page.
     */
    @Override
    public boolean hasContent() {
        try {
            if (this.isSpread()) {
                boolean leftHasContent = false;
                boolean rightHasContent = false;

                if (this.hasLeft()) {
                    leftHasContent = this.mLeft.hasContent();
                }

                if (this.hasRight()) {
                    rightHasContent = this.mRight.hasContent();
                }

                if (leftHasContent && rightHasContent) {
                    return true;
                }
            } else if (this.getPrimaryPage().hasContent()) {
                return true;
            }
        } catch (Throwable t) {
           ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
           ce.setInternalException(t);
           ReaderManager.reportError(ce);
        }

        return false;
    }

    /**
     * Mirrors equals so equal spreads hash alike: a single-page spread hashes exactly as its
     * primary page, whichever side it sits on, and a two-page spread hashes the pair in left,
     * right order.
     */
    @Override
    public int hashCode() {
        if (hasBothPages()) {
            return Objects.hash(mLeft, mRight);
        } else if (getPrimaryPage() != null) {
            return getPrimaryPage().hashCode();
        }
        return super.hashCode();
    }

    @Override
    public boolean isFromZip() {
        try {
            if (hasBothPages()) {
                return mLeft.isFromZip() || mRight.isFromZip();
            } else if (getPrimaryPage() != null) {
                return getPrimaryPage().isFromZip();
            }
        } catch (Throwable t) {
           ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
           ce.setInternalException(t);
           ReaderManager.reportError(ce);
        }

        return false;
    }

    public BaseReaderPage getLeft() {
        return mLeft;
    }

    /**
     * The left page wins whenever set; the right is returned only for a right-only spread, and
     * null for an empty one. The single-page branches of the getters all go through this.
     */
    public BaseReaderPage getPrimaryPage() {

        try {
            if (hasLeft()) {
                return mLeft;
            } else if (hasRight()) {
                return mRight;
            }
        } catch (Throwable t) {
           ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
           ce.setInternalException(t);
           ReaderManager.reportError(ce);
        }

        return null;
    }

    /**
     * Only index 0 selects the left page; every other index, negative ones included, returns the
     * right page, which may be null.
     */
    public BaseReaderPage getPage(int index) {
        if (index == 0) {
            return mLeft;
        }
        return mRight;
    }

    /**
     * A null id returns null. For a two-page spread, an id containing the separator is matched
     * case-insensitively against the combined id and resolves to the left page. A combined id that
     * does not match returns null without checking single ids. Otherwise ids are compared exactly,
     * left first.
     */
    public BaseReaderPage findPageById(String id) {
        BaseReaderPage page = null;
        if (id != null) {
            try {
                // "{|}" separates the two page ids of a combined spread id
                if (hasBothPages() && id.contains("{|}")) {
                    if (id.equalsIgnoreCase(ReaderUtils.combineKey(mLeft.getId(), mRight.getId()))) {
                        return mLeft;
                    }
                } else {
                    if (hasLeft() && id.equals(mLeft.getId())) {
                        page = mLeft;
                    }
                    if (hasRight() && page == null && id.equals(mRight.getId())) {
                        page = mRight;
                    }
                }
            } catch (Throwable t) {
               ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
               ce.setInternalException(t);
               ReaderManager.reportError(ce);
            }
        }
        return page;
    }

    /**
     * Page numbers of 0 or below return null without looking; when both sides carry the requested
     * number the left page is returned.
     */
    public BaseReaderPage findPageByNumber(int pageNum) {
        BaseReaderPage page = null;
        if (pageNum > 0) {
            try {
                if (hasLeft() && pageNum == mLeft.getPageNum()) {
                    page = mLeft;
                }
                if (hasRight() && page == null && pageNum == mRight.getPageNum()) {
                    page = mRight;
                }
            } catch (Throwable t) {
               ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
               ce.setInternalException(t);
               ReaderManager.reportError(ce);
            }
        }
        return page;
    }

    /**
     * Counts the non-null sides, so the result is 0, 1 or 2.
     */
    public int getPageCount() {
        int count = 0;
        try {
            if (hasLeft()) {
                count += 1;
            }
            if (hasRight()) {
                count += 1;
            }
        } catch (Throwable t) {
           ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
           ce.setInternalException(t);
           ReaderManager.reportError(ce);
        }

        return count;
    }

    /**
     * Builds a new list on each call in left, right order, skipping null sides, so changing the
     * returned list does not change the spread.
     */
    public List<BaseReaderPage> getPages() {
        List<BaseReaderPage> pgs = new ArrayList<>();
        try {
            if (hasLeft()) {
                pgs.add(mLeft);
            }
            if (hasRight()) {
                pgs.add(mRight);
            }
        } catch (Throwable t) {
           ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
           ce.setInternalException(t);
           ReaderManager.reportError(ce);
        }
        return pgs;
    }

    /**
     * The location is the primary page's edition id, so a two-page spread reports only its left
     * page's edition.
     */
    public String getLocation() {
        try {
            BaseReaderPage page = getPrimaryPage();
            if (page != null) {
                return page.getEditionId();
            }
        } catch (Throwable t) {
           ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
           ce.setInternalException(t);
           ReaderManager.reportError(ce);
        }
        return null;
    }

    public BaseReaderPage getRight() {
        return mRight;
    }

    public boolean hasBothPages() {
        return (hasLeft() && hasRight());
    }

    public boolean hasLeft() {
        return (mLeft != null);
    }

    public boolean hasRight() {
        return (mRight != null);
    }

    /**
     * True only when both sides are set, the same condition as hasBothPages reached through the
     * count.
     */
    public boolean isSpread() {
        try {
            return (getPageCount() > 1);
        } catch (Throwable t) {
           ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
           ce.setInternalException(t);
           ReaderManager.reportError(ce);
        }
        return false;
    }

    /**
     * Either side being encrypted marks the two-page spread encrypted.
     */
    public boolean isEncrypted2() {
        try {
            if (hasBothPages()) {
                return mLeft.isEncrypted() || mRight.isEncrypted();
            } else if (getPrimaryPage() != null) {
                return getPrimaryPage().isEncrypted();
            }
        } catch (Throwable t) {
           ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
           ce.setInternalException(t);
           ReaderManager.reportError(ce);
        }
        return false;
    }

    public void setLeft(BaseReaderPage p) {
        mLeft = p;
    }

    /**
     * Puts the given page on every side whose id equals its id, so if both sides share that id
     * both are replaced. A page matching neither side, or a null page, leaves the spread
     * unchanged.
     */
    public void replacePage(BaseReaderPage page) {
        try {
            if (page != null) {
                String id = page.getId();
                if (hasLeft() && id.equals(mLeft.getId())) {
                    mLeft = page;
                }
                if (hasRight() && id.equals(mRight.getId())) {
                    mRight = page;
                }
            }
        } catch (Throwable t) {
           ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
           ce.setInternalException(t);
           ReaderManager.reportError(ce);
        }
    }

    /**
     * A single page given here always goes on the left, making it the primary page.
     */
    public PageSpread(BaseReaderPage b) {
        super();
        mLeft = b;
    }

    public PageSpread(BaseReaderPage a, BaseReaderPage b) {
        super();
        mLeft = a;
        mRight = b;
    }

    /**
     * The flag picks the side: false builds a right-only spread, whose primary page is still this
     * page.
     */
    public PageSpread(BaseReaderPage page, boolean left) {
        super();
        if (left) {
            mLeft = page;
        } else {
            mRight = page;
        }
    }
}
