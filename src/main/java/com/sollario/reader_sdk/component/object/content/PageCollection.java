package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.HashBuilder;
import unnamed.ReflectiveEqualsBuilder;

/**
 * Room table for an edition's page collection; the spread list and date formatter are not stored
 * as columns.
 */
@Entity
public class PageCollection extends BaseContent implements Comparable<PageCollection> {

    public static final String LOG_TAG = "PS_" + PageCollection.class.getSimpleName();
    public static final Parcelable.Creator<PageCollection> CREATOR = new Parcelable.Creator<PageCollection>() {
        @Override
        public PageCollection createFromParcel(Parcel in) {
            return new PageCollection(in);
        }

        @Override
        public PageCollection[] newArray(int size) {
            return new PageCollection[size];
        }
    };
    @Ignore
    private final transient SimpleDateFormat mDateFormatter;
    @Ignore
    private PageSpreadList mPages;
    @ColumnInfo(name = "date")
    private String mDate;
    @ColumnInfo(name = "name")
    private String mName;
    @ColumnInfo(name = "pageCount")
    private int mPageCount;
    @ColumnInfo(name = "publicationId")
    private String mPublicationId;
    @ColumnInfo(name = "zipUrl")
    private String mZipUrl;
    @ColumnInfo(name = "sections")
    private List<ReaderSection> mSections;

    //region Constructor

    /**
     * Creates and sets up the Date Formatter.
     */
    public PageCollection() {
        super();
        // Day/month/year pattern in the device's default locale; compareTo expects mDate in this
        // form.
        mDateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    }

    //endregion

    //region Interfaces (Comparable)

    @Override
    public int compareTo(final PageCollection b) {
        // A date that is not parsed compares as -1. Both dates are always parsed, so an unparsed
        // date sorts before any parsed one. A null date or one not in dd/MM/yyyy form also lands
        // in the catch.
        long aDate = -1;
        long bDate = -1;
        try {
            try {
                aDate = mDateFormatter.parse(mDate).getTime();
            } finally {
                bDate = mDateFormatter.parse(b.mDate).getTime();
            }
        } catch (Throwable t) {
            // Reporting is wrapped so that a failure while reporting cannot escape compareTo.
            try {
                //Report the exception, then still compare.
                final ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
                ce.setInternalException(t);
                ReaderManager.reportError(ce);
            } catch (Throwable ignored) {
            }
        }
        //Positive if A is after B
        return (aDate > bDate) ? 1 : (aDate < bDate) ? -1 : 0;
    }

    //endregion

    //region Getters

    /**
     * @return The date format used when comparing pagecollections dates.
     */
    public SimpleDateFormat getDateFormatter() {
        return mDateFormatter;
    }

    /**
     * Fetch the PageCount associated with this PageCollection.
     *
     * @return int PageCount
     */
    public int getPageCount() {
        // A positive stored count wins. Otherwise the count comes from the spread list, or is 0
        // when there is none.
        if (mPageCount > 0) {
            return mPageCount;
        } else {
            if (mPages != null) {
                return mPages.getPageCount();
            } else {
                return 0;
            }
        }
    }

    /**
     * @return {@link PageSpreadList} for this PageCollection
     */
    public PageSpreadList getPages() {
        return mPages;
    }

    /**
     * @return {@link List} of pages, or an empty list when no pages are set.
     */
    public List<BaseReaderPage> getPageList() {
        if (mPages == null) {
            // A fresh empty list on each call, so changes made to it are not kept.
            return new ArrayList<>(0);
        } else {
            return mPages.getPageList();
        }
    }

    /**
     * @return {@link String}  representing the parent/associated publication ID.
     */
    public String getPublicationId() {
        return mPublicationId;
    }

    /**
     * Finds the section for the provided pagenumber (zero based)
     *
     * @param pageNumber - The page to find the section for.
     * @return {@link ReaderSection}
     */
    public ReaderSection findSectionForPage(int pageNumber) {
        // Stays null when there are no sections or when the first target lies after the page.
        ReaderSection se = null;
        try {
            if (mSections != null) {
                for (int x = 0; x < mSections.size(); x++) {
                    final ReaderSection s = mSections.get(x);
                    // Section targets are one-based page numbers held as strings, while pageNumber
                    // is zero-based, hence the +1. Sections are walked in list order and the last
                    // one whose target is at or before the page wins, so the list must be in
                    // ascending order. Example: targets 1, 5 and 9 with pageNumber 5 (page 6) give
                    // the section with target 5.
                    if (Integer.parseInt(s.target) > pageNumber + 1) {
                        break;
                    }
                    se = s;
                }
            }
        } catch (Throwable ex) {
            // A non-numeric target ends the search here; the error is reported and the last
            // section matched so far is returned.
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG));
        }
        return se;
    }

    /**
     * @return {@link List} of {@link ReaderSection}
     */
    public List<ReaderSection> getSections() {
        return mSections;
    }

    /**
     * @return {@link String} ZipUrl of the associated zip file
     */
    public String getZipUrl() {
        return mZipUrl;
    }

    //endregion

    //region Setters

    /**
     * Stores the provided date
     *
     * @param date
     */
    public void setDate(String date) {
        mDate = date;
    }

    /**
     * Sets the collection name
     *
     * @param name the name to use.
     */
    public void setName(String name) {
        mName = name;
    }

    /**
     * Sets the page count.
     *
     * @param pageCount - {@link Integer}
     */
    public void setPageCount(int pageCount) {
        this.mPageCount = pageCount;
    }

    /**
     * Grants the ability to set the pages globally for this PageCollection.
     *
     * @param pages
     */
    public void setPages(final PageSpreadList pages) {
        // Replaces the list by reference and always calls onPagesChanged, even for null.
        mPages = pages;
        onPagesChanged();
    }

    /**
     * Sets the pages from the provided list, creating the spread list if needed.
     *
     * @param pages. {@link List} of {@link ReaderPage}
     */
    public void setPageList(final List pages) {
        try {
            // The spread list is created on first use; after that the same object is kept and
            // given the new pages.
            if (mPages == null) {
                mPages = new PageSpreadList(pages);
            } else {
                mPages.assignPages(pages);
            }
            onPagesChanged();
        } catch (Throwable t) {
            final ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Sets the publicationId associated with this pagecollection
     */
    public void setPublicationId(String publicationId) {
        mPublicationId = publicationId;
    }

    /**
     * Sets the list of {@link ReaderSection}
     *
     * @param sections
     */
    public void setSections(List sections) {
        mSections = sections;
    }

    /**
     * Sets the url of the associated PageCollection Zip file.
     */
    public void setZipUrl(String zipUrl) {
        mZipUrl = zipUrl;
    }

    /**
     * Called after the pages have been changed.
     */
    public void onPagesChanged() {
    }

    //endregion

    //region Interfaces (Parcelable)

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final PageCollection that = (PageCollection) o;
        // Must compare the same fields that hashCode uses; the date formatter is left out of both.
        return new ReflectiveEqualsBuilder()
                .updateEqual(super.equals(o))
                .appendObject(mPages, that.mPages)
                .appendInt(mPageCount, that.mPageCount)
                .appendObject(mDate, that.mDate)
                .appendObject(mName, that.mName)
                .appendObject(mPublicationId, that.mPublicationId)
                .appendObject(mZipUrl, that.mZipUrl)
                .appendObject(mSections, that.mSections)
                .isEqual();
    }

    //endregion

    //region Methods

    public String getDate() {
        return mDate;
    }

    public String getEditionGuid() {
        return getId();
    }

    public String getName() {
        return mName;
    }

    @Override
    public boolean hasContent() {
        // Needs a non-empty spread list as well as whatever the base class requires.
        return mPages != null && mPages.size() > 0 && super.hasContent();
    }

    @Override
    public int hashCode() {
        // Keep in step with equals.
        return new HashBuilder(17, 37)
                .appendSuper(super.hashCode())
                .appendObject(mPages)
                .appendObject(mDate)
                .appendObject(mName)
                .appendInt(mPageCount)
                .appendObject(mPublicationId)
                .appendObject(mZipUrl)
                .appendObject(mSections)
                .toHashCode();
    }

    @Override
    public boolean updateFrom(final IContent object) {
        try {
            if (object instanceof PageCollection) {
                final PageCollection data = (PageCollection) object;

                //Update PageSpreadList
                final PageSpreadList pageSpreads = data.getPages();
                // Pages and sections are taken by reference, and only when the source has them;
                // null never clears them here.
                if (pageSpreads != null) {
                    setPages(pageSpreads);
                }

                //Update Page Count, if greater than 0
                if (data.getPageCount() > 0) {
                    setPageCount(data.getPageCount());
                }

                //Update Sections
                final List sections = data.getSections();
                if (sections != null) {
                    setSections(sections);
                }

                //Update Date
                final String date = data.getDate();
                // Null or empty strings never overwrite the current values.
                if (!TextUtils.isEmpty(date) && !date.equals(getDate())) {
                    setDate(date);
                }

                //Update Name
                final String name = data.getName();
                if (!TextUtils.isEmpty(name) && !name.equals(getName())) {
                    setName(name);
                }

                //Update PageCount (if changed)
                final int pageCount = data.getPageCount();
                // Unlike the check above, this also copies a zero count when the source brings a
                // spread list. A stored 0 makes getPageCount fall back to that list.
                if (pageCount != -1 && pageCount != getPageCount() && (pageCount > 0 || pageSpreads != null)) {
                    setPageCount(pageCount);
                }

                //Update PublicationId
                final String publicationId = data.getPublicationId();
                if (!TextUtils.isEmpty(publicationId) && !publicationId.equals(getPublicationId())) {
                    setPublicationId(publicationId);
                }

                //Update ZipUrl
                final String zipUrl = data.getZipUrl();
                if (!TextUtils.isEmpty(zipUrl) && !zipUrl.equals(getZipUrl())) {
                    setZipUrl(zipUrl);
                }
            }
        } catch (Throwable t) {
            // Errors are reported, and the base class update still runs; the result always comes
            // from super.updateFrom.
            final ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return super.updateFrom(object);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Field order must match the Parcel constructor. The spread list is not written, so a
        // revived copy has none and getPageCount relies on the stored count.
        super.writeToParcel(dest, flags);
        dest.writeString(mName);
        dest.writeInt(mPageCount);
        dest.writeString(mPublicationId);
        dest.writeString(mZipUrl);
        dest.writeString(mDate);
        //Write Sections
        if (mSections == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(mSections);
        }
    }

    /**
     * Creates a copy of the provided collection.
     *
     * @param other - Object to be duplicated
     */
    public PageCollection(final PageCollection other) {
        super(other);
        mName = other.getName();
        // Uses getPageCount(), so a count derived from the spread list becomes the copy's stored
        // count.
        mPageCount = other.getPageCount();
        mPublicationId = other.getPublicationId();
        mZipUrl = other.getZipUrl();
        mDate = other.mDate;
        // The spread list is shared with the source, not copied.
        mPages = other.getPages();
        final List sections = other.getSections();
        // Sections are copied one by one; a null source list becomes an empty list.
        mSections = new ArrayList<>();
        if (sections != null) {
            for (Object section : sections) {
                mSections.add(new ReaderSection((ReaderSection) section));
            }
        }
        mDateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    }

    /**
     * Revives and unparcelable this model.
     *
     * @param in - {@link Parcel} to read data from
     */
    public PageCollection(final Parcel in) {
        super(in);
        // Assigned before the try, so the final field is set even when reading fails.
        mDateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        try {
            //Read data from parcel
            mName = in.readString();
            mPageCount = in.readInt();
            mPublicationId = in.readString();
            mZipUrl = in.readString();
            mDate = in.readString();
            if (in.readByte() == 0x01) {
                mSections = new ArrayList();
                in.readList(mSections, ReaderSection.class.getClassLoader());
            } else {
                mSections = null;
            }
        } catch (Throwable t) {
            // A failed read is reported, and the remaining fields keep their defaults.
            final ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    //endregion
}
