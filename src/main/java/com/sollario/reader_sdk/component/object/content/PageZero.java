package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.util.ArrayList;
import java.util.List;

@Entity(inheritSuperIndices = true)
public class PageZero extends BaseReaderPage {

    public static final Parcelable.Creator<PageZero> CREATOR = new Parcelable.Creator<PageZero>() {
        @Override
        public PageZero createFromParcel(Parcel in) {
            return new PageZero(in);
        }

        @Override
        public PageZero[] newArray(int size) {
            return new PageZero[size];
        }
    };
    @ColumnInfo(name = "offlineImage")
    private String mOfflineImage;
    @ColumnInfo(name = "webviewUrl")
    private String mWebviewUrl;
    @ColumnInfo(name = "sections")
    private List<ReaderSection> mSections;

    /**
     * Basic constructor for page zero class - Setting type immediately.
     */
    public PageZero() {
        super();
        // Every instance starts with this fixed id, page number 0 and type "advert".
        setId("PageZeroAd_");
        setPageNum(0);
        setPageType("advert");
    }

    /**
     * Page zero is not tied to an edition, date or page image, so these getters return null.
     */
    @Override
    public String getEditionId() {
        return null;
    }

    /**
     * Fetch the url of the offline page zero image.
     *
     * @return String OfflineImage
     */
    public String getOfflineImage() {
        return mOfflineImage;
    }

    @Override
    public String getDate() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    /**
     * Update the url of the page zero offline image.
     *
     * @param offlineImage String
     */
    public void setOfflineImage(String offlineImage) {
        this.mOfflineImage = offlineImage;
    }

    /**
     * Sets the list of sections
     *
     * @param sections
     */
    public void setSections(List sections) {
        this.mSections = sections;
    }

    /**
     * Sets the webview url associated with the page zero image
     *
     * @param webviewUrl - the webview url
     */
    public void setWebviewUrl(String webviewUrl) {
        mWebviewUrl = webviewUrl;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Order must match the Parcel constructor: offline image, webview url, then sections.
        super.writeToParcel(dest, flags);
        dest.writeString(mOfflineImage);
        dest.writeString(mWebviewUrl);
        //Write Sections
        if (mSections == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(mSections);
        }
    }

    /**
     * Revives and unparcelable this model.
     *
     * @param in - {@link Parcel} to read data from
     */
    public PageZero(final Parcel in) {
        super(in);
        //Read data from parcel
        mOfflineImage = in.readString();
        mWebviewUrl = in.readString();
        // Reads the flag written by writeToParcel; 0x01 means a list follows.
        if (in.readByte() == 0x01) {
            mSections = new ArrayList();
            in.readList(mSections, ReaderSection.class.getClassLoader());
        } else {
            mSections = null;
        }
    }
}
