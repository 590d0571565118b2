/*
 * Holds the shared state of a content item (identity, storage location, type, flags and
 * timestamps) and carries it between a Room row, a Parcel and a Java serialization stream. The
 * copy constructor, the Parcel constructor, updateFrom and copyStateFrom send any Throwable to
 * ReaderManager.reportError instead of throwing, so an object can end up only partly filled.
 * updateFrom merges non-empty fields from another IContent and reports whether anything changed,
 * and copyStateFrom builds on it to also carry flags and bookmark time. The Parcel constructor
 * must read values in exactly the order writeToParcel writes them, and subclasses append their own
 * fields after the super call on both sides.
 */
package com.sollario.reader_sdk.component.object.content;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.sollario.reader_sdk.ReaderManager;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Objects;

import unnamed.HashBuilder;
import unnamed.ReflectiveEqualsBuilder;

/**
 * Room entity keyed by mId. It also travels as a Parcelable and through Java serialization, and
 * getSize relies on the latter.
 */
@Entity
public abstract class BaseContent implements IContent, Parcelable, Serializable {
    public static final String TAG = "BaseContent";

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    protected String mId;

    @ColumnInfo(name = "displayName")
    private String mDisplayName;

    @ColumnInfo(name = "url")
    private String mUrl;

    @ColumnInfo(name = "fileName")
    private String mFileName;

    @ColumnInfo(name = "contentDir")
    private String mContentDir;

    @ColumnInfo(name = "contentType")
    private String mContentType;

    @ColumnInfo(name = "isBookmarked")
    private boolean mIsBookmarked = false;

    @ColumnInfo(name = "isDownloaded")
    private boolean mIsDownloaded = false;

    @ColumnInfo(name = "pageType")
    private String mPageType;

    @ColumnInfo(name = "key")
    private String mKey;

    @ColumnInfo(name = "isFromZip")
    private boolean mIsFromZip;

    @ColumnInfo(name = "isEncrypted")
    private boolean mIsEncrypted = false;

    @ColumnInfo(name = "lastModified")
    private long mLastModified = 0L;

    /**
     * Room does not store this flag, but the Parcel form and the copy constructor carry it, and
     * equals and hashCode leave it out.
     */
    @Ignore
    private boolean mIsFromCache;

    /**
     * Cache for getSize, where 0 means not yet computed. Being transient and ignored, it is
     * neither persisted nor serialized, and volatile lets other threads see the cached value.
     */
    @Ignore
    private transient volatile int mCachedSize;

    @ColumnInfo(name = "bookmarkedTime")
    private long mBookmarkedTime = 0L;

    public BaseContent()
    {

    }

    /**
     * Copies identity, location, type and timestamps. mFileName, mKey and the bookmark and
     * download flags are not copied here and keep their defaults.
     */
    public BaseContent(BaseContent baseContent)
    {
        try
        {
            mId = baseContent.getId();
            mUrl = baseContent.getUrl();
            mContentDir = baseContent.getContentDir();
            mContentType = baseContent.getContentType();
            mDisplayName = baseContent.getDisplayName();
            mIsFromCache = baseContent.isFromCache();
            mIsFromZip = baseContent.isFromZip();
            mIsEncrypted = baseContent.isEncrypted();
            mPageType = baseContent.getPageType();
            mLastModified = baseContent.getLastModified();
            mBookmarkedTime = baseContent.getBookmarkedTime();
        }
        catch (Throwable ex)
        {
            // A failure, such as a NullPointerException at the first getter for a null argument,
            // is reported and construction still completes, leaving the fields after the failing
            // step at their defaults.
            ContentException e = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            e.setInternalException(ex);
            ReaderManager.reportError(e);
        }
    }

    /**
     * Reads 15 values in the same order writeToParcel writes them: strings for the text fields,
     * one byte per boolean where non-zero means true, and longs for the two timestamps.
     */
    public BaseContent(Parcel in)
    {
        try
        {
            // A null id throws here, is reported below, and leaves mId and every field after it
            // unread.
            mId = Objects.requireNonNull(in.readString());
            mDisplayName = in.readString();
            mUrl = in.readString();
            mFileName = in.readString();
            mContentDir = in.readString();
            mContentType = in.readString();
            mIsBookmarked = in.readByte() != 0;
            mIsDownloaded = in.readByte() != 0;
            mPageType = in.readString();
            mKey = in.readString();
            mIsFromCache = in.readByte() != 0;
            mIsFromZip = in.readByte() != 0;
            mIsEncrypted = in.readByte() != 0;
            mLastModified = in.readLong();
            mBookmarkedTime = in.readLong();
        }
        catch (Throwable ex)
        {
            ContentException e = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            e.setInternalException(ex);
            ReaderManager.reportError(e);
        }
    }

    /**
     * Needs both a file name and getTitle, which here returns mContentDir, to be non-empty. The
     * file name is appended as one encoded path segment, so a directory of "/data/pages" and a
     * file of "p1.jpg" give "/data/pages/p1.jpg".
     */
    @Override
    public String getPath()
    {
        if (!TextUtils.isEmpty(getFileName()) && !TextUtils.isEmpty(getTitle()))
        {
            return Uri.parse(mContentDir).buildUpon().appendPath(mFileName).toString();
        }
        return null;
    }

    @Override
    public boolean isFromCache()
    {
        return mIsFromCache;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public String getPageType()
    {
        return mPageType;
    }

    @Override
    public String getTitle()
    {
        return mContentDir;
    }

    /**
     * Compares every persisted field except the cache and zip flags. hashCode hashes the same set,
     * which keeps the two consistent, and the getClass check means two different subclasses are
     * never equal.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseContent that = (BaseContent) o;
        return new ReflectiveEqualsBuilder()
                .appendBoolean(mIsBookmarked, that.mIsBookmarked)
                .appendBoolean(mIsDownloaded, that.mIsDownloaded)
                .appendObject(mId, that.mId)
                .appendObject(mContentDir, that.mContentDir)
                .appendObject(mContentType, that.mContentType)
                .appendObject(mFileName, that.mFileName)
                .appendObject(mPageType, that.mPageType)
                .appendObject(mUrl, that.mUrl)
                .appendObject(mKey, that.mKey)
                .appendObject(mDisplayName, that.mDisplayName)
                .appendBoolean(mIsEncrypted, that.isEncrypted())
                .appendLong(mLastModified, that.getLastModified())
                .appendLong(mBookmarkedTime, that.getBookmarkedTime())
                .isEqual();
    }

    @Override
    public boolean isDownloaded()
    {
        return mIsBookmarked;
    }

    public boolean isBookmarked()
    {
        return mIsBookmarked;
    }

    @Override
    public int getSize()
    {
        // Serialized size in bytes, computed once and cached
        if (mCachedSize <= 0)
        {
            ObjectOutputStream oos;
            int result = 1;

            try
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(baos);
                // Serializes the whole object graph, subclass fields included, so the size covers
                // whatever the concrete class holds.
                oos.writeObject(this);

                int size = baos.toByteArray().length;
                result = Math.max(1, size);
            }
            catch (Exception e)
            {
                // not serializable: the size stays 1
            }

            mCachedSize = result;
        }
        return mCachedSize > 0 ? mCachedSize : 1;
    }

    public void setLastModified(long lastModified)
    {
        mLastModified = lastModified;
    }

    public void setPageType(String pageType)
    {
        mPageType = pageType;
    }

    public void setUrl(String url)
    {
        this.mUrl = url;
    }

    @Override
    public String getContentType()
    {
        return mContentType;
    }

    @Override
    public String getDisplayName()
    {
        return mDisplayName;
    }

    @Override
    public String getFileName()
    {
        return mFileName;
    }

    @Override
    public String getId()
    {
        return mId;
    }

    @Override
    public String getKey()
    {
        return mKey;
    }

    @Override
    public long getLastModified()
    {
        return mLastModified;
    }

    @Override
    public String getUrl()
    {
        return mUrl;
    }

    @Override
    public boolean isValid()
    {
        return mIsDownloaded;
    }

    /**
     * True only when the key, the file name and the content directory (through getTitle) are all
     * non-empty.
     */
    @Override
    public boolean hasContent()
    {
        return !TextUtils.isEmpty(getKey()) && !TextUtils.isEmpty(getFileName()) && !TextUtils.isEmpty(getTitle());
    }

    @Override
    public int hashCode()
    {
        return new HashBuilder(17, 37)
                .appendObject(mId)
                .appendObject(mContentDir)
                .appendObject(mContentType)
                .appendObject(mFileName)
                .appendBoolean(mIsBookmarked)
                .appendBoolean(mIsDownloaded)
                .appendObject(mPageType)
                .appendObject(mUrl)
                .appendObject(mKey)
                .appendObject(mDisplayName)
                .appendBoolean(mIsEncrypted)
                .appendLong(mLastModified)
                .appendLong(mBookmarkedTime)
                .toHashCode();
    }

    @Override
    public boolean isFromZip()
    {
        return mIsFromZip;
    }

    public boolean isEncrypted()
    {
        return mIsEncrypted;
    }

    /**
     * Each string field is overwritten only by a non-empty value that differs, so a null or empty
     * source never clears local data. For example, with a local key "a", a source key of "" leaves
     * it unchanged, while "b" sets it and marks the result as modified. A Throwable partway
     * through is reported, the updates made before it are kept, and the flag reflects only those
     * updates.
     */
    public boolean updateFrom(IContent baseContent)
    {
        boolean modified = false;

        try
        {
            String key = baseContent.getKey();
            if (!TextUtils.isEmpty(key) && !key.equals(getKey()))
            {
                modified = true;
                setKey(key);
            }

            String fileName = baseContent.getFileName();
            if (!TextUtils.isEmpty(fileName) && !fileName.equals(getFileName()))
            {
                modified = true;
                setFileName(fileName);
            }

            // Reads the source's getTitle, which in this class returns the content directory, and
            // stores it as the directory.
            String contentDir = baseContent.getTitle();
            if (!TextUtils.isEmpty(contentDir) && !contentDir.equals(getTitle()))
            {
                modified = true;
                setContentDir(contentDir);
            }

            String displayName = baseContent.getDisplayName();
            if (!TextUtils.isEmpty(displayName) && !displayName.equals(getDisplayName()))
            {
                modified = true;
                setDisplayName(displayName);
            }

            String contentType = baseContent.getContentType();
            if (!TextUtils.isEmpty(contentType) && !contentType.equals(getContentType()))
            {
                modified = true;
                setContentType(contentType);
            }

            String pageType = baseContent.getPageType();
            if (!TextUtils.isEmpty(pageType) && !pageType.equals(getPageType()))
            {
                modified = true;
                setPageType(pageType);
            }

            String url = baseContent.getUrl();
            if (!TextUtils.isEmpty(url) && !url.equals(getUrl()))
            {
                modified = true;
                setUrl(url);
            }

            // lastModified only moves forward. With a local value of 100, a remote value of 50
            // leaves it at 100 and unmodified, while 200 sets it to 200 and counts as a change.
            long localNewestModified = this.mLastModified;
            long remoteNewestModified = baseContent.getLastModified();
            long newestModified = Math.max(localNewestModified, remoteNewestModified);

            this.mLastModified = newestModified;

            if (this.mLastModified != localNewestModified)
            {
                modified = true;
            }

            // A true cache or zip flag from the source is always taken, but a false one replaces
            // the local flag only when some other field changed in this call.
            if (modified || baseContent.isFromCache())
            {
                setFromCache(baseContent.isFromCache());
            }

            if (modified || baseContent.isFromZip())
            {
                setFromZip(baseContent.isFromZip());
            }
        }
        catch (Throwable e)
        {
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }

        return modified;
    }

    public long getBookmarkedTime()
    {
        return mBookmarkedTime;
    }

    /**
     * A null source is ignored. After the merge, the encrypted flag is overwritten
     * unconditionally. As implemented here, content.isDownloaded returns the bookmark flag and
     * content.isValid returns the download flag, so both flags are carried over as they stand in
     * the source.
     */
    public void copyStateFrom(BaseContent content)
    {
        if (content != null)
        {
            try
            {
                updateFrom(content);
                setEncrypted(content.isEncrypted());
                setBookmarked(content.isDownloaded());
                setDownloaded(content.isValid());
                // A zero bookmark time in the source never erases a local one.
                if (content.getBookmarkedTime() > 0L)
                {
                    setBookmarkedTime(content.getBookmarkedTime());
                }
            }
            catch (Throwable e)
            {
                ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                ex.setInternalException(e);
                ReaderManager.reportError(ex);
            }
        }
    }

    public void setBookmarkedTime(long bookmarkedTime)
    {
        mBookmarkedTime = bookmarkedTime;
    }

    public void setContentDir(String contentDir)
    {
        mContentDir = contentDir;
    }

    public void setContentType(String contentType)
    {
        mContentType = contentType;
    }

    public void setDisplayName(String displayName)
    {
        mDisplayName = displayName;
    }

    public void setFileName(String fileName)
    {
        mFileName = fileName;
    }

    public void setId(String id)
    {
        mId = id;
    }

    public void setBookmarked(boolean bookmarked)
    {
        mIsBookmarked = bookmarked;
    }

    public void setDownloaded(boolean downloaded)
    {
        mIsDownloaded = downloaded;
    }

    public void setEncrypted(boolean encrypted)
    {
        mIsEncrypted = encrypted;
    }

    /**
     * The write order is the wire format read by the Parcel constructor, and subclasses append
     * their fields after this call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mId);
        dest.writeString(mDisplayName);
        dest.writeString(mUrl);
        dest.writeString(mFileName);
        dest.writeString(mContentDir);
        dest.writeString(mContentType);
        dest.writeByte((byte) (mIsBookmarked ? 1 : 0));
        dest.writeByte((byte) (mIsDownloaded ? 1 : 0));
        dest.writeString(mPageType);
        dest.writeString(mKey);
        dest.writeByte((byte) (mIsFromCache ? 1 : 0));
        dest.writeByte((byte) (mIsFromZip ? 1 : 0));
        dest.writeByte((byte) (mIsEncrypted ? 1 : 0));
        dest.writeLong(mLastModified);
        dest.writeLong(mBookmarkedTime);
    }

    public void setFromCache(boolean fromCache)
    {
        mIsFromCache = fromCache;
    }

    public void setFromZip(boolean fromZip)
    {
        mIsFromZip = fromZip;
    }

    public String getContentDir()
    {
        return mContentDir;
    }

    public void setKey(String key)
    {
        mKey = key;
    }
}
