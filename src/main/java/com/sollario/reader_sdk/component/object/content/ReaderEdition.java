/*
 * Models one edition of a publication as both a Room entity and a Parcelable, layered on
 * PageCollection. Publication name, popup list URL and file name, last-modified string and
 * download time are stored as columns and parceled after the superclass data. Page zero, articles
 * and edition type live only in memory. updateFrom merges non-empty values from another
 * ReaderEdition, then runs the superclass merge, and adopts the source's last-modified string only
 * if that merge raised getLastModified(). Failures in the constructors and the first half of the
 * merge are wrapped in ContentException and passed to ReaderManager.reportError instead of being
 * thrown.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;

@Entity
public class ReaderEdition extends PageCollection {

    /**
     * Tag attached to reported errors; it evaluates to "PS_ReaderEdition".
     */
    public static final String LOG_TAG = "PS_" + ReaderEdition.class.getSimpleName();

    /**
     * Android rebuilds editions from a Parcel through this creator, which hands the Parcel to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ReaderEdition> CREATOR = new Parcelable.Creator<ReaderEdition>() {

        public ReaderEdition createFromParcel(Parcel in) {
            return new ReaderEdition(in);
        }

        public ReaderEdition[] newArray(int size) {
            return new ReaderEdition[size];
        }

    };

    /**
     * The edition type is neither persisted nor parceled, so after a Parcel or database round trip
     * it is back to UNKNOWN.
     */
    public enum EditionType{
        REPLICA_PDF,
        TEMPLATE,
        UNKNOWN
    }

    public ReaderEdition() {
    }

    /**
     * The article list is shared by reference, not copied, so changes to it show in both objects;
     * page zero is not copied and starts as null.
     */
    public ReaderEdition(ReaderEdition other){
        super(other);
        try {
            mPublicationName = other.getPublicationName();
            mPopupListUrl = other.getPopupListUrl();
            mPopupListFileName = other.getPopupListFileName();
            mLastModifiedString = other.getLastModifiedString();
            mDownloadTime = other.getDownloadTime();
            mArticles = other.getArticles();
            mEditionType = other.getEditionType();
        } catch (Throwable e) {
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            error.setInternalException(e);
            ReaderManager.reportError(error);
        }
    }

    /**
     * Reads must follow writeToParcel exactly: superclass data first, then name, popup URL, popup
     * file name, last-modified string and download time. Articles, page zero and edition type are
     * not carried.
     */
    public ReaderEdition(Parcel in) {
        super(in);
        try {
            mPublicationName = in.readString();
            mPopupListUrl = in.readString();
            mPopupListFileName = in.readString();
            mLastModifiedString = in.readString();
            mDownloadTime = in.readLong();
        } catch (Throwable e) {
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            error.setInternalException(e);
            ReaderManager.reportError(error);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a ReaderEdition.
     * Only the superclass state and the five persisted fields count; articles, page zero and
     * edition type are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if ((obj == null) || (obj.getClass() != this.getClass())) {
            return false;
        }
        ReaderEdition edition = (ReaderEdition) obj;
        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .append(mLastModifiedString, edition.mLastModifiedString)
                .append(mPopupListFileName, edition.mPopupListFileName)
                .append(mPopupListUrl, edition.mPopupListUrl)
                .append(mPublicationName, edition.mPublicationName)
                .append(mDownloadTime, edition.mDownloadTime)
                .isEquals();
    }

    @Ignore
    private PageZero mPageZero;

    @Ignore
    private PageSpreadList mArticles;

    @Ignore
    private EditionType mEditionType = EditionType.UNKNOWN;

    @ColumnInfo(name="publicationName")
    private String mPublicationName;

    @ColumnInfo(name="popupListUrl")
    private String mPopupListUrl;

    @ColumnInfo(name="popupListFileName")
    private String mPopupListFileName;

    @ColumnInfo(name="lastModifiedString")
    private String mLastModifiedString;

    /**
     * updateFrom treats 0 as unset and never copies a zero download time over an existing one.
     */
    @ColumnInfo(name="downloadTime")
    private long mDownloadTime;

    public PageSpreadList getArticles() {
        return mArticles;
    }

    public long getDownloadTime() {
        return mDownloadTime;
    }

    public EditionType getEditionType() {
        return mEditionType;
    }

    public String getLastModifiedString() {
        return mLastModifiedString;
    }

    public String getPopupListFileName() {
        return mPopupListFileName;
    }

    public String getPopupListUrl() {
        return mPopupListUrl;
    }

    public String getPublicationName() {
        return mPublicationName;
    }

    public void setArticles(PageSpreadList articles) {
        mArticles = articles;
    }

    public void setDownloadTime(long downloadTime) {
        mDownloadTime = downloadTime;
    }

    /**
     * The edition GUID is the inherited id, so setEditionGuid and setId write the same value.
     */
    public void setEditionGuid(String editionGuid) {
        this.setId(editionGuid);
    }

    @Override
    public String getEditionGuid() {
        return this.getId();
    }

    public void setEditionType(EditionType editionType) {
        mEditionType = editionType;
    }

    /**
     * Hashes the same fields that equals compares, so equal editions get equal hash codes.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(mLastModifiedString)
                .append(mPopupListFileName)
                .append(mPopupListUrl)
                .append(mPublicationName)
                .append(mDownloadTime)
                .toHashCode();
    }

    public void setLastModifiedString(String lastModifiedString) {
        mLastModifiedString = lastModifiedString;
    }

    public void setPageZero(PageZero pageZero) {
        mPageZero = pageZero;
    }

    /**
     * Returns only the superclass merge's result, so changes to this class's own fields do not
     * affect it. Strings are taken from the source only when they are non-empty and different. For
     * example, a source popup URL of "" leaves the current URL in place.
     */
    @Override
    public boolean updateFrom(IContent updateTo) {
        try {
            if(updateTo instanceof ReaderEdition){
                ReaderEdition sourceEdition = (ReaderEdition) updateTo;
                PageSpreadList articles = sourceEdition.getArticles();
                // A null article list in the source means there is nothing to take; any non-null
                // list replaces the current one by reference.
                if(articles != null){
                    mArticles = articles;
                }
                String popupListFileName = sourceEdition.getPopupListFileName();
                if(!TextUtils.isEmpty(popupListFileName) && !popupListFileName.equals(this.getPopupListFileName())){
                    this.setPopupListFileName(popupListFileName);
                }
                String popupListUrl = sourceEdition.getPopupListUrl();
                if(!TextUtils.isEmpty(popupListUrl) && !popupListUrl.equals(this.getPopupListUrl())){
                    this.setPopupListUrl(popupListUrl);
                }
                String publicationName = sourceEdition.getPublicationName();
                if(!TextUtils.isEmpty(publicationName) && !publicationName.equals(this.getPublicationName())){
                    this.setPublicationName(publicationName);
                }
                long downloadTime = sourceEdition.getDownloadTime();
                if(downloadTime != 0 && downloadTime != this.getDownloadTime()){
                    this.setDownloadTime(downloadTime);
                }
            }
        } catch (Throwable e) {
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            error.setInternalException(e);
            ReaderManager.reportError(error);
        }
        // The timestamp is captured before the superclass merge so the code can tell whether the
        // merge advanced it. For example, 100 before and 200 after copies the source's
        // last-modified string; 100 before and 100 after keeps the current string.
        long latestModified = this.getLastModified();
        boolean ret = super.updateFrom(updateTo);
        if(updateTo instanceof ReaderEdition){
            ReaderEdition sourceEdition = (ReaderEdition) updateTo;
            if(this.getLastModified() > latestModified){
                String lastModified = sourceEdition.getLastModifiedString();
                if(!TextUtils.isEmpty(lastModified)) {
                    this.setLastModifiedString(lastModified);
                }
            }
            // This repeats the download-time rule after the superclass merge and outside the try.
            // A non-zero source value that differs from the current one is therefore the final
            // value.
            long downloadTime = sourceEdition.getDownloadTime();
            if(downloadTime != 0 && downloadTime != this.getDownloadTime()){
                this.setDownloadTime(downloadTime);
            }
        }
        return ret;
    }

    public void setPopupListFileName(String popupListFileName) {
        mPopupListFileName = popupListFileName;
    }

    public void setPopupListUrl(String popupListUrl) {
        mPopupListUrl = popupListUrl;
    }

    public void setPublicationName(String publicationName) {
        mPublicationName = publicationName;
    }

    /**
     * The write order must match the Parcel constructor's read order, or every later value is read
     * into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(mPublicationName);
        out.writeString(mPopupListUrl);
        out.writeString(mPopupListFileName);
        out.writeString(mLastModifiedString);
        out.writeLong(mDownloadTime);
    }

}
