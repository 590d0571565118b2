/*
 * Groups three optional crops of one image and merges another group into them slot by slot. Each
 * slot is handled the same way: an empty slot adopts the incoming crop, a filled one fills its own
 * empty URLs from it through TemplateImageCrop.mergeFrom. The group is parcelled as three nested
 * parcelables in a fixed order and is also Serializable, so it travels inside TemplateImage.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import unnamed.HashBuilder;
import unnamed.ReflectiveEqualsBuilder;

public class TemplateImageCrops implements Parcelable, Serializable {
    private TemplateImageCrop crop11;
    private TemplateImageCrop crop23;
    private TemplateImageCrop crop32;

    public TemplateImageCrops() {

    }

    /**
     * Returns true if any of the three slots changed; a null argument changes nothing and returns
     * false.
     */
    public boolean mergeFrom(TemplateImageCrops imageCrops) {
        boolean hasChanged = false;

        if (imageCrops != null) {
            TemplateImageCrop newCrop11 = imageCrops.getCrop11();

            // An empty slot takes the incoming crop by reference, not a copy, and counts as a
            // change even when the incoming crop is null too. Example: our crop11 null and theirs
            // null leaves crop11 null but still returns true.
            if (getCrop11() == null) {
                setCrop11(newCrop11);
                hasChanged = true;
            } else {
                // A filled slot keeps its own object and only takes URLs it lacks; mergeFrom
                // returns false for a null argument.
                boolean updated = getCrop11().mergeFrom(newCrop11);

                // Once any slot reports a change the result stays true. Example: crop11 updated
                // (true), crop23 unchanged (false) gives true.
                if (!hasChanged) {
                    hasChanged = updated;
                }
            }

            TemplateImageCrop newCrop23 = imageCrops.getCrop23();

            if (getCrop23() == null) {
                setCrop23(newCrop23);
                if (!hasChanged) {
                    hasChanged = true;
                }
            } else {
                boolean updated = getCrop23().mergeFrom(newCrop23);

                if (!hasChanged) {
                    hasChanged = updated;
                }
            }

            TemplateImageCrop newCrop32 = imageCrops.getCrop32();

            if (getCrop32() == null) {
                setCrop32(newCrop32);
                if (!hasChanged) {
                    hasChanged = true;
                }
            } else {
                boolean updated = getCrop32().mergeFrom(newCrop32);

                if (!hasChanged) {
                    hasChanged = updated;
                }
            }
        }

        return hasChanged;
    }

    public TemplateImageCrop getCrop11() {
        return crop11;
    }

    public TemplateImageCrop getCrop23() {
        return crop23;
    }

    public TemplateImageCrop getCrop32() {
        return crop32;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setCrop11(TemplateImageCrop crop11) {
        this.crop11 = crop11;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        TemplateImageCrops that = (TemplateImageCrops) obj;

        return new ReflectiveEqualsBuilder()
                .appendObject(crop11, that.crop11)
                .appendObject(crop23, that.crop23)
                .appendObject(crop32, that.crop32)
                .isEqual();
    }

    public void setCrop23(TemplateImageCrop crop23) {
        this.crop23 = crop23;
    }

    public void setCrop32(TemplateImageCrop crop32) {
        this.crop32 = crop32;
    }

    @Override
    public int hashCode() {
        return new HashBuilder(17, 37)
                .appendObject(crop11)
                .appendObject(crop23)
                .appendObject(crop32)
                .toHashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each crop may be null; the Parcel constructor reads them back in the same 11, 23, 32
        // order.
        dest.writeParcelable(crop11, flags);
        dest.writeParcelable(crop23, flags);
        dest.writeParcelable(crop32, flags);
    }

    public TemplateImageCrops(Parcel in) {
        crop11 = in.readParcelable(TemplateImageCrop.class.getClassLoader());
        crop23 = in.readParcelable(TemplateImageCrop.class.getClassLoader());
        crop32 = in.readParcelable(TemplateImageCrop.class.getClassLoader());
    }

    public static final Creator<TemplateImageCrops> CREATOR = new Creator<TemplateImageCrops>() {
        @Override
        public TemplateImageCrops createFromParcel(Parcel in) {
            return new TemplateImageCrops(in);
        }

        @Override
        public TemplateImageCrops[] newArray(int size) {
            return new TemplateImageCrops[size];
        }
    };
}
