/*
 * Holds a titled list of images with a gallery size, and carries them through an Android Parcel.
 * The size is either set directly or taken once from the list's length. writeToParcel writes the
 * title, the size, a presence byte, then the list, and the Parcel constructor reads them back in
 * that same order.
 */
package com.sollario.reader_sdk.component.object.content.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.MediaObject;

import java.util.ArrayList;
import java.util.List;

public class ImageGallery extends BaseContent {

    /**
     * -1 means "not set yet"; getGallerySize then stores the list's size once. With three images
     * the first call stores 3, and a fourth image added later still reports 3 unless
     * setGallerySize is called.
     */
    private int mGallerySize = -1;
    private String mTitle;
    private List<Image> mImages;

    public ImageGallery() {
        super();
        mImages = new ArrayList<>();
    }

    public int getGallerySize() {
        if (mGallerySize < 0 && mImages != null) {
            mGallerySize = mImages.size();
        }
        return mGallerySize;
    }

    public List getImages() {
        return mImages;
    }

    public void setGallerySize(int size) {
        mGallerySize = size;
    }

    public void setImages(List images) {
        mImages = images;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mTitle);

        dest.writeInt(mGallerySize);
        // The flag byte tells the reader whether a list follows: 0 is read back as a null list, 1
        // as a list to read.
        if (mImages == null) {
            dest.writeByte((byte)0);
        } else {
            dest.writeByte((byte)1);
            dest.writeList(mImages);
        }
    }

    public ImageGallery(Parcel in) {
        super(in);
        mTitle = in.readString();
        mGallerySize = in.readInt();

        if (in.readByte() == 1) {
            mImages = new ArrayList();
            // readList resolves each element's class through MediaObject's class loader.
            in.readList(mImages, MediaObject.class.getClassLoader());
        } else {
            mImages = null;
        }
    }

    public static final Parcelable.Creator<ImageGallery> CREATOR = new Parcelable.Creator<ImageGallery>() {
        @Override
        public ImageGallery createFromParcel(Parcel in) {
            return new ImageGallery(in);
        }

        @Override
        public ImageGallery[] newArray(int size) {
            return new ImageGallery[size];
        }
    };
}
