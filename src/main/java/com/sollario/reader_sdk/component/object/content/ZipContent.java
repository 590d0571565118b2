/*
 * Byte content that records a downloaded item's location and the zip it belongs to, and carries
 * that zip location through an Android Parcel after the superclass fields.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.DownloadItem;
import unnamed.FileNameUtils;

public class ZipContent extends ByteContent {

    private String mZipLocation;

    /**
     * The id is the item's numeric id as a string, the file path is split into file name and
     * directory, and the key is the url; the zip location stays null until set.
     */
    public ZipContent(DownloadItem downloadItem) {
        mId = String.valueOf(downloadItem.id);
        setUrl(downloadItem.url);
        setFileName(FileNameUtils.getFileName(downloadItem.filePath));
        setContentDir(FileNameUtils.getDirectory(downloadItem.filePath));
        setKey(getUrl());
    }

    public String getZipLocation() {
        return mZipLocation;
    }

    public void setZipLocation(String zipLocation) {
        mZipLocation = zipLocation;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The zip location is written after the superclass fields, matching the read order in the
        // Parcel constructor.
        super.writeToParcel(parcel, i);
        parcel.writeString(mZipLocation);
    }

    public ZipContent(Parcel in) {
        super(in);
        mZipLocation = in.readString();
    }

    public static final Parcelable.Creator<ZipContent> CREATOR = new Parcelable.Creator<ZipContent>() {
        @Override
        public ZipContent createFromParcel(Parcel in) {
            return new ZipContent(in);
        }

        @Override
        public ZipContent[] newArray(int size) {
            return new ZipContent[size];
        }
    };
}
