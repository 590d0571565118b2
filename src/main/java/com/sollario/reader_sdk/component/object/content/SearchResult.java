/*
 * A search hit that adds matched text and a page number to the BaseContent fields, compares and
 * hashes by those values, and travels through an Android Parcel.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.HashBuilder;
import unnamed.ReflectiveEqualsBuilder;

public class SearchResult extends BaseContent implements Parcelable {

    private String mText;
    private int mPageNum;

    public SearchResult() {
        super();
    }

    public String getText() {
        return mText;
    }

    public void setPageNum(int pageNum) {
        mPageNum = pageNum;
    }

    public void setText(String text) {
        mText = text;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SearchResult other = (SearchResult) obj;
        // Equal only for the same runtime class, a true superclass equals, the same page number
        // and the same text.
        return new ReflectiveEqualsBuilder().updateEqual(super.equals(obj)).appendInt(mPageNum, other.mPageNum)
                .appendObject(mText, other.mText).isEqual();
    }

    public int getPageNum() {
        return mPageNum;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, superclass hash included, so equal results hash alike.
        return new HashBuilder(17, 37).appendSuper(super.hashCode()).appendInt(mPageNum)
                .appendObject(mText).toHashCode();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is superclass fields, page number, then text; the Parcel constructor reads
        // in exactly that order, so both must change together.
        super.writeToParcel(parcel, i);
        parcel.writeInt(mPageNum);
        parcel.writeString(mText);
    }

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<SearchResult> CREATOR = new Parcelable.Creator<SearchResult>()
    {
        @Override
        public SearchResult createFromParcel(Parcel parcel)
        {
            return new SearchResult(parcel);
        }

        @Override
        public SearchResult[] newArray(int i)
        {
            return new SearchResult[i];
        }
    };

    public SearchResult(Parcel parcel) {
        super(parcel);
        mPageNum = parcel.readInt();
        mText = parcel.readString();
    }

}
