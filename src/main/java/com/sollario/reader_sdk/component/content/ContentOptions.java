/*
 * Holds the options for one content request: what to fetch and how, plus the reader's page and
 * view choices. It is a Parcelable, so it can be passed through Android parcels. The default and
 * ImageOptions constructors fill defaults through reset, which reads the page and download classes
 * from the reader manager. The copy constructor and clone assign every field. writeToParcel and
 * the Parcel constructor must write and read fields in exactly the same order. equals and hashCode
 * cover only the fetch-related fields, not extras or the reader fields.
 */
package com.sollario.reader_sdk.component.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.io.Serializable;

import unnamed.HashBuilder;
import unnamed.ImageOptions;
import unnamed.ReflectiveEqualsBuilder;

public class ContentOptions implements Parcelable {
    /**
     * Android uses this Parcelable factory: createFromParcel rebuilds an instance from the stream
     * writeToParcel produced, and newArray returns an array of nulls of the given size.
     */
    public static final Creator<ContentOptions> CREATOR = new Creator<ContentOptions>() {
        @Override
        public ContentOptions createFromParcel(Parcel in) {
            return new ContentOptions(in);
        }

        @Override
        public ContentOptions[] newArray(int size) {
            return new ContentOptions[size];
        }
    };
    public String pathSuffix;
    public String source;
    public String contentId;
    public Class pageClass;
    /**
     * forceRefresh and allowOffline are Boolean rather than boolean so that null can mean unset.
     * reset sets both to null, and the parcel format gives null its own byte value.
     */
    public Boolean forceRefresh;
    public Boolean allowOffline;
    public int priority;
    public Class downloadClass;
    public boolean enabled;
    public boolean forceDownload;
    public boolean useCache;
    public boolean checkHash;
    public int timeoutMs;
    public boolean includeAds;
    public boolean silent;
    public int cacheVersion = -1;
    public String startDate;
    public String endDate;
    public String sectionId;
    public DownloadMode downloadMode;
    public int pageLimit;
    public boolean preload;
    public long startTime = 0;
    public long endTime = 0;
    public String etag = null;
    public Serializable extras;
    /**
     * This initial value remains only where reset never runs and nothing overwrites it, as in the
     * copy constructor with null input; reset switches it to prefer_cache.
     */
    public String networkPreference = "prefer_network";
    public String cacheKey;
    public int maxAge;
    public String guid;
    public String displayType;
    // The reader's options: the page to open (-1 for none), the view to attach it to (-1 for the
    // default), the article to show, and the collection's publication, local path and download time.
    public int pageNum = -1;
    public int containerId = -1;
    public String articleGuid;
    public boolean restoreState;
    public boolean loadedFromReader;
    public boolean addToBackStack;
    public String publicationId;
    public String localPath;
    /**
     * reset does not touch timestamp or the other reader fields from pageNum onward, so they keep
     * whatever was last assigned.
     */
    public long timestamp = -1;
    /**
     * TAG is the simple class name, used as the source label on every ContentException this class
     * reports.
     */
    @Ignore
    private static final String TAG = ContentOptions.class.getSimpleName();

    /**
     * contentId is set here because reset never assigns it; every other fetch field gets its
     * default from reset.
     */
    public ContentOptions() {
        this.contentId = "";
        this.reset();
    }

    /**
     * Restores the fetch defaults and leaves contentId and the reader fields untouched. It needs
     * ReaderManagerHolder to supply a reader manager, because the default page and download
     * classes come from that manager's class manager.
     */
    public final void reset() {
        this.pageClass = ReaderManagerHolder.getReaderManager().getClassManager().getPageClass();
        this.downloadClass = ReaderManagerHolder.getReaderManager().getClassManager().getDownloadClass();
        this.enabled = true;
        this.priority = -1;
        this.cacheKey = "";
        this.maxAge = -1;
        this.guid = "";
        this.displayType = "normal";
        this.forceRefresh = null;
        this.allowOffline = null;
        this.source = "";
        this.networkPreference = "prefer_cache";
        this.forceDownload = false;
        this.useCache = true;
        this.checkHash = true;
        // 3 * 1000 gives a timeout of 3000 ms.
        this.timeoutMs = 3 * 1000;
        this.includeAds = false;
        this.silent = false;
        this.pathSuffix = "";
        this.cacheVersion = -1;
        this.startDate = null;
        this.endDate = null;
        this.sectionId = "";
        this.downloadMode = DownloadMode.FIRST_ONLY;
        this.pageLimit = 0;
        this.preload = false;
        this.startTime = 0;
        this.endTime = 0;
        this.etag = null;
        this.extras = null;
    }

    /**
     * Takes only the content id from the image options; every other fetch field gets the reset
     * defaults.
     */
    public ContentOptions(final ImageOptions decodeImagesOptions) {
        this.contentId = decodeImagesOptions.contentId;
        this.reset();
    }

    /**
     * Assigns every field, including the reader fields, directly, so extras and other object
     * fields are shared with features rather than duplicated. reset is not called. With a null
     * features the fields keep their declared initial values: for example, networkPreference stays
     * prefer_network and pageClass stays null.
     */
    public ContentOptions(final ContentOptions features) {
        //Make Deep Copy from another option
        if (features != null) {
            try {
                this.pageClass = features.pageClass;
                this.downloadClass = features.downloadClass;
                this.enabled = features.enabled;
                this.priority = features.priority;
                this.maxAge = features.maxAge;
                this.cacheKey = features.cacheKey;
                this.guid = features.guid;
                this.displayType = features.displayType;
                this.forceRefresh = features.forceRefresh;
                this.allowOffline = features.allowOffline;
                this.source = features.source;
                this.networkPreference = features.networkPreference;
                this.forceDownload = features.forceDownload;
                this.useCache = features.useCache;
                this.checkHash = features.checkHash;
                this.timeoutMs = features.timeoutMs;
                this.contentId = features.contentId;
                this.includeAds = features.includeAds;
                this.silent = features.silent;
                this.pathSuffix = features.pathSuffix;
                this.cacheVersion = features.cacheVersion;
                this.startDate = features.startDate;
                this.endDate = features.endDate;
                this.sectionId = features.sectionId;
                this.downloadMode = features.downloadMode;
                this.pageLimit = features.pageLimit;
                this.preload = features.preload;
                this.startTime = features.startTime;
                this.endTime = features.endTime;
                this.etag = features.etag;
                this.extras = features.extras;
                this.pageNum = features.pageNum;
                this.containerId = features.containerId;
                this.articleGuid = features.articleGuid;
                this.restoreState = features.restoreState;
                this.loadedFromReader = features.loadedFromReader;
                this.addToBackStack = features.addToBackStack;
                this.publicationId = features.publicationId;
                this.localPath = features.localPath;
                this.timestamp = features.timestamp;
            } catch (Throwable e) {
                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION,
                        TAG);
                exception.setInternalException(e);
                ReaderManager.reportError(exception);
            }
        }
    }

    /**
     * Builds the copy through the default constructor, so reset and its reader-manager lookup run
     * first. Every field is then overwritten with this instance's values; object fields such as
     * extras end up shared, not duplicated.
     */
    @Override
    public Object clone() {
        ContentOptions clonedContentFeatures = new ContentOptions();
        clonedContentFeatures.pageClass = this.pageClass;
        clonedContentFeatures.downloadClass = this.downloadClass;
        clonedContentFeatures.enabled = this.enabled;
        clonedContentFeatures.priority = this.priority;
        clonedContentFeatures.maxAge = this.maxAge;
        clonedContentFeatures.cacheKey = this.cacheKey;
        clonedContentFeatures.guid = this.guid;
        clonedContentFeatures.displayType = this.displayType;
        clonedContentFeatures.forceRefresh = this.forceRefresh;
        clonedContentFeatures.allowOffline = this.allowOffline;
        clonedContentFeatures.source = this.source;
        clonedContentFeatures.networkPreference = this.networkPreference;
        clonedContentFeatures.forceDownload = this.forceDownload;
        clonedContentFeatures.useCache = this.useCache;
        clonedContentFeatures.checkHash = this.checkHash;
        clonedContentFeatures.timeoutMs = this.timeoutMs;
        clonedContentFeatures.contentId = this.contentId;
        clonedContentFeatures.includeAds = this.includeAds;
        clonedContentFeatures.silent = this.silent;
        clonedContentFeatures.pathSuffix = this.pathSuffix;
        clonedContentFeatures.cacheVersion = this.cacheVersion;
        clonedContentFeatures.startDate = this.startDate;
        clonedContentFeatures.endDate = this.endDate;
        clonedContentFeatures.sectionId = this.sectionId;
        clonedContentFeatures.downloadMode = this.downloadMode;
        clonedContentFeatures.pageLimit = this.pageLimit;
        clonedContentFeatures.preload = this.preload;
        clonedContentFeatures.startTime = this.startTime;
        clonedContentFeatures.endTime = this.endTime;
        clonedContentFeatures.etag = this.etag;
        clonedContentFeatures.extras = this.extras;
        clonedContentFeatures.pageNum = this.pageNum;
        clonedContentFeatures.containerId = this.containerId;
        clonedContentFeatures.articleGuid = this.articleGuid;
        clonedContentFeatures.restoreState = this.restoreState;
        clonedContentFeatures.loadedFromReader = this.loadedFromReader;
        clonedContentFeatures.addToBackStack = this.addToBackStack;
        clonedContentFeatures.publicationId = this.publicationId;
        clonedContentFeatures.localPath = this.localPath;
        clonedContentFeatures.timestamp = this.timestamp;
        return clonedContentFeatures;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; changing either method alone
     * misaligns every field that follows.
     */
    public ContentOptions(Parcel in) {
        try {
            //noinspection ConstantConditions
            String pageClassName = in.readString();
            // Both class names are read before any Class.forName call. A class that fails to load
            // therefore still leaves the parcel positioned correctly for the remaining reads.
            String downloadClassName = in.readString();
            // [nullClass] is the marker writeToParcel writes for a null class. On that marker, on
            // an empty name, or on a load failure, the field stays null.
            if (!TextUtils.isEmpty(pageClassName) && !pageClassName.equalsIgnoreCase("[nullClass]")) {
                this.pageClass = Class.forName(pageClassName);
            }
            if (!TextUtils.isEmpty(downloadClassName)
                    && !downloadClassName.equalsIgnoreCase("[nullClass]")) {
                this.downloadClass = Class.forName(downloadClassName);
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION,
                    TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        byte tmpEnabled = in.readByte();
        this.enabled = tmpEnabled == 2 ? null : tmpEnabled != 0;
        this.priority = in.readInt();
        this.cacheKey = in.readString();
        this.maxAge = in.readInt();
        this.guid = in.readString();
        this.displayType = in.readString();
        // Nullable Booleans use three byte values: 0 is false, 1 is true and 2 is null.
        byte tmpForceRefresh = in.readByte();
        this.forceRefresh = tmpForceRefresh == 2 ? null : tmpForceRefresh != 0;
        byte tmpAllowOffline = in.readByte();
        this.allowOffline = tmpAllowOffline == 2 ? null : tmpAllowOffline != 0;
        this.source = in.readString();
        this.networkPreference = in.readString();
        this.forceDownload = in.readByte() != 0;
        this.useCache = in.readByte() != 0;
        this.checkHash = in.readByte() != 0;
        this.timeoutMs = in.readInt();
        this.contentId = in.readString();
        this.includeAds = in.readByte() != 0;
        this.silent = in.readByte() != 0;
        this.pathSuffix = in.readString();
        this.cacheVersion = in.readInt();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.sectionId = in.readString();
        String downloadModeName = in.readString();
        // downloadMode is stored by constant name. A null name stays null, and a name that matches
        // no DownloadMode constant makes valueOf throw out of this constructor.
        this.downloadMode = downloadModeName == null ? null : DownloadMode.valueOf(downloadModeName);
        this.pageLimit = in.readInt();
        byte tmpPreload = in.readByte();
        this.preload = tmpPreload == 2 ? null : tmpPreload != 0;
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.etag = in.readString();
        this.pageNum = in.readInt();
        this.containerId = in.readInt();
        this.articleGuid = in.readString();
        this.restoreState = in.readByte() != 0;
        this.loadedFromReader = in.readByte() != 0;
        this.addToBackStack = in.readByte() != 0;
        this.publicationId = in.readString();
        this.localPath = in.readString();
        this.timestamp = in.readLong();
        // extras is the last entry and is read only if bytes remain. Any failure while
        // deserializing it is ignored, and extras stays null.
        if (in.dataAvail() > 0)
            try {
                this.extras = in.readSerializable();
            } catch (Throwable e) {
            }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them. A failure partway is reported,
     * and the parcel then holds only the fields written before it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // A null class is written as the [nullClass] marker so the reader can tell it apart
            // from a real class name.
            if (this.pageClass != null) {
                dest.writeString(this.pageClass.getName());
            } else {
                dest.writeString("[nullClass]");
            }
            if (this.downloadClass != null) {
                dest.writeString(this.downloadClass.getName());
            } else {
                dest.writeString("[nullClass]");
            }
            dest.writeByte((byte) (this.enabled ? 1 : 0));
            dest.writeInt(this.priority);
            dest.writeString(this.cacheKey);
            dest.writeInt(this.maxAge);
            dest.writeString(this.guid);
            dest.writeString(this.displayType);
            // null is written as 2 so the reader can restore an unset value; true is written as 1
            // and false as 0.
            if (this.forceRefresh == null) {
                dest.writeByte((byte) 2);
            } else {
                dest.writeByte((byte) (this.forceRefresh ? 1 : 0));
            }
            if (this.allowOffline == null) {
                dest.writeByte((byte) 2);
            } else {
                dest.writeByte((byte) (this.allowOffline ? 1 : 0));
            }
            dest.writeString(this.source);
            dest.writeString(this.networkPreference);
            dest.writeByte((byte) (this.forceDownload ? 1 : 0));
            dest.writeByte((byte) (this.useCache ? 1 : 0));
            dest.writeByte((byte) (this.checkHash ? 1 : 0));
            dest.writeInt(this.timeoutMs);
            dest.writeString(this.contentId);
            dest.writeByte((byte) (this.includeAds ? 1 : 0));
            dest.writeByte((byte) (this.silent ? 1 : 0));
            dest.writeString(this.pathSuffix);
            dest.writeInt(this.cacheVersion);
            dest.writeString(this.startDate);
            dest.writeString(this.endDate);
            dest.writeString(this.sectionId);
            // The enum is written by name(). A null mode is written as a null string, which the
            // reader maps back to null.
            if (this.downloadMode != null) {
                dest.writeString(this.downloadMode.name());
            } else {
                dest.writeString(null);
            }
            dest.writeInt(this.pageLimit);
            dest.writeByte((byte) (this.preload ? 1 : 0));
            dest.writeLong(this.startTime);
            dest.writeLong(this.endTime);
            dest.writeString(this.etag);
            dest.writeInt(this.pageNum);
            dest.writeInt(this.containerId);
            dest.writeString(this.articleGuid);
            dest.writeByte((byte) (this.restoreState ? 1 : 0));
            dest.writeByte((byte) (this.loadedFromReader ? 1 : 0));
            dest.writeByte((byte) (this.addToBackStack ? 1 : 0));
            dest.writeString(this.publicationId);
            dest.writeString(this.localPath);
            dest.writeLong(this.timestamp);
            // extras must be Serializable. Because it is written last, the reader can skip it when
            // no data remains.
            dest.writeSerializable(this.extras);
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION,
                    TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Compares the same fields hashCode hashes, so equal options always share a hash. extras and
     * the reader fields from pageNum to timestamp are not compared: two options for the same
     * content that open different pages are equal. The getClass() check means a subclass instance
     * never equals a plain ContentOptions.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ContentOptions that = (ContentOptions) o;
        return new ReflectiveEqualsBuilder()
                .appendObject(pageClass, that.pageClass)
                .appendObject(downloadClass, that.downloadClass)
                .appendBoolean(enabled, that.enabled)
                .appendInt(priority, that.priority)
                .appendObject(cacheKey, that.cacheKey)
                .appendInt(maxAge, that.maxAge)
                .appendObject(guid, that.guid)
                .appendObject(displayType, that.displayType)
                .appendObject(forceRefresh, that.forceRefresh)
                .appendObject(allowOffline, that.allowOffline)
                .appendObject(source, that.source)
                .appendObject(networkPreference, that.networkPreference)
                .appendBoolean(forceDownload, that.forceDownload)
                .appendBoolean(useCache, that.useCache)
                .appendBoolean(checkHash, that.checkHash)
                .appendInt(timeoutMs, that.timeoutMs)
                .appendObject(contentId, that.contentId)
                .appendBoolean(includeAds, that.includeAds)
                .appendBoolean(silent, that.silent)
                .appendObject(pathSuffix, that.pathSuffix)
                .appendInt(cacheVersion, that.cacheVersion)
                .appendObject(startDate, that.startDate)
                .appendObject(endDate, that.endDate)
                .appendObject(sectionId, that.sectionId)
                .appendObject(downloadMode, that.downloadMode)
                .appendInt(pageLimit, that.pageLimit)
                .appendBoolean(preload, that.preload)
                .appendLong(startTime, that.startTime)
                .appendLong(endTime, that.endTime)
                .appendObject(etag, that.etag)
                .isEqual();
    }

    @Override
    public int hashCode() {
        // Hashes the fields equals compares, in the same order; adding or removing a field in one
        // method means doing the same in the other.
        return new HashBuilder(17, 37)
                .appendObject(this.pageClass)
                .appendObject(this.downloadClass)
                .appendBoolean(this.enabled)
                .appendInt(this.priority)
                .appendObject(this.cacheKey)
                .appendInt(this.maxAge)
                .appendObject(this.guid)
                .appendObject(this.displayType)
                .appendObject(this.forceRefresh)
                .appendObject(this.allowOffline)
                .appendObject(this.source)
                .appendObject(this.networkPreference)
                .appendBoolean(this.forceDownload)
                .appendBoolean(this.useCache)
                .appendBoolean(this.checkHash)
                .appendInt(this.timeoutMs)
                .appendObject(this.contentId)
                .appendBoolean(this.includeAds)
                .appendBoolean(this.silent)
                .appendObject(this.pathSuffix)
                .appendInt(this.cacheVersion)
                .appendObject(this.startDate)
                .appendObject(this.endDate)
                .appendObject(this.sectionId)
                .appendObject(this.downloadMode)
                .appendInt(this.pageLimit)
                .appendBoolean(this.preload)
                .appendLong(this.startTime)
                .appendLong(this.endTime)
                .appendObject(this.etag)
                .build();
    }

    /**
     * How much of a collection to download; reset picks FIRST_ONLY.
     */
    public enum DownloadMode {
        FIRST_ONLY, FULL_DOWNLOAD, NEXT_DOWNLOAD, DATE_DOWNLOAD;

        /**
         * Returns a new array on each call, in declaration order, so a caller may change it
         * without affecting other callers.
         */
        public static DownloadMode[] all() {
            return new DownloadMode[]{FIRST_ONLY, FULL_DOWNLOAD, NEXT_DOWNLOAD, DATE_DOWNLOAD};
        }
    }
}
