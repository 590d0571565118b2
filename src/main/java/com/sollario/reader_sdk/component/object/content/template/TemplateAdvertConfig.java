/*
 * Holds one advert variant's URLs and type, together with a map of AdvertRemoteConfig entries. It
 * sits between TemplateAdvert's orientation map and the remote settings. It parcels url, type,
 * contentUrlOriginal and contentUrl in that order, then the map, and the Parcel constructor reads
 * them back in the same sequence.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

public class TemplateAdvertConfig implements Parcelable, Serializable {

    private String url;
    private String type;
    /**
     * contentUrlOriginal has a setter and is parceled, but this class gives it no getter.
     */
    private String contentUrlOriginal;
    private String contentUrl;

    private HashMap<String, AdvertRemoteConfig> remoteConfigs;

    public TemplateAdvertConfig() {
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public HashMap<String, AdvertRemoteConfig> getRemoteConfigs() {
        return remoteConfigs;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int describeContents() {
        return 0;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setContentUrlOriginal(String contentUrlOriginal) {
        this.contentUrlOriginal = contentUrlOriginal;
    }

    /**
     * The parameter is a raw HashMap, so values are stored unchecked. Callers must supply
     * AdvertRemoteConfig values for getRemoteConfigs to return what its declared type promises.
     */
    public void setRemoteConfigs(HashMap remoteConfigs) {
        this.remoteConfigs = remoteConfigs;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(url);
        out.writeString(type);
        out.writeString(contentUrlOriginal);
        out.writeString(contentUrl);

        out.writeMap(remoteConfigs);
    }

    public static final Creator<TemplateAdvertConfig> CREATOR
            = new Creator<TemplateAdvertConfig>() {
        public TemplateAdvertConfig createFromParcel(Parcel in) {
            return new TemplateAdvertConfig(in);
        }

        public TemplateAdvertConfig[] newArray(int size) {
            return new TemplateAdvertConfig[size];
        }
    };

    public TemplateAdvertConfig(Parcel in) {
        url = in.readString();
        type = in.readString();
        contentUrlOriginal = in.readString();
        contentUrl = in.readString();

        // The AdvertRemoteConfig class loader lets the parcel locate that class and rebuild each
        // map value as an AdvertRemoteConfig.
        remoteConfigs = in.readHashMap(AdvertRemoteConfig.class.getClassLoader());
    }
}
