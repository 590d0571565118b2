package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;

import java.util.Objects;

public class PopupContentObject extends Feed {
    public static final Parcelable.Creator<PopupContentObject> CREATOR = new Parcelable.Creator<PopupContentObject>() {
        @Override
        public PopupContentObject createFromParcel(Parcel in) {
            return new PopupContentObject(in);
        }

        @Override
        public PopupContentObject[] newArray(int size) {
            return new PopupContentObject[size];
        }
    };
    @Ignore
    private static final String TAG = PopupContentObject.class.getSimpleName();
    private String mAuthor, mBody, mHeadline, mShareLink, mImageUrl;
    private int mParentPage;

    //region Public Methods

    /**
     * Constructor
     */
    public PopupContentObject() {
        super();
    }

    //endregion

    //region Getters

    /**
     * @return String - Body
     */
    public String getBody() {
        return mBody;
    }

    /**
     * @return String - Headline
     */
    public String getHeadline() {
        return mHeadline;
    }

    /**
     * @return String - Image url
     */
    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * @return String
     */
    public String getShareLink() {
        return mShareLink;
    }
    //endregion

    //region Setters

    public void setAuthor(String author) {
        this.mAuthor = author;
    }

    public void setBody(String body) {
        this.mBody = body;
    }

    public void setHeadline(String headline) {
        this.mHeadline = headline;
    }

    public void setParentPage(int parentPage) {
        this.mParentPage = parentPage;
    }

    /**
     * Sets the url to be shared.
     *
     * @param shareLink
     */
    public void setShareLink(String shareLink) {
        this.mShareLink = shareLink;
    }

    //endregion

    //region Methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object object) {
        try {
            //Make sure we can compare as object, so are more than same 'reference'.
            if (object instanceof PopupContentObject) {
                //Cast the object to compare back into context
                final PopupContentObject other = (PopupContentObject) object;
                final String otherBody = other.getBody();
                final String otherId = other.getId();
                if (!TextUtils.isEmpty(otherBody) && !TextUtils.isEmpty(otherId)) {
                    final String mine =  mBody + mId;
                    final String theirs = otherBody + otherId;
                    if (theirs.equals(mine)) {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            // Any failure is reported, and the result then comes from Feed's equals, the same as
            // when the check above does not return true.
            final ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return super.equals(object);
    }

    /**
     * Returns the body, the basic "content" component of a popup content object.
     *
     * @return {@link String}
     */
    @Override
    public String getContent() {
        // The body serves as this popup's content.
        return getBody();
    }

    /**
     * Hashes the id and body when both are set.
     *
     * @return int - HashCode
     */
    @Override
    public int hashCode() {
        try {
            //Only hash if we can generate unique identifier based on REQUIRED fields.
            if (mId != null && mBody != null) {
                // Hashes only when both id and body are set; otherwise Feed's hash is used.
                return Objects.hash(mId, mBody);
            }
        } catch (Throwable t) {
            final ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return super.hashCode();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Order must match the Parcel constructor: author, body, headline, parent page, share
        // link, image url.
        super.writeToParcel(dest, flags);
        dest.writeString(mAuthor);
        dest.writeString(mBody);
        dest.writeString(mHeadline);
        dest.writeInt(mParentPage);
        dest.writeString(mShareLink);
        dest.writeString(mImageUrl);
    }

    /**
     * Constructor for parcelable
     *
     * @param in
     */
    public PopupContentObject(final Parcel in) {
        super(in);
        mAuthor = in.readString();
        mBody = in.readString();
        mHeadline = in.readString();
        mParentPage = in.readInt();
        mShareLink = in.readString();
        mImageUrl = in.readString();
    }

    //endregion
}
