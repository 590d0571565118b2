/*
 * Holds a section of content as a small value object with four public fields: id, name, target and
 * start page. It is both Parcelable and Serializable and implements IContent. Most IContent
 * methods return fixed values (null, false or 0), except getDisplayName, which returns the name,
 * getId, which returns the id, and getSize, which measures the object's Java-serialized byte
 * length. Unlike the other content classes, it has no Room annotations and no superclass Parcel
 * data.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;

public class ReaderSection implements Parcelable, Serializable, IContent {

	/**
	 * A fixed serialVersionUID means Java serialization checks streams against this value instead
	 * of one computed from the class shape.
	 */
	private static final long serialVersionUID = -1131876840206152181L;
	public String id;
	public String name;
	public String target;
    public int startPage;

	/**
	 * Leaves all strings null and startPage at 0.
	 */
	public ReaderSection() {
		super();
	}

    @Override
    public boolean isDownloaded() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Requires the exact same runtime class and compares all four fields; hashCode uses the same
     * four fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if ((obj == null) || (obj.getClass() != this.getClass())) {
            return false;
        }
        ReaderSection section = (ReaderSection) obj;
        return new EqualsBuilder()
                .append(id, section.id)
                .append(name, section.name)
                .append(target, section.target)
                .append(startPage, section.startPage)
                .isEquals();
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
    public String getTitle() {
        return null;
    }

    @Override
    public boolean isFromCache() {
        return false;
    }

    /**
     * Serializes the whole object into memory with ObjectOutputStream and returns the resulting
     * byte count. The count includes stream and class metadata as well as the field values. Any
     * exception is printed and the method returns 0.
     */
    @Override
    public int getSize() {
        int ret = 0;
        try{
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(this);
            ret = baos.toByteArray().length;
        } catch(Exception e){
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getKey() {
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

    /**
     * A section always reports itself as not valid and, below, as having no content.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(id)
                .append(name)
                .append(target)
                .append(startPage)
                .toHashCode();
    }

    @Override
    public boolean isFromZip() {
        return false;
    }
	
	/**
	 * Copy constructor
	 * 
	 * @param other
	 *            The object to copy
	 */
	public ReaderSection(ReaderSection other) {
		super();

		// A null argument is allowed and yields an empty section: null strings and startPage 0.
		if (other != null) {
			this.id = other.id;
			this.name = other.name;
			this.target = other.target;
            this.startPage = other.startPage;
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order id, name, target, startPage must match the Parcel constructor; no superclass
		// data is written.
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(target);
        dest.writeInt(startPage);
	}

	/**
	 * Android rebuilds sections from a Parcel through this creator, which delegates to the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<ReaderSection> CREATOR = new Parcelable.Creator<ReaderSection>() {

		@Override
		public ReaderSection createFromParcel(Parcel source) {
			return new ReaderSection(source);
		}

		@Override
		public ReaderSection[] newArray(int size) {
			return new ReaderSection[size];
		}
	};

	/**
	 * Parcel constructor
	 */
	public ReaderSection(Parcel source) {
		// Reads in the same order writeToParcel wrote.
		id = source.readString();
		name = source.readString();
		target = source.readString();
        startPage = source.readInt();
	}

}
