/*
 * Base for content whose payload is one value of type T, kept alongside the BaseContent fields.
 * Equality and hashing look at the payload first and fall back to BaseContent otherwise. Besides
 * the no-argument and Parcel constructors, one constructor fills the location fields from a Volley
 * cache entry when it is a CacheRecord. Failures in these steps are reported through
 * ReaderManager.reportError rather than thrown.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.text.TextUtils;

import androidx.room.Ignore;

import com.android.volley.Cache;
import com.sollario.reader_sdk.ReaderManager;

import unnamed.CacheRecord;

public abstract class SimpleContent<T> extends BaseContent {

    @Ignore
    private static final String TAG = "SimpleContent";

    protected T mContent;

    public SimpleContent() {
        super();
    }

    public Object getContent() {
        return mContent;
    }

    /**
     * The cast to T is unchecked; with erasure nothing is checked here, so a wrong type only fails
     * later where the payload is used as T.
     */
    public void setContent(Object newData) {
        mContent = (T) newData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Feed whose content is a non-empty string equal to this payload counts as equal; any other
     * case, or a Feed whose content is not a String, is reported and falls back to BaseContent
     * equality.
     */
    @Override
    public boolean equals(Object object) {
        try {
            if (object instanceof Feed) {
                Feed feed = (Feed)object;
                String data = (String) feed.getContent();
                if (!TextUtils.isEmpty(data) && data.equals(mContent)) {
                    return true;
                }
            }
        } catch (Throwable t) {
           ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
           ce.setInternalException(t);
           ReaderManager.reportError(ce);
        }
        return super.equals(object);
    }

    /**
     * Hashes the payload when set, otherwise defers to BaseContent.
     */
    @Override
    public int hashCode() {
        try {
            if (mContent != null) {
                return mContent.hashCode();
            }
        } catch (Throwable t) {
           ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
           ce.setInternalException(t);
           ReaderManager.reportError(ce);
        }
        return super.hashCode();
    }

    /**
     * Only a CacheRecord entry has its url, directory, file name, key and cache/zip flags copied;
     * any other Cache.Entry leaves the defaults.
     */
    public SimpleContent(Cache.Entry cache) {
        super();
        try {
            if (cache instanceof CacheRecord) {
                CacheRecord cr = (CacheRecord) cache;
                setUrl(cr.getUrl());
                setContentDir(cr.getDirPath());
                setFileName(cr.getFilename());
                setKey(cr.getKey());
                setFromCache(cr.isFromCache());
                setFromZip(cr.isFromZip());
            }
        } catch (Throwable t) {
           ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
           ce.setInternalException(t);
           ReaderManager.reportError(ce);
        }
    }

    /**
     * Restores only the BaseContent fields; the payload is not read from the parcel here.
     */
    public SimpleContent(Parcel parcel) {
        super(parcel);
    }
}
