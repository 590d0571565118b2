/*
 * A page belonging to a PageCollection. It adds edition and publication identifiers, a name, page
 * numbering and an in-memory page payload on top of BaseContent. Room links each row to its
 * collection through editionGuid and deletes the page rows when the collection row is deleted. The
 * Parcel form, equals, hashCode and updateFrom each run the BaseContent version first and then
 * handle the page fields.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;

import com.sollario.reader_sdk.component.commenting.ICommentable;
import com.sollario.reader_sdk.component.listener.IBrowsable;

import unnamed.HashBuilder;
import unnamed.ReflectiveEqualsBuilder;

@Entity(foreignKeys = @ForeignKey(entity = PageCollection.class,
        parentColumns = "id", childColumns = "editionGuid", onDelete = ForeignKey.CASCADE))
public abstract class BaseReaderPage extends BaseContent implements IBrowsable, ICommentable {
    @ColumnInfo(name = "editionGuid")
    private String mEditionGuid;
    @ColumnInfo(name = "name")
    private String mName;
    @ColumnInfo(name = "pageCount")
    private int mPageCount = 0;
    @ColumnInfo(name = "pageNum")
    private int mPageNum;
    @ColumnInfo(name = "parentPage")
    private int mParentPage;
    @ColumnInfo(name = "uniqueId")
    private String mPubGuid;
    @ColumnInfo(name = "iosPid")
    private String mIosPid;
    /**
     * Held in memory only: Room skips it, and the Parcel form, the copy constructor, equals and
     * hashCode all leave it out. It is set through setPageContent or updateFrom.
     */
    @Ignore
    private SimpleContent<?> mPageContent;

    public BaseReaderPage()
    {
        super();
    }

    /**
     * Copies the page fields after the base fields, but not mPageContent, so the copy starts with
     * no payload.
     */
    public BaseReaderPage(BaseReaderPage baseReaderPage)
    {
        super(baseReaderPage);
        mEditionGuid = baseReaderPage.getEditionGuid();
        mName = baseReaderPage.getName();
        mPageCount = baseReaderPage.getPageCount();
        mPageNum = baseReaderPage.getPageNum();
        mParentPage = baseReaderPage.getParentPage();
        mPubGuid = baseReaderPage.getPubGuid();
        mIosPid = baseReaderPage.getIosPid();
    }

    /**
     * Reads the page fields after everything the base constructor consumed, in the order
     * writeToParcel appends them.
     */
    public BaseReaderPage(Parcel in)
    {
        super(in);
        mEditionGuid = in.readString();
        mName = in.readString();
        mPageCount = in.readInt();
        mPageNum = in.readInt();
        mParentPage = in.readInt();
        mPubGuid = in.readString();
        mIosPid = in.readString();
    }

    public SimpleContent<?> getPageContent()
    {
        return mPageContent;
    }

    public int getPageCount()
    {
        return mPageCount;
    }

    public String getEditionId()
    {
        return getEditionGuid();
    }

    public int getParentPage()
    {
        return mParentPage;
    }

    public void setEditionGuid(String editionGuid)
    {
        this.mEditionGuid = editionGuid;
    }

    public void setIosPid(String mIosPid)
    {
        this.mIosPid = mIosPid;
    }

    public void setName(String mName)
    {
        this.mName = mName;
    }

    public void setPageContent(SimpleContent<?> mPageContent)
    {
        this.mPageContent = mPageContent;
    }

    public void setPageCount(int mPageCount)
    {
        this.mPageCount = mPageCount;
    }

    /**
     * Writes the same mId that setId and getId use, so a page id and a content id are one value.
     */
    public void setPageId(String id)
    {
        this.mId = id;
    }

    public void setPageNum(int mPageNum)
    {
        this.mPageNum = mPageNum;
    }

    public void setParentPage(int mParentPage)
    {
        this.mParentPage = mParentPage;
    }

    public void setPubGuid(String mPubGuid)
    {
        this.mPubGuid = mPubGuid;
    }

    @Override
    public String getName()
    {
        return mName;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The result of the base comparison is folded in first, so a page is equal only when both the
     * base fields and the page fields match.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseReaderPage that = (BaseReaderPage) o;
        return new ReflectiveEqualsBuilder()
                .updateEqual(super.equals(o))
                .appendObject(mEditionGuid, that.mEditionGuid)
                .appendObject(mName, that.mName)
                .appendInt(mPageCount, that.mPageCount)
                .appendInt(mPageNum, that.mPageNum)
                .appendInt(mParentPage, that.mParentPage)
                .appendObject(mPubGuid, that.mPubGuid)
                .appendObject(mIosPid, that.mIosPid)
                .isEqual();
    }

    @Override
    public String getEditionGuid()
    {
        return mEditionGuid;
    }

    @Override
    public String getIosPid()
    {
        return mIosPid;
    }

    @Override
    public String getPageId()
    {
        return mId;
    }

    @Override
    public int getPageNum()
    {
        return mPageNum;
    }

    @Override
    public String getPubGuid()
    {
        return mPubGuid;
    }

    /**
     * The page also needs a loaded payload on top of the base checks on key, file name and
     * directory.
     */
    @Override
    public boolean hasContent()
    {
        return (mPageContent != null && super.hasContent());
    }

    @Override
    public int hashCode()
    {
        return new HashBuilder(17, 37)
                .appendSuper(super.hashCode())
                .appendObject(mEditionGuid)
                .appendObject(mName)
                .appendInt(mPageCount)
                .appendInt(mPageNum)
                .appendInt(mParentPage)
                .appendObject(mPubGuid)
                .appendObject(mIosPid)
                .toHashCode();
    }

    /**
     * Page fields take only non-empty strings and positive numbers, so with a local pageNum of 3,
     * a source value of 0 keeps 3 and a value of 5 sets 5. These page updates do not feed the
     * returned flag, which comes only from the base merge. A SimpleContent source always becomes
     * the payload before its base fields are merged.
     */
    @Override
    public boolean updateFrom(IContent baseContent)
    {
        if (baseContent instanceof BaseReaderPage)
        {
            BaseReaderPage baseReaderPage = (BaseReaderPage) baseContent;
            String editionGuid = baseReaderPage.getEditionGuid();
            if (!TextUtils.isEmpty(editionGuid) && !editionGuid.equals(getEditionGuid()))
            {
                setEditionGuid(editionGuid);
            }
            String editionName = baseReaderPage.getName();
            if (!TextUtils.isEmpty(editionName) && !editionName.equals(getName()))
            {
                setName(editionName);
            }

            int pageCount = baseReaderPage.getPageCount();
            if (pageCount > 0 && pageCount != getPageCount())
            {
                setPageCount(pageCount);
            }

            int pageNum = baseReaderPage.getPageNum();
            if (pageNum > 0 && pageNum != getPageNum())
            {
                setPageNum(pageNum);
            }

            int parentPage = baseReaderPage.getParentPage();
            if (parentPage > 0 && parentPage != getParentPage())
            {
                setParentPage(parentPage);
            }

            String pubGuid = baseReaderPage.getPubGuid();
            if (!TextUtils.isEmpty(pubGuid) && !pubGuid.equals(getPubGuid()))
            {
                setPubGuid(pubGuid);
            }

            String iosPid = baseReaderPage.getIosPid();
            if (!TextUtils.isEmpty(iosPid) && !iosPid.equals(getIosPid()))
            {
                setIosPid(iosPid);
            }
            SimpleContent<?> pageContent = baseReaderPage.getPageContent();
            // Runs before the base merge raises lastModified. With a local value of 100, a source
            // at 100 or later replaces the payload, while one at 90 leaves it.
            if (pageContent != null && baseReaderPage.getLastModified() >= getLastModified())
            {
                setPageContent(pageContent);
            }
        }
        else if (baseContent instanceof SimpleContent)
        {
            setPageContent((SimpleContent<?>) baseContent);
        }
        return super.updateFrom(baseContent);
    }

    @Override
    public boolean shouldUseCustomName()
    {
        return false;
    }

    /**
     * Appends the page fields after the base fields. The payload is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeString(mEditionGuid);
        dest.writeString(mName);
        dest.writeInt(mPageCount);
        dest.writeInt(mPageNum);
        dest.writeInt(mParentPage);
        dest.writeString(mPubGuid);
        dest.writeString(mIosPid);
    }
}
