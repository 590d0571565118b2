/*
 * Models a single reader page as a Room entity and Parcelable, extending BaseReaderPage. It holds
 * a view id, a thumbs page id, three flags, an optional media object list, and URLs or file names
 * for media objects, the page file and its thumbnail. The Parcel layout is: superclass data, two
 * strings, three flag bytes, a presence byte followed by the list if it is present, then five
 * strings. updateFrom copies values from another ReaderPage before it returns the superclass
 * merge's result. For the overridden accessors, getImage yields the thumbnail URL, getDate yields
 * null and shouldUseCustomName yields false.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * With inheritSuperIndices set, Room also applies the index definitions declared on the superclass
 * entity to this table.
 */
@Entity(inheritSuperIndices=true)
public class ReaderPage extends BaseReaderPage{

    /**
     * Tag attached to reported errors.
     */
    @Ignore
    private static final String TAG = ReaderPage.class.getSimpleName();

    /**
     * Android rebuilds pages from a Parcel through this creator, which delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ReaderPage> CREATOR = new Parcelable.Creator<ReaderPage>() {

        public ReaderPage createFromParcel(Parcel in) {
            return new ReaderPage(in);
        }

        public ReaderPage[] newArray(int size) {
            return new ReaderPage[size];
        }

    };

    /**
     * This page type never supplies a date.
     */
    @Override
    public String getDate() {
        return null;
    }

    @Override
    public boolean shouldUseCustomName() {
        return false;
    }

    public ReaderPage() {
    }

    /**
     * The media object list is shared by reference with the source page, so changes to it made
     * through either page show in both.
     */
    public ReaderPage(ReaderPage other){
        super(other);
        try {
            mViewId = other.getViewId();
            mThumbsPageId = other.getThumbsPageId();
            mPreview = other.isPreview();
            mSuggestDoublePageMode = other.isSuggestDoublePageMode();
            mLoadedSafely = other.isLoadedSafely();
            mMediaObjects = other.mMediaObjects;
            mMediaObjectsUrl = other.getMediaObjectsUrl();
            mMediaObjectsFileName = other.getMediaObjectsFileName();
            mPageFileName = other.getPageFileName();
            mThumbnailUrl = other.getThumbnailUrl();
            mThumbnailFileName = other.getThumbnailFileName();
        } catch (Throwable e) {
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            error.setInternalException(e);
            ReaderManager.reportError(error);
        }
    }

    /**
     * Each read must match writeToParcel's order after the superclass data.
     */
    public ReaderPage(Parcel in) {
        super(in);
        try {
            mViewId = in.readString();
            mThumbsPageId = in.readString();
            // A flag is written as one byte, 1 or 0, and any non-zero byte is read back as true.
            mPreview = in.readByte() != 0;
            mSuggestDoublePageMode = in.readByte() != 0;
            mLoadedSafely = in.readByte() != 0;
            // The presence byte keeps null and empty apart. A null list was written as 0x00 and
            // comes back null. An empty list was written as 0x01 followed by an empty list, so it
            // comes back as an empty list.
            if (in.readByte() == 0x01) {
                mMediaObjects = new ArrayList();
                // MediaObject's class loader is passed so the list elements can be rebuilt as
                // MediaObject instances.
                in.readList(mMediaObjects, MediaObject.class.getClassLoader());
            } else {
                mMediaObjects = null;
            }
            mMediaObjectsUrl = in.readString();
            mMediaObjectsFileName = in.readString();
            mPageFileName = in.readString();
            mThumbnailUrl = in.readString();
            mThumbnailFileName = in.readString();
        } catch (Throwable e) {
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            error.setInternalException(e);
            ReaderManager.reportError(error);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Requires the exact same runtime class and compares the superclass state plus all eleven
     * fields. The media lists are compared with List.equals, which checks elements in order.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if ((obj == null) || (obj.getClass() != this.getClass())) {
            return false;
        }
        ReaderPage page = (ReaderPage) obj;
        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .append(mViewId, page.mViewId)
                .append(mThumbsPageId, page.mThumbsPageId)
                .append(mPreview, page.mPreview)
                .append(mSuggestDoublePageMode, page.mSuggestDoublePageMode)
                .append(mLoadedSafely, page.mLoadedSafely)
                .append(mMediaObjects, page.mMediaObjects)
                .append(mMediaObjectsUrl, page.mMediaObjectsUrl)
                .append(mMediaObjectsFileName, page.mMediaObjectsFileName)
                .append(mPageFileName, page.mPageFileName)
                .append(mThumbnailUrl, page.mThumbnailUrl)
                .append(mThumbnailFileName, page.mThumbnailFileName)
                .isEquals();
    }

    @ColumnInfo(name="viewId")
    private String mViewId;

    @ColumnInfo(name="thumbsPageId")
    private String mThumbsPageId;

    @ColumnInfo(name="preview")
    private boolean mPreview;

    @ColumnInfo(name="suggestDoublePageMode")
    private boolean mSuggestDoublePageMode;

    @ColumnInfo(name="loadedSafely")
    private boolean mLoadedSafely;

    /**
     * A List is not a plain column type, so Room can store it only through a type converter.
     */
    @ColumnInfo(name="mediaObjects")
    private List<MediaObject> mMediaObjects;

    @ColumnInfo(name="mediaObjectsUrl")
    private String mMediaObjectsUrl;

    @ColumnInfo(name="mediaObjectsFileName")
    private String mMediaObjectsFileName;

    @ColumnInfo(name="pageFileName")
    private String mPageFileName;

    @ColumnInfo(name="thumbnailUrl")
    private String mThumbnailUrl;

    @ColumnInfo(name="thumbnailFileName")
    private String mThumbnailFileName;

    /**
     * Returns the held list itself, not a copy.
     */
    public List getMediaObjects() {
        return mMediaObjects;
    }

    public String getMediaObjectsFileName() {
        return mMediaObjectsFileName;
    }

    public String getMediaObjectsUrl() {
        return mMediaObjectsUrl;
    }

    public String getPageFileName() {
        return mPageFileName;
    }

    public String getThumbnailFileName() {
        return mThumbnailFileName;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public String getThumbsPageId() {
        return mThumbsPageId;
    }

    public String getViewId() {
        return mViewId;
    }

    public boolean isLoadedSafely() {
        return mLoadedSafely;
    }

    public boolean isPreview() {
        return mPreview;
    }

    public boolean isSuggestDoublePageMode() {
        return mSuggestDoublePageMode;
    }

    public void setLoadedSafely(boolean loadedSafely) {
        mLoadedSafely = loadedSafely;
    }

    public void setMediaObjects(List mediaObjects) {
        mMediaObjects = mediaObjects;
    }

    public void setMediaObjectsFileName(String mediaObjectsFileName) {
        mMediaObjectsFileName = mediaObjectsFileName;
    }

    public void setMediaObjectsUrl(String mediaObjectsUrl) {
        mMediaObjectsUrl = mediaObjectsUrl;
    }

    public void setPageFileName(String pageFileName) {
        mPageFileName = pageFileName;
    }

    /**
     * Hashes exactly the fields that equals compares, in the same order, so equal pages get equal
     * hash codes.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(mViewId)
                .append(mThumbsPageId)
                .append(mPreview)
                .append(mSuggestDoublePageMode)
                .append(mLoadedSafely)
                .append(mMediaObjects)
                .append(mMediaObjectsUrl)
                .append(mMediaObjectsFileName)
                .append(mPageFileName)
                .append(mThumbnailUrl)
                .append(mThumbnailFileName)
                .toHashCode();
    }

    public void setPreview(boolean preview) {
        mPreview = preview;
    }

    public void setSuggestDoublePageMode(boolean suggestDoublePageMode) {
        mSuggestDoublePageMode = suggestDoublePageMode;
    }

    /**
     * Strings are taken only when non-empty and different, so a source thumbnail URL of "" leaves
     * the current "a" unchanged. The method has no try/catch, so an exception here propagates to
     * the caller. It returns only the superclass merge's result.
     */
    @Override
    public boolean updateFrom(IContent updateTo) {
         if(updateTo instanceof ReaderPage){
             ReaderPage sourcePage = (ReaderPage) updateTo;
             String viewId = sourcePage.getViewId();
             if(!TextUtils.isEmpty(viewId) && !viewId.equals(this.getViewId())){
                 this.setViewId(viewId);
             }
             String thumbsPageId = sourcePage.getThumbsPageId();
             if(!TextUtils.isEmpty(thumbsPageId) && !thumbsPageId.equals(this.getThumbsPageId())){
                 this.setThumbsPageId(thumbsPageId);
             }
             // A boolean has no unset value, so each flag always mirrors the source. For example,
             // a current preview of true becomes false if the source says false.
             boolean isPreview = sourcePage.isPreview();
             if(isPreview != this.isPreview()){
                 this.setPreview(isPreview);
             }
             boolean suggestDoublePageMode = sourcePage.isSuggestDoublePageMode();
             if(suggestDoublePageMode != this.isSuggestDoublePageMode()){
                 this.setSuggestDoublePageMode(suggestDoublePageMode);
             }
             boolean loadedSafely = sourcePage.isLoadedSafely();
             if(loadedSafely != this.isLoadedSafely()){
                 this.setLoadedSafely(loadedSafely);
             }
             // Only a null source list is skipped. An empty source list is not equal to a
             // non-empty current list, so it replaces it.
             List mediaObjects = sourcePage.getMediaObjects();
             if(mediaObjects != null && !mediaObjects.equals(this.getMediaObjects())){
                 this.setMediaObjects(mediaObjects);
             }
             String mediaObjectsUrl = sourcePage.getMediaObjectsUrl();
             if(!TextUtils.isEmpty(mediaObjectsUrl) && !mediaObjectsUrl.equals(this.getMediaObjectsUrl())){
                 this.setMediaObjectsUrl(mediaObjectsUrl);
             }
             String mediaObjectsFileName = sourcePage.getMediaObjectsFileName();
             if(!TextUtils.isEmpty(mediaObjectsFileName) && !mediaObjectsFileName.equals(this.getMediaObjectsFileName())){
                 this.setMediaObjectsFileName(mediaObjectsFileName);
             }
             String pageFileName = sourcePage.getPageFileName();
             if(!TextUtils.isEmpty(pageFileName) && !pageFileName.equals(this.getPageFileName())){
                 this.setPageFileName(pageFileName);
             }
             String thumbnailUrl = sourcePage.getThumbnailUrl();
             if(!TextUtils.isEmpty(thumbnailUrl) && !thumbnailUrl.equals(this.getThumbnailUrl())){
                 this.setThumbnailUrl(thumbnailUrl);
             }
             String thumbnailFileName = sourcePage.getThumbnailFileName();
             if(!TextUtils.isEmpty(thumbnailFileName) && !thumbnailFileName.equals(this.getThumbnailFileName())){
                 this.setThumbnailFileName(thumbnailFileName);
             }
         }
        return super.updateFrom(updateTo);
    }

    public void setThumbnailFileName(String thumbnailFileName) {
        mThumbnailFileName = thumbnailFileName;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        mThumbnailUrl = thumbnailUrl;
    }

    public void setThumbsPageId(String thumbsPageId) {
        mThumbsPageId = thumbsPageId;
    }

    public void setViewId(String viewId) {
        mViewId = viewId;
    }

    /**
     * The image shown for a page is its thumbnail URL.
     */
    @Override
    public String getImage(){
        return getThumbnailUrl();
    }

    /**
     * The write order must match the Parcel constructor's read order, or every later value is read
     * into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(mViewId);
        out.writeString(mThumbsPageId);
        out.writeByte((byte) (mPreview ? 1 : 0));
        out.writeByte((byte) (mSuggestDoublePageMode ? 1 : 0));
        out.writeByte((byte) (mLoadedSafely ? 1 : 0));
        // A presence byte comes before the list so the reader can restore null as null.
        if (mMediaObjects == null) {
            out.writeByte((byte) (0x00));
        } else {
            out.writeByte((byte) (0x01));
            out.writeList(mMediaObjects);
        }
        out.writeString(mMediaObjectsUrl);
        out.writeString(mMediaObjectsFileName);
        out.writeString(mPageFileName);
        out.writeString(mThumbnailUrl);
        out.writeString(mThumbnailFileName);
    }
}
