/*
 * Holds an image's width, height and caption on top of the base content fields, and carries them
 * through an Android Parcel. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order, and CREATOR rebuilds instances through that constructor.
 */
package com.sollario.reader_sdk.component.object.content.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollario.reader_sdk.component.object.content.BaseContent;

public class Image extends BaseContent {

    private int mWidth;
    private int mHeight;

    private String mCaption;

    /**
     * Only this constructor sets the content type to "image"; the Parcel constructor leaves all
     * base fields to super(in).
     */
    public Image() {
        this.setContentType("image");
    }

    public String getCaption() {
        return mCaption;
    }

    public void setCaption(String caption) {
        mCaption = caption;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first so that super(in) reads them back before width, height and caption.
        super.writeToParcel(dest, flags);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeString(mCaption);
    }

    public Image(Parcel in) {
        super(in);
        mWidth = in.readInt();
        mHeight = in.readInt();
        mCaption = in.readString();
    }

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
