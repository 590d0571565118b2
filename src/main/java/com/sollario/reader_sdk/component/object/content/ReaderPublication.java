/*
 * Models a publication as a Room entity and Parcelable on top of BaseContent. It holds a name, an
 * edition count, a list of ReaderEdition objects, the latest edition's GUID, publish and processed
 * date strings, and live and processed flags. In the Parcel, the superclass data comes first, then
 * these values in a fixed order. Editions travel as a typed list, so each one carries only what
 * ReaderEdition itself parcels.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;

import java.util.List;

@Entity
public class ReaderPublication extends BaseContent {

    @Ignore
    private static final String TAG = ReaderPublication.class.getSimpleName();

    public static final Parcelable.Creator<ReaderPublication> CREATOR = new Parcelable.Creator<ReaderPublication>() {

        public ReaderPublication createFromParcel(Parcel in) {
            return new ReaderPublication(in);
        }

        public ReaderPublication[] newArray(int size) {
            return new ReaderPublication[size];
        }

    };

    public ReaderPublication() {
    }

    /**
     * Reads follow writeToParcel's order. The editions are rebuilt with ReaderEdition.CREATOR, and
     * a list written as null comes back as null.
     */
    public ReaderPublication(Parcel in) {
        super(in);
        try {
            mName = in.readString();
            mEditionCount = in.readInt();
            mEditions = in.createTypedArrayList(ReaderEdition.CREATOR);
            mLatestEditionGuid = in.readString();
            mPublishDate = in.readString();
            mProcessedDate = in.readString();
            mIsLive = in.readByte() != 0;
            mHasProcessed = in.readByte() != 0;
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
     * A list of editions is not a plain column type, so Room can store it only through a type
     * converter.
     */
    @ColumnInfo(name = "editions")
    private List<ReaderEdition> mEditions;

    @ColumnInfo(name = "name")
    private String mName;

    /**
     * This count is stored separately from the edition list, and the setters do not keep the two
     * in step.
     */
    @ColumnInfo(name = "editionCount")
    private int mEditionCount;

    @ColumnInfo(name = "latestEditionGuid")
    private String mLatestEditionGuid;

    @ColumnInfo(name = "publishDate")
    private String mPublishDate;

    @ColumnInfo(name = "processedDate")
    private String mProcessedDate;

    @ColumnInfo(name = "isLive")
    private boolean mIsLive;

    @ColumnInfo(name = "hasProcessed")
    private boolean mHasProcessed;

    public int getEditionCount() {
        return mEditionCount;
    }

    /**
     * Returns the held list itself, as a raw List.
     */
    public List getEditions() {
        return mEditions;
    }

    public void setEditionCount(int editionCount) {
        mEditionCount = editionCount;
    }

    public void setEditions(List editions) {
        mEditions = editions;
    }

    public void setHasProcessed(boolean hasProcessed) {
        mHasProcessed = hasProcessed;
    }

    public void setLive(boolean live) {
        mIsLive = live;
    }

    public void setLatestEditionGuid(String latestEditionGuid) {
        mLatestEditionGuid = latestEditionGuid;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setProcessedDate(String processedDate) {
        mProcessedDate = processedDate;
    }

    public void setPublishDate(String publishDate) {
        mPublishDate = publishDate;
    }

    public String getName() {
        return mName;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(mName);
        out.writeInt(mEditionCount);
        // Each edition is written with its own writeToParcel after a length prefix.
        out.writeTypedList(mEditions);
        out.writeString(mLatestEditionGuid);
        out.writeString(mPublishDate);
        out.writeString(mProcessedDate);
        // Each flag is written as one byte, 1 or 0.
        out.writeByte((byte) (mIsLive ? 1 : 0));
        out.writeByte((byte) (mHasProcessed ? 1 : 0));
    }

}
