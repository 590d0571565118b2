/*
 * SimpleContent that holds raw bytes. It can be built empty, from a Parcel, or from a Volley cache
 * entry whose data becomes the content. The byte array is written after the fields that
 * SimpleContent writes, and CREATOR rebuilds instances by reading them back in that same order.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Ignore;

import com.android.volley.Cache;
import com.sollario.reader_sdk.ReaderManager;

public class ByteContent extends SimpleContent<byte[]>
{
    @Ignore
    private static final String TAG = ByteContent.class.getSimpleName();

    public static final Parcelable.Creator<ByteContent> CREATOR = new Parcelable.Creator<ByteContent>()
    {
        @Override
        public ByteContent createFromParcel(Parcel in)
        {
            return new ByteContent(in);
        }

        @Override
        public ByteContent[] newArray(int size)
        {
            return new ByteContent[size];
        }
    };

    public ByteContent()
    {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeByteArray(mContent);
    }

    public ByteContent(Parcel in)
    {
        super(in);
        mContent = in.createByteArray();
    }

    public ByteContent(Cache.Entry entry)
    {
        super(entry);
        try
        {
            // The entry's array is assigned directly, so this content and the entry share one byte
            // array.
            mContent = entry.data;
        }
        catch (Throwable ex)
        {
            ContentException e = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            e.setInternalException(ex);
            ReaderManager.reportError(e);
        }
    }
}
