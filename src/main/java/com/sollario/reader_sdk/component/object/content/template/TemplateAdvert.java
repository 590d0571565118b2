/*
 * Describes one advert slot: id, type, section and format strings, plus a map from keys to
 * TemplateAdvertConfig values, all parceled in a fixed order. The Parcel constructor mirrors
 * writeToParcel field by field. The map is written and read last, after the four strings, so both
 * sides must keep that position.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

public class TemplateAdvert implements Parcelable, Serializable {

    private String id;

    private String type;
    private String section;
    private String format;
    private HashMap<String, TemplateAdvertConfig> orientation;

    public TemplateAdvert() {
    }

    public HashMap<String, TemplateAdvertConfig> getOrientation() {
        return orientation;
    }

    public String getType() {
        return type;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setId(String value) {
        this.id = value;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The parameter is a raw HashMap, so the map is stored unchecked. Callers must supply
     * TemplateAdvertConfig values for the typed map returned by getOrientation to hold what its
     * type declares.
     */
    public void setOrientation(HashMap orientation) {
        this.orientation = orientation;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(type);
        out.writeString(format);
        out.writeString(section);

        out.writeMap(orientation);
    }

    public static final Parcelable.Creator<TemplateAdvert> CREATOR
            = new Parcelable.Creator<TemplateAdvert>() {
        public TemplateAdvert createFromParcel(Parcel in) {
            return new TemplateAdvert(in);
        }

        public TemplateAdvert[] newArray(int size) {
            return new TemplateAdvert[size];
        }
    };

    public TemplateAdvert(Parcel in) {
        id = in.readString();
        type = in.readString();
        format = in.readString();
        section = in.readString();

        // Passing TemplateAdvertConfig's class loader lets the parcel find that class and recreate
        // the nested Parcelable map values.
        orientation = in.readHashMap(TemplateAdvertConfig.class.getClassLoader());
    }
}
