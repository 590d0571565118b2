/*
 * Holds one pullout of a template edition as a Room row that Gson fills from JSON fields filtered,
 * name, sectionid and thumbnail, with editionGuid tying it to a TemplateEdition. Most IContent and
 * IBrowsable methods return fixed values. getId, getKey, getIosPid and getPageId all resolve to
 * sectionid, and getUrl and getImage both yield the thumbnail. Parcelling writes five fields in a
 * fixed order that the Parcel constructor reads back the same way.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.sollario.reader_sdk.component.listener.IBrowsable;
import com.sollario.reader_sdk.component.object.content.IContent;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Deleting a TemplateEdition row deletes its pullouts through the cascading foreign key on
 * editionGuid, and the index on that column serves lookups of pullouts by edition.
 */
@Entity(   foreignKeys = {
                @ForeignKey(entity = TemplateEdition.class,
                        parentColumns = "id",
                        childColumns = "editionGuid",
                        onDelete = ForeignKey.CASCADE)
        },
        indices = {
                @Index("editionGuid")
        })
public class TemplatePullout implements Serializable, Parcelable, IContent, IBrowsable {

    // Foreign key to TemplateEdition.id; it has no @SerializedName, so Gson maps it under its own
    // field name.
    private String editionGuid;

    public TemplatePullout(){}

    public String getSectionid() {
        return sectionid;
    }

    @SerializedName("filtered")
    private boolean filtered;
    @SerializedName("name")
    private String name;
    // sectionid is both the JSON key and the Room primary key, so two pullouts with the same
    // sectionid occupy one row.
    @SerializedName("sectionid")
    @PrimaryKey
    @NonNull
    private String sectionid;
    @SerializedName("thumbnail")
    private String thumbnail;

    @Override
    public boolean isFromCache() {
        return false;
    }

    @Override
    public String getPageType() {
        return "template";
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getTitle() {
        return null;
    }

    // Returns the thumbnail, the same value getImage returns through getThumbnail.
    @Override
    public String getUrl() {
        return thumbnail;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public String getId() {
        return sectionid;
    }

    @Override
    public String getImage() {
        return getThumbnail();
    }

    @Override
    public String getIosPid() {
        // Same value as getId, that is, sectionid.
        return getId();
    }

    @Override
    public String getKey() {
        return sectionid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPageId() {
        return getId();
    }

    @Override
    public int getPageNum() {
        return 0;
    }

    // The publication guid here is the owning edition's guid.
    @Override
    public String getPubGuid() {
        return getEditionGuid();
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public boolean isFromZip() {
        return false;
    }

    @Override
    public boolean isDownloaded() {
        return false;
    }

    @Override
    public boolean isEncrypted() {
        return false;
    }

    @Override
    public boolean shouldUseCustomName() {
        return false;
    }

    // Size of this object in bytes once serialized, 0 on failure
    @Override
    public int getSize() {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);

            // Every field is a String or boolean, so the byte count depends mostly on string
            // lengths plus the stream header and class descriptor that Java serialization always
            // writes.
            objectOutputStream.writeObject(this);

            return byteArrayOutputStream.toByteArray().length;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public String getContentType() {
        return "template";
    }

    // Returns the name, not a date value.
    @Override
    public String getDate() {
        return getName();
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public long getLastModified() {
        return 0;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isFiltered() {
        return filtered;
    }

    @Override
    public String getEditionGuid() {
        return editionGuid;
    }

    public void setEditionGuid(String editionGuid) {
        this.editionGuid = editionGuid;
    }

    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSectionid(String sectionid) {
        this.sectionid = sectionid;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is filtered as a byte, then name, sectionid, thumbnail and editionGuid; the Parcel
        // constructor must read in exactly this order.
        dest.writeByte((byte) (this.filtered ? 1 : 0));
        dest.writeString(this.name);
        dest.writeString(this.sectionid);
        dest.writeString(this.thumbnail);
        dest.writeString(this.editionGuid);
    }

    public TemplatePullout(Parcel in) {
        // Any nonzero byte reads back as true, matching the 1/0 byte written by writeToParcel.
        this.filtered = in.readByte() != 0;
        this.name = in.readString();
        this.sectionid = in.readString();
        this.thumbnail = in.readString();
        this.editionGuid = in.readString();
    }

    // Android uses this CREATOR to rebuild instances and arrays from a Parcel.
    public static final Creator<TemplatePullout> CREATOR = new Creator<TemplatePullout>() {
        @Override
        public TemplatePullout createFromParcel(Parcel source) {
            return new TemplatePullout(source);
        }

        @Override
        public TemplatePullout[] newArray(int size) {
            return new TemplatePullout[size];
        }
    };
}
