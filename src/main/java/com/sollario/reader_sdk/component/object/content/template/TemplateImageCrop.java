/*
 * Holds the full-size and small URLs for one crop of an image, and can fill in whichever of the
 * two it lacks from another crop. Each instance is written to a Parcel as two strings in a fixed
 * order and is also Serializable.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import unnamed.HashBuilder;
import unnamed.ReflectiveEqualsBuilder;

public class TemplateImageCrop implements Parcelable, Serializable {
    private String url;
    private String urlSmall;

    public TemplateImageCrop() {

    }

    /**
     * Copies a URL from the other crop only where ours is null or empty and theirs is not, and
     * returns true if either copy happened. Example: url "" and urlSmall "s" merged with url "u"
     * and urlSmall "t" gives url "u", keeps "s" and returns true. A null argument changes nothing
     * and returns false.
     */
    public boolean mergeFrom(TemplateImageCrop imageCrop) {
        boolean hasChanged = false;

        if (TextUtils.isEmpty(url) && imageCrop != null && !TextUtils.isEmpty(imageCrop.getUrl())) {
            setUrl(imageCrop.getUrl());
            hasChanged = true;
        }

        if (TextUtils.isEmpty(urlSmall) && imageCrop != null && !TextUtils.isEmpty(imageCrop.getUrlSmall())) {
            setUrlSmall(imageCrop.getUrlSmall());
            // The check only keeps an earlier true; setting true here has the same effect either
            // way.
            if (!hasChanged) {
                hasChanged = true;
            }
        }

        return hasChanged;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlSmall() {
        return urlSmall;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlSmall(String urlSmall) {
        this.urlSmall = urlSmall;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        TemplateImageCrop that = (TemplateImageCrop) obj;

        // Two crops are equal when both URL pairs match, matching the two fields hashCode uses.
        return new ReflectiveEqualsBuilder()
                .appendObject(url, that.url)
                .appendObject(urlSmall, that.urlSmall)
                .isEqual();
    }

    @Override
    public int hashCode() {
        return new HashBuilder(17, 37)
                .appendObject(url)
                .appendObject(urlSmall)
                .toHashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads url first and urlSmall second, so this order must not
        // change.
        dest.writeString(url);
        dest.writeString(urlSmall);
    }

    public TemplateImageCrop(Parcel in) {
        url = in.readString();
        urlSmall = in.readString();
    }

    public static final Creator<TemplateImageCrop> CREATOR = new Creator<TemplateImageCrop>() {
        @Override
        public TemplateImageCrop createFromParcel(Parcel in) {
            return new TemplateImageCrop(in);
        }

        @Override
        public TemplateImageCrop[] newArray(int size) {
            return new TemplateImageCrop[size];
        }
    };
}
