/*
 * A Parcelable metadata frame with the fixed id "----" that carries domain, description and value
 * strings. Writing to and reading from a Parcel both use the order domain, description, value, and
 * equals and hashCode cover those same three fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FreeformFrame extends MetadataFrame {
    /**
     * CREATOR rebuilds frames through the package-private Parcel constructor.
     */
    public static final Parcelable.Creator<FreeformFrame> CREATOR = new Parcelable.Creator<FreeformFrame>() {
        @Override
        public FreeformFrame createFromParcel(Parcel parcel) {
            return new FreeformFrame(parcel);
        }

        @Override
        public FreeformFrame[] newArray(int i) {
            return new FreeformFrame[i];
        }
    };
    public final String description;
    public final String domain;
    public final String value;

    public FreeformFrame(String domain, String description, String value) {
        super("----");
        this.domain = domain;
        this.description = description;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The exact class check means a frame is never equal to another MetadataFrame type, even
        // when the fields match.
        if (other == null || FreeformFrame.class != other.getClass()) {
            return false;
        }
        FreeformFrame freeformFrame = (FreeformFrame) other;
        return ObjectUtil.c(this.description, freeformFrame.description) && ObjectUtil.c(this.domain, freeformFrame.domain) && ObjectUtil.c(this.value, freeformFrame.value);
    }

    @Override
    public int hashCode() {
        String domain = this.domain;
        // The start value 527 is 17 * 31. Null fields add 0, so with all three null the result is
        // 527 * 31 * 31 = 506447.
        int hash = (527 + (domain != null ? domain.hashCode() : 0)) * 31;
        String description = this.description;
        int hash2 = (hash + (description != null ? description.hashCode() : 0)) * 31;
        String value = this.value;
        return hash2 + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        // value is left out of the text, so two unequal frames can print the same.
        return this.a + ": domain=" + this.domain + ", description=" + this.description;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order must match the reads in the Parcel constructor, or the fields swap when the
        // frame is unparceled.
        parcel.writeString(this.domain);
        parcel.writeString(this.description);
        parcel.writeString(this.value);
    }

    FreeformFrame(Parcel parcel) {
        super("----");
        this.domain = (String) ObjectUtil.j(parcel.readString());
        this.description = (String) ObjectUtil.j(parcel.readString());
        this.value = (String) ObjectUtil.j(parcel.readString());
    }
}
