/*
 * Holds the minimal identity of an article, its guid and section name, as a Room entity keyed by
 * articleGuid and as a Parcelable. Equality and hashing both use exactly these two fields, which
 * keeps them consistent with each other. TemplateArticle inherits them along with the two-field
 * parcel format.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

import unnamed.HashBuilder;
import unnamed.ReflectiveEqualsBuilder;

@Entity
public class TemplateArticleStub implements Serializable, Parcelable {
    protected String sectionName;

    @PrimaryKey
    @NonNull
    protected String articleGuid;

    public TemplateArticleStub() {
    }

    public String getArticleGuid() {
        return articleGuid;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass, unlike instanceof, means a stub never equals a TemplateArticle. Two
        // TemplateArticle objects with the same guid and section still compare equal even when
        // their headlines or assets differ.
        if (o == null || getClass() != o.getClass()) return false;
        final TemplateArticleStub that = (TemplateArticleStub) o;
        return new ReflectiveEqualsBuilder()
                .appendObject(sectionName, that.sectionName)
                .appendObject(articleGuid, that.articleGuid)
                .isEqual();
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, in the same order, so equal objects
        // hash alike.
        return new HashBuilder(17, 37)
                .appendObject(sectionName)
                .appendObject(articleGuid)
                .toHashCode();
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setArticleGuid(String articleGuid) {
        this.articleGuid = articleGuid;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(sectionName);
        out.writeString(articleGuid);
    }

    public static final Creator<TemplateArticleStub> CREATOR
            = new Creator<TemplateArticleStub>() {
        public TemplateArticleStub createFromParcel(Parcel in) {
            return new TemplateArticleStub(in);
        }

        public TemplateArticleStub[] newArray(int size) {
            return new TemplateArticleStub[size];
        }
    };

    /**
     * articleGuid is declared non-null for Room, but this constructor stores whatever the parcel
     * yields, null included.
     */
    public TemplateArticleStub(Parcel in) {
        sectionName = in.readString();
        articleGuid = in.readString();
    }
}
