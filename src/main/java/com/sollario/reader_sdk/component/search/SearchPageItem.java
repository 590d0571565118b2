/*
 * A page search result that adds edition name, page text, highlighted text and a thumbnail URL to
 * the shared search fields, with a CREATOR for Parcel round trips. Equality and hashing use the
 * superclass result plus page number, edition ID, publication ID, text and the image list. Edition
 * name, highlighted text and thumbnail URL therefore never affect whether two results match. The
 * thumbnail URL is set and parcelled but has no getter here.
 */
package com.sollario.reader_sdk.component.search;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.HashBuilder;
import unnamed.ReflectiveEqualsBuilder;

/**
 * SearchItem for pages
 * @see BaseSearchItem
 * @see Parcelable
 */
public class SearchPageItem extends BaseSearchItem implements Parcelable {
    private String mEditionName;
    private String mText;
    private String mHighlightedText;
    private String mThumbnailUrl;

    public SearchPageItem() {
    }

    /**
     * Reads edition name, text, thumbnail URL and highlighted text after BaseSearchItem's values,
     * in the same order writeToParcel writes them.
     */
    public SearchPageItem(Parcel in) {
        super(in);
        mEditionName = in.readString();
        mText = in.readString();
        mThumbnailUrl = in.readString();
        mHighlightedText = in.readString();
    }

    public static final Creator<SearchPageItem> CREATOR = new Creator<SearchPageItem>() {
        @Override
        public SearchPageItem createFromParcel(Parcel in) {
            return new SearchPageItem(in);
        }

        @Override
        public SearchPageItem[] newArray(int size) {
            return new SearchPageItem[size];
        }
    };

    public String getEditionName() {
        return mEditionName;
    }

    public String getHighlightedText() {
        return mHighlightedText;
    }

    public String getText() {
        return mText;
    }

    public void setEditionName(String editionName) {
        this.mEditionName = editionName;
    }

    public void setHighlightedText(String highlightedText) {
        this.mHighlightedText = highlightedText;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.mThumbnailUrl = thumbnailUrl;
    }

    /**
     * Requires the exact same runtime class. Because the image list takes part in the comparison,
     * two results for the same page and text with different image lists are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchPageItem that = (SearchPageItem) o;
        return new ReflectiveEqualsBuilder()
                .updateEqual(super.equals(o))
                .appendInt(getPageNum(), that.getPageNum())
                .appendObject(getEditionId(), that.getEditionId())
                .appendObject(getPublicationId(), that.getPublicationId())
                .appendObject(mText, that.mText)
                .appendObject(getImages(), that.getImages())
                .isEqual();
    }

    /**
     * Uses the same values as equals, including the image list. An item whose list or text is
     * changed after being placed in a hashed collection will therefore hash differently.
     */
    @Override
    public int hashCode() {
        return new HashBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(getPageNum())
                .append(getEditionId())
                .append(getPublicationId())
                .append(mText)
                .append(getImages())
                .build();
    }

    /**
     * The write order (edition name, text, thumbnail URL, highlighted text) differs from the field
     * declaration order and must match the Parcel constructor's reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mEditionName);
        dest.writeString(mText);
        dest.writeString(mThumbnailUrl);
        dest.writeString(mHighlightedText);
    }
}
