/*
 * Holds the fields shared by page and article search results and carries them through a Parcel
 * after BaseContent's own data. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, because subclasses append their fields after these and read everything back in
 * sequence. mAccountId, mPublishedId and mPageId are set and parcelled but have no getter here.
 */
package com.sollario.reader_sdk.component.search;

import android.os.Parcel;

import com.sollario.reader_sdk.component.object.content.BaseContent;

import java.util.ArrayList;

/**
 * Base class for all search items
 * @see SearchArticleItem
 * @see SearchPageItem
 * @see BaseContent
 */
public abstract class BaseSearchItem extends BaseContent {
    private String mAccountId;
    private String mApplicationId;
    private String mEditionId;
    private String mPublicationId;
    private String mPublishedId;
    private String mPageId;
    private String mPublicationName;
    private String mEditionDate;
    private String mSnippet;
    /**
     * A primitive, so it is 0 until setPageNum is called or a Parcel is read.
     */
    private int mPageNum;
    
    private ArrayList<String> mImages;

    /**
     * Writes BaseContent's data first, then nine strings, the page number and the image list. The
     * Parcel constructor reads in exactly this order, and subclasses write after these values, so
     * inserting or reordering a field here shifts every later read unless both methods change
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mAccountId);
        dest.writeString(mApplicationId);
        dest.writeString(mEditionId);
        dest.writeString(mPublicationId);
        dest.writeString(mPublishedId);
        dest.writeString(mPageId);
        dest.writeString(mPublicationName);
        dest.writeString(mEditionDate);
        dest.writeString(mSnippet);
        dest.writeInt(mPageNum);
        dest.writeStringList(mImages);
    }

    /**
     * Mirrors writeToParcel value for value. If a null image list was written,
     * createStringArrayList returns null, so mImages can come back null.
     */
    public BaseSearchItem(Parcel in) {
        super(in);
        mAccountId = in.readString();
        mApplicationId = in.readString();
        mEditionId = in.readString();
        mPublicationId = in.readString();
        mPublishedId = in.readString();
        mPageId = in.readString();
        mPublicationName = in.readString();
        mEditionDate = in.readString();
        mSnippet = in.readString();
        mPageNum = in.readInt();
        mImages = in.createStringArrayList();
    }

    /**
     * Leaves every string and the image list null and the page number 0 until the setters run.
     */
    public BaseSearchItem() {
    }

    public String getApplicationId() {
        return mApplicationId;
    }

    public String getEditionDate() {
        return mEditionDate;
    }

    public String getEditionId() {
        return mEditionId;
    }

    /**
     * Returns the stored list itself as a raw ArrayList, not a copy, so changes a caller makes
     * show up in this item. The result can be null.
     */
    public ArrayList getImages() {
        return mImages;
    }

    public String getPublicationId() {
        return mPublicationId;
    }

    public String getPublicationName() {
        return mPublicationName;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void setAccountId(String accountId) {
        this.mAccountId = accountId;
    }

    public void setApplicationId(String applicationId) {
        this.mApplicationId = applicationId;
    }

    public void setEditionDate(String editionDate) {
        this.mEditionDate = editionDate;
    }

    public void setEditionId(String editionId) {
        this.mEditionId = editionId;
    }

    /**
     * Keeps the caller's list by reference. writeToParcel later writes it with writeStringList, so
     * it is expected to hold strings.
     */
    public void setImages(ArrayList images) {
        this.mImages = images;
    }

    public void setPageId(String pageId) {
        this.mPageId = pageId;
    }

    public void setPageNum(int pageNum) {
        this.mPageNum = pageNum;
    }

    public void setPublicationId(String publicationId) {
        this.mPublicationId = publicationId;
    }

    public void setPublicationName(String publicationName) {
        this.mPublicationName = publicationName;
    }

    public void setPublishedId(String publishedId) {
        this.mPublishedId = publishedId;
    }

    public void setSnippet(String snippet) {
        this.mSnippet = snippet;
    }

    public int getPageNum() {
        return mPageNum;
    }
}
