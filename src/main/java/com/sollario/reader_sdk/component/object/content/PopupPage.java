/*
 * A reader page that adds an author, two custom ids and comment settings to ReaderPage, stored as
 * Room columns and carried through a Parcel. equals and hashCode both take the superclass result
 * and then the same seven added fields, so pages that compare equal also hash equal. updateFrom
 * merges only non-empty strings and true flags from another PopupPage before handing over to the
 * superclass. The copy and Parcel constructors fill those same fields; the Parcel constructor must
 * read them in the order writeToParcel writes them.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import unnamed.HashBuilder;
import unnamed.ReflectiveEqualsBuilder;

@Entity(inheritSuperIndices = true)
public class PopupPage extends ReaderPage {
    /** Fixed at its value before CREATOR was added, so editions saved earlier still load. */
    private static final long serialVersionUID = -8928079291370923590L;

    @ColumnInfo(name = "customUniqueId")
    private String mCustomUniqueId;
    @ColumnInfo(name = "author")
    private String mAuthor;
    @ColumnInfo(name = "customArticleId")
    private String mCustomArticleId;
    /**
     * The column default of 0 means rows stored without this value load as false, not as an error.
     */
    @ColumnInfo(name = "commentingEnabled", defaultValue = "0")
    private boolean mCommentingEnabled;
    @ColumnInfo(name = "commentArticleId")
    private String mCommentArticleId;
    @ColumnInfo(name = "commentPublicUrl")
    private String mCommentPublicUrl;
    @ColumnInfo(name = "commentsShown", defaultValue = "0")
    private boolean mCommentsShown;

    /**
     * Rebuilds a page through the Parcel constructor below, which depends on the field order used
     * in writeToParcel.
     */
    public static final Parcelable.Creator<PopupPage> CREATOR = new Parcelable.Creator<PopupPage>() {
        @Override
        public PopupPage createFromParcel(final Parcel in) {
            return new PopupPage(in);
        }

        @Override
        public PopupPage[] newArray(final int size) {
            return new PopupPage[size];
        }
    };

    /**
     * Every added field starts as null or false until a setter, updateFrom or another constructor
     * fills it.
     */
    public PopupPage() {
    }

    /**
     * @return String - Comment article id.
     */
    @Override
    public String getCommentArticleId() {
        return mCommentArticleId;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes rather than using instanceof means a subclass instance is never
        // equal to a plain PopupPage, even with matching fields, so equals stays symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final PopupPage that = (PopupPage) o;
        // Starts from the superclass verdict and then checks each added field; a single differing
        // field, or a false superclass result, makes the pages unequal.
        return new ReflectiveEqualsBuilder()
                .updateEqual(super.equals(o))
                .appendObject(mCustomUniqueId, that.mCustomUniqueId)
                .appendObject(mAuthor, that.mAuthor)
                .appendObject(mCustomArticleId, that.mCustomArticleId)
                .appendBoolean(mCommentingEnabled, that.mCommentingEnabled)
                .appendObject(mCommentArticleId, that.mCommentArticleId)
                .appendObject(mCommentPublicUrl, that.mCommentPublicUrl)
                .appendBoolean(mCommentsShown, that.mCommentsShown)
                .isEqual();

    }

    public String getAuthor() {
        return mAuthor;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, on top of the superclass hash, so any
        // field added to equals must be added here too.
        return new HashBuilder(17, 37)
                .appendSuper(super.hashCode())
                .appendObject(mCustomUniqueId)
                .appendObject(mAuthor)
                .appendObject(mCustomArticleId)
                .appendBoolean(mCommentingEnabled)
                .appendObject(mCommentArticleId)
                .appendObject(mCommentPublicUrl)
                .appendBoolean(mCommentsShown)
                .toHashCode();
    }

    @Override
    public boolean isCommentingEnabled() {
        return mCommentingEnabled;
    }

    @Override
    public boolean updateFrom(final IContent object) {
        // Any other content type skips the merge below and only reaches the superclass update.
        if (object instanceof PopupPage) {
            final PopupPage data = (PopupPage) object;

            //Update Custom ID
            final String customUniqueId = data.getCustomUniqueId();
            // Null or empty incoming strings are ignored, so updateFrom can set or change a value
            // but never clear it. For example, a current author of "A" with an incoming "" stays
            // "A".
            if (!TextUtils.isEmpty(customUniqueId) && !customUniqueId.equals(getCustomUniqueId())) {
                setCustomUniqueId(customUniqueId);
            }

            //Update Author
            final String author = data.getAuthor();
            if (!TextUtils.isEmpty(author) && !author.equals(getAuthor())) {
                setAuthor(author);
            }

            //Update Custom Article ID
            final String customArticleId = data.getCustomArticleId();
            if (!TextUtils.isEmpty(customArticleId) && !customArticleId.equals(getCustomArticleId())) {
                setCustomArticleId(customArticleId);
            }

            //Update Commenting Enabled
            if (data.isCommentingEnabled()) {
                // Flags are only ever raised here: an incoming false leaves the current value
                // alone, so a page with commenting enabled cannot be switched off through
                // updateFrom.
                setCommentingEnabled(true);
            }

            //Update Comment Article ID
            final String commentArticleId = data.getCommentArticleId();
            if (!TextUtils.isEmpty(commentArticleId) && !commentArticleId.equals(getCommentArticleId())) {
                setCommentArticleId(commentArticleId);
            }

            //Update Comment Public Url
            final String commentPublicUrl = data.getCommentPublicUrl();
            if (!TextUtils.isEmpty(commentPublicUrl) && !commentPublicUrl.equals(getCommentPublicUrl())) {
                setCommentPublicUrl(commentPublicUrl);
            }

            //Update Comments Shown
            if (data.isCommentsShown()) {
                setCommentsShown(true);
            }
        }
        // Runs for every input type, and its result is what the caller gets back; the merge above
        // has no effect on that return value.
        return super.updateFrom(object);
    }

    public String getCommentPublicUrl() {
        return mCommentPublicUrl;
    }

    public String getCustomArticleId() {
        return mCustomArticleId;
    }

    public String getCustomUniqueId() {
        return mCustomUniqueId;
    }

    public boolean isCommentsShown() {
        return mCommentsShown;
    }

    /**
     * Stores the authors name
     *
     * @param author
     */
    public void setAuthor(final String author) {
        mAuthor = author;
    }

    /**
     * Sets the comment article id
     *
     * @param commentArticleId
     */
    public void setCommentArticleId(final String commentArticleId) {
        mCommentArticleId = commentArticleId;
    }

    public void setCommentPublicUrl(final String commentPublicUrl) {
        mCommentPublicUrl = commentPublicUrl;
    }

    public void setCommentingEnabled(final boolean commentingEnabled) {
        mCommentingEnabled = commentingEnabled;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The superclass data goes first, matching the super(in) call that opens the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(mCustomUniqueId);
        dest.writeString(mAuthor);
        dest.writeString(mCustomArticleId);
        // Booleans travel as ints 1 or 0; the reader treats any nonzero value as true.
        dest.writeInt(mCommentingEnabled ? 1 : 0);
        dest.writeString(mCommentArticleId);
        dest.writeString(mCommentPublicUrl);
        dest.writeInt(mCommentsShown ? 1 : 0);
    }

    public void setCommentsShown(final boolean commentsShown) {
        mCommentsShown = commentsShown;
    }

    public void setCustomArticleId(final String customArticleId) {
        mCustomArticleId = customArticleId;
    }

    public void setCustomUniqueId(final String customUniqueId) {
        mCustomUniqueId = customUniqueId;
    }

    /**
     * Creates a copy of the provided page.
     *
     * @param other - Object to be duplicated
     */
    public PopupPage(final PopupPage other) {
        // The string fields end up pointing at the same immutable String objects as the source, so
        // later changes to either page do not affect the other.
        super(other);
        mCustomUniqueId = other.getCustomUniqueId();
        mAuthor = other.getAuthor();
        mCustomArticleId = other.getCustomArticleId();
        mCommentingEnabled = other.isCommentingEnabled();
        mCommentArticleId = other.getCommentArticleId();
        mCommentPublicUrl = other.getCommentPublicUrl();
        mCommentsShown = other.isCommentsShown();
    }

    /**
     * Revives and unparcelable this model.
     *
     * @param in - {@link Parcel} to read data from
     */
    public PopupPage(final Parcel in) {
        // These reads must follow the exact write order in writeToParcel; a field added to one
        // method and not the other shifts every later value.
        super(in);
        mCustomUniqueId = in.readString();
        mAuthor = in.readString();
        mCustomArticleId = in.readString();
        mCommentingEnabled = in.readInt() != 0;
        mCommentArticleId = in.readString();
        mCommentPublicUrl = in.readString();
        mCommentsShown = in.readInt() != 0;
    }
}
