/*
 * Edition display rules: an auto-live flag, an article view name, a phone template, five string
 * lists of excluded or shown sections and pages, and a placeholder image. They travel both by Java
 * serialization and as an Android Parcelable; the Parcel constructor reads fields in exactly the
 * order writeToParcel writes them.
 */
package com.sollario.reader_sdk.component.object.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class PSConfigEditionRules implements Serializable, Parcelable {
    private boolean autolive;
    private String articleview;
    private String phoneTemplate;
    /**
     * Any list may be null; writeStringList and createStringArrayList carry a null list through a
     * Parcel as null.
     */
    private List<String> excludedSectionRibbon, excludedSectionPages,excludedArticlePages,showSectionOnArticleView,showHeaderOnSection;
    private String placeholderImage;

    public List getExcludedSectionPages() {
        return excludedSectionPages;
    }
    public String getPhoneTemplate() {
        return phoneTemplate;
    }
    public String getPlaceholderImage() {
        return placeholderImage;
    }

    /**
     * Reads a byte flag, two strings, the five lists and the placeholder string; changing one side
     * without the other shifts each later field. Example: any nonzero byte sets autolive true.
     */
    public PSConfigEditionRules(Parcel in) {
        autolive = in.readByte() != 0;
        articleview = in.readString();
        phoneTemplate = in.readString();
        excludedSectionRibbon = in.createStringArrayList();
        excludedSectionPages = in.createStringArrayList();
        excludedArticlePages = in.createStringArrayList();
        showSectionOnArticleView = in.createStringArrayList();
        showHeaderOnSection = in.createStringArrayList();
        placeholderImage = in.readString();
    }

    /**
     * Required by Parcelable so the platform can rebuild instances and arrays from a Parcel.
     */
    public static final Creator<PSConfigEditionRules> CREATOR = new Creator<PSConfigEditionRules>() {
        @Override public PSConfigEditionRules createFromParcel(Parcel in) {
            return new PSConfigEditionRules(in);
        }

        @Override public PSConfigEditionRules[] newArray(int size) {
            return new PSConfigEditionRules[size];
        }
    };

    /**
     * Leaves each field null or false, for callers that fill it through the setters.
     */
    public PSConfigEditionRules() {
    }

    public void setArticleview(String articleview) {
        this.articleview = articleview;
    }

    /**
     * Zero because the object writes no file descriptors.
     */
    @Override public int describeContents() {
        return 0;
    }

    public void setAutolive(boolean autolive) {
        this.autolive = autolive;
    }

    public void setExcludedArticlePages(List excludedArticlePages) {
        this.excludedArticlePages = excludedArticlePages;
    }

    public void setExcludedSectionPages(List excludedSectionPages) {
        this.excludedSectionPages = excludedSectionPages;
    }

    public void setExcludedSectionRibbon(List excludedSectionRibbon) {
        this.excludedSectionRibbon = excludedSectionRibbon;
    }

    public void setPhoneTemplate(String phoneTemplate) {
        this.phoneTemplate = phoneTemplate;
    }

    public void setPlaceholderImage(String placeholderImage) {
        this.placeholderImage = placeholderImage;
    }

    public void setShowHeaderOnSection(List showHeaderOnSection) {
        this.showHeaderOnSection = showHeaderOnSection;
    }

    public void setShowSectionOnArticleView(List showSectionOnArticleView) {
        this.showSectionOnArticleView = showSectionOnArticleView;
    }

    @Override public void writeToParcel(Parcel parcel, int i) {

        // autolive goes out as a single byte, 1 or 0, and is read back as true for any nonzero
        // byte.
        parcel.writeByte((byte) (autolive ? 1 : 0));
        parcel.writeString(articleview);
        parcel.writeString(phoneTemplate);
        parcel.writeStringList(excludedSectionRibbon);
        parcel.writeStringList(excludedSectionPages);
        parcel.writeStringList(excludedArticlePages);
        parcel.writeStringList(showSectionOnArticleView);
        parcel.writeStringList(showHeaderOnSection);
        parcel.writeString(placeholderImage);
    }
}
