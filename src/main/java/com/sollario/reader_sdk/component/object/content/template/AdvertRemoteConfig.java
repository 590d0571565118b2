/*
 * Holds three strings for one remote advert setting and carries them between Android components as
 * a Parcelable, or through Java serialization. writeToParcel and the Parcel constructor must keep
 * the same order (key, bucket, maskedDomain), because a parcel stores values by position, not by
 * field name.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AdvertRemoteConfig implements Serializable, Parcelable {

    private String bucket;
    private String key;
    private String maskedDomain;

    public AdvertRemoteConfig() {
    }

    public String getKey() {
        return key;
    }

    public String getMaskedDomain() {
        return maskedDomain;
    }

    /**
     * bucket has no getter in this class, so its value leaves an instance only through parceling
     * or serialization.
     */
    public void setBucket(final String value) {
        this.bucket = value;
    }

    public void setKey(final String value) {
        this.key = value;
    }

    public void setMaskedDomain(final String value) {
        this.maskedDomain = value;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(key);
        out.writeString(bucket);
        out.writeString(maskedDomain);
    }

    public static final Parcelable.Creator<AdvertRemoteConfig> CREATOR
            = new Parcelable.Creator<AdvertRemoteConfig>() {
        public AdvertRemoteConfig createFromParcel(Parcel in) {
            return new AdvertRemoteConfig(in);
        }

        public AdvertRemoteConfig[] newArray(int size) {
            return new AdvertRemoteConfig[size];
        }
    };

    /**
     * Strings are read by position, so swapping any two reads would quietly put one field's value
     * into another.
     */
    public AdvertRemoteConfig(Parcel in) {
        key = in.readString();
        bucket = in.readString();
        maskedDomain = in.readString();
    }
}
