/*
 * Represents one section of a template edition as a Room row keyed by sectionGuid, linked to
 * TemplateEdition through editionGuid with cascading delete. It carries a name, colour, logo URL,
 * an article list kept out of the table and a nested adverts map. Almost every IContent method
 * returns null, false or 0; getId yields sectionGuid. Only name, colour, logoUrl and sectionGuid
 * pass through a Parcel, so editionGuid, adverts and articles are null in an unparcelled copy.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.sollario.reader_sdk.component.object.content.IContent;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

@Entity(   foreignKeys = {
            @ForeignKey(entity = TemplateEdition.class,
                        parentColumns = "id",
                        childColumns = "editionGuid",
                        onDelete = ForeignKey.CASCADE)
            },
            indices = {
                    @Index("editionGuid")
            })

public class TemplateSection implements Serializable, Parcelable, IContent {

    public TemplateSection(){

    }

    // @Ignore keeps articles out of the table, so a section loaded from Room has null articles
    // until setArticles is called.
    @Ignore
    private List<TemplateArticle> articles;

    // Maps a String key to a map of String keys to lists of strings; it is not written to the
    // Parcel.
    private HashMap<String, HashMap<String, List<String>>> adverts;

    private String colour;
    private String logoUrl;
    @NonNull
    private String name;
    // The primary key, so inserting another section with the same sectionGuid targets the same
    // row.
    @NonNull
    @PrimaryKey
    private String sectionGuid;

    private String editionGuid;

    // Reads the four fields in the order writeToParcel wrote them; every other field is left at
    // its default.
    public TemplateSection(Parcel in) {
        this.name = in.readString();
        this.colour = in.readString();
        this.logoUrl = in.readString();
        this.sectionGuid = in.readString();
    }

    // Returned as a raw HashMap, so callers get unchecked values and must cast them.
    public HashMap getAdverts() {
        return adverts;
    }

    @Override
    public String getPageType() {
        return null;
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

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getDisplayName() {
        return null;
    }


    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public long getLastModified() {
        return 0;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public boolean isValid() {
        return false;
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


    // Raw List; its entries come from whatever was passed to setArticles.
    public List getArticles() {
        return articles;
    }

    public String getColour() {
        return colour;
    }

    public String getEditionGuid() {
        return editionGuid;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getSectionGuid() {
        return sectionGuid;
    }

    public void setAdverts(HashMap adverts) {
        this.adverts = adverts;
    }

    public void setArticles(List articles) {
        this.articles = articles;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public void setEditionGuid(String editionGuid) {
        this.editionGuid = editionGuid;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSectionGuid(String sectionGuid) {
        this.sectionGuid = sectionGuid;
    }

    // Writes name, colour, logoUrl, sectionGuid; the Parcel constructor reads them in this same
    // order.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.colour);
        dest.writeString(this.logoUrl);
        dest.writeString(this.sectionGuid);
    }

    // Size of this object in bytes once serialized, 0 on failure
    @Override
    public int getSize() {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);

            // articles and adverts are serialized too when non-null, so an element of a type that
            // is not Serializable makes writeObject throw and the method return 0.
            objectOutputStream.writeObject(this);

            return byteArrayOutputStream.toByteArray().length;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    // The id is sectionGuid, while getKey returns null.
    @Override
    public String getId() {
        return sectionGuid;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public boolean isFromCache() {
        return false;
    }

    public static final Parcelable.Creator<TemplateSection> CREATOR = new Parcelable.Creator<TemplateSection>() {
        @Override
        public TemplateSection createFromParcel(Parcel source) {
            return new TemplateSection(source);
        }

        @Override
        public TemplateSection[] newArray(int size) {
            return new TemplateSection[size];
        }
    };
}
