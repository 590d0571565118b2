/*
 * An article search result that adds headline, description, author, section, published date, image
 * and share URLs, an article ID, entitlements and a feed GUID to the shared search fields. CREATOR
 * lets it travel through a Parcel. Equality and the hash code use the superclass result plus
 * article ID, headline and edition ID. Two items that agree on these therefore match even when
 * their description, author or URLs differ. Author, published date, share link, entitlements and
 * feed GUID are set and parcelled but have no getter here.
 */
package com.sollario.reader_sdk.component.search;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.HashBuilder;
import unnamed.ReflectiveEqualsBuilder;

/**
 * SearchItem for articles
 * @see BaseSearchItem
 * @see Parcelable
 */
public class SearchArticleItem extends BaseSearchItem implements Parcelable {
    private String mArticleId;
    private String mHeadline;
    private String mDescription;
    private String mImageUrl;
    private String mPublishedDate;
    private String mSection;

    private String mAuthor;
    private String mShareLink;
    private String mEntitlements;
    private String mFeedGuid;

    /**
     * The write order differs from the field declaration order: headline, description, author,
     * section, published date, image URL, article ID, feed GUID, share link, entitlements. The
     * Parcel constructor reads this same sequence after BaseSearchItem's values, so the two
     * methods must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(mHeadline);
        dest.writeString(mDescription);
        dest.writeString(mAuthor);
        dest.writeString(mSection);
        dest.writeString(mPublishedDate);
        dest.writeString(mImageUrl);
        dest.writeString(mArticleId);

        dest.writeString(mFeedGuid);
        dest.writeString(mShareLink);
        dest.writeString(mEntitlements);
    }

    /**
     * Must read in writeToParcel's order. Reading mArticleId before mHeadline, for example, would
     * silently swap the two values.
     */
    public SearchArticleItem(Parcel in) {
        super(in);
        mHeadline = in.readString();
        mDescription = in.readString();
        mAuthor = in.readString();
        mSection = in.readString();
        mPublishedDate = in.readString();
        mImageUrl = in.readString();
        mArticleId = in.readString();
        mFeedGuid = in.readString();
        mShareLink = in.readString();
        mEntitlements = in.readString();
    }

    public SearchArticleItem() {
    }

    /**
     * Android looks up the static CREATOR field by name to rebuild items from a Parcel. This one
     * delegates to the Parcel constructor, and newArray only allocates an empty array of the
     * requested size.
     */
    public static final Creator<SearchArticleItem> CREATOR = new Creator<SearchArticleItem>() {
        @Override
        public SearchArticleItem createFromParcel(Parcel in) {
            return new SearchArticleItem(in);
        }

        @Override
        public SearchArticleItem[] newArray(int size) {
            return new SearchArticleItem[size];
        }
    };

    public String getArticleId() {
        return mArticleId;
    }

    public String getHeadline() {
        return mHeadline;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getSection() {
        return mSection;
    }

    public void setArticleId(String articleId) {
        this.mArticleId = articleId;
    }

    public void setAuthor(String author) {
        this.mAuthor = author;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setEntitlements(String entitlements) {
        this.mEntitlements = entitlements;
    }

    /**
     * Requires the exact same runtime class, so an instance of any subclass never equals a
     * SearchArticleItem. The superclass's equals result is combined with comparisons of article
     * ID, headline and edition ID.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchArticleItem that = (SearchArticleItem) o;
        return new ReflectiveEqualsBuilder()
                .updateEqual(super.equals(o))
                .appendObject(mArticleId, that.mArticleId)
                .appendObject(mHeadline, that.mHeadline)
                .appendObject(getEditionId(), that.getEditionId())
                .isEqual();
    }

    public void setFeedGuid(String feedGuid) {
        this.mFeedGuid = feedGuid;
    }

    public void setHeadline(String headline) {
        this.mHeadline = headline;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    /**
     * Hashes the same values that equals compares: the superclass hash, article ID, headline and
     * edition ID. A field added to one method should be added to the other as well.
     */
    @Override
    public int hashCode() {
        return new HashBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(mArticleId)
                .append(mHeadline)
                .append(getEditionId())
                .build();
    }

    public void setPublishedDate(String publishedDate) {
        this.mPublishedDate = publishedDate;
    }

    public void setSection(String section) {
        this.mSection = section;
    }

    public void setShareLink(String shareLink) {
        this.mShareLink = shareLink;
    }
}
