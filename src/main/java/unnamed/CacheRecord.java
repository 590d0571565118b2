/*
 * Describes one cached file for Room: the directory and filename it is stored under, the URL it
 * came from and a hashed form of that URL, flags for zip and cache origin, and an Android download
 * id. Because the class extends Volley's Cache.Entry, the copying constructor can carry a network
 * response's body, dates, TTLs and headers into a record. The fields marked @Ignore (content
 * options, downloading, queued) live only in memory and are lost when a row is read back.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.android.volley.Cache;
import com.sollario.reader_sdk.component.content.ContentOptions;

import java.util.Objects;

/**
 * Room row for a cached file keyed by "key". It also carries the inherited Cache.Entry fields.
 */
public class CacheRecord extends Cache.Entry {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "key")
    private String mKey;

    @ColumnInfo(name = "type")
    private String mType;

    @ColumnInfo(name = "dirPath")
    private String mDirPath;

    @ColumnInfo(name = "filename")
    private String mFilename;

    @ColumnInfo(name = "url")
    private String mUrl;

    @ColumnInfo(name = "isFromZip;")
    private boolean mIsFromZip;

    @ColumnInfo(name = "hashedUrl")
    private String mHashedUrl;

    @ColumnInfo(name="isFromCache")
    private boolean mIsFromCache;

    /**
     * The schema default and the field initializer are both -1, so a new record and a row stored
     * without a value report the same sentinel.
     */
    @ColumnInfo(name="androidDownloadId", defaultValue="-1")
    private long mDownloadId = -1;

    /**
     * Set by callers after loading; Room does not fill it, so a record read from the database has
     * null here until set again.
     */
    @Ignore
    private ContentOptions mContentOptions;

    // Whether the record's download is still running or waiting in the queue; not stored.
    @Ignore
    private boolean mDownloading;
    @Ignore
    private boolean mQueued;

    /**
     * A record built this way starts with null strings, false flags and a download id of -1;
     * setKey must run before insert because the key is the non-null primary key.
     */
    public CacheRecord() {}

    public long getDownloadId() { return mDownloadId; }
    public ContentOptions getContentOptions() { return mContentOptions; }
    public String getKey() { return mKey; }
    public String getType() { return mType; }
    public String getDirPath() { return mDirPath; }
    public String getFilename() { return mFilename; }
    public boolean isFromZip() { return mIsFromZip; }
    public String getFilePath() {
        Uri.Builder b = Uri.parse(mDirPath).buildUpon();
        b.appendPath(mFilename);
        return b.toString();
    }
    public String getUrl() { return mUrl; }
    public String getHashedUrl() { return mHashedUrl; }
    public boolean isFromCache() { return mIsFromCache; }
    public void setDownloadId(long downloadId) { this.mDownloadId = downloadId; }
    public void setContentOptions(ContentOptions contentOptions) { mContentOptions = contentOptions; }
    /**
     * The key is the primary key, so a null key is refused here rather than at insert.
     */
    public void setKey(String key) { mKey = Objects.requireNonNull(key); }
    public void setType(String type) { mType = type; }
    public void setDirPath(String dirPath) { mDirPath = dirPath; }
    public void setFilename(String filename) { mFilename = filename; }
    public void setFromZip(boolean fromZip) { mIsFromZip = fromZip; }
    public void setUrl(String url) { mUrl = url; }
    public void setHashedUrl(String hashedUrl) { mHashedUrl = hashedUrl; }
    public void setFromCache(boolean isFromCache) { mIsFromCache = isFromCache; }
    public void setDownloading(boolean downloading) { mDownloading = downloading; }
    public void setQueued(boolean queued) { mQueued = queued; }

    /**
     * Copies the eight Cache.Entry fields by reference, so the byte array and header collections
     * are shared with e rather than duplicated. Key, paths and flags stay unset, and setKey must
     * follow before this record is stored.
     */
    public CacheRecord(Cache.Entry e)
    {
        this.data = e.data;
        this.serverDate = e.serverDate;
        this.lastModified = e.lastModified;
        this.softTtl = e.softTtl;
        this.ttl = e.ttl;
        this.etag = e.etag;
        this.responseHeaders = e.responseHeaders;
        this.allResponseHeaders = e.allResponseHeaders;
    }
}
