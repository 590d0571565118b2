/*
 * Immutable pair of positive pixel width and height with value equality; it is Parcelable, writing
 * width then height and rebuilding through the constructor, so a parcel holding a value of zero or
 * below throws on read.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

public final class PixelSize extends xkd {
    private final int width;
    private final int height;
    @NotNull
    public static final Parcelable.Creator<PixelSize> CREATOR = new PixelSizeCreator();

    public PixelSize(int width, int height) {
        super(null);
        this.width = width;
        this.height = height;
        boolean valid;
        // Both must be above zero, so (0, 10) or (-1, 5) throws IllegalArgumentException.
        if (width > 0 && height > 0) {
            valid = true;
        } else {
            valid = false;
        }

        if (!valid) {
            throw new IllegalArgumentException("width and height must be > 0.");
        }
    }

    public final int getWidthPixels() {
        return this.width;
    }

    public final int getHeightPixels() {
        return this.height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PixelSize)) {
            return false;
        } else {
            PixelSize otherSize = (PixelSize) other;
            if (this.width != otherSize.width) {
                return false;
            } else {
                return this.height == otherSize.height;
            }
        }
    }

    /**
     * Returns the same field as getHeightPixels; getWidth likewise matches getWidthPixels.
     */
    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so (2, 3) hashes to 2 * 31 + 3 = 65.
        return Integer.hashCode(this.width) * 31 + Integer.hashCode(this.height);
    }

    @Override
    public String toString() {
        return "PixelSize(width=" + this.width + ", height=" + this.height + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        v17.h(parcel, "out");
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
    }

    public static final class PixelSizeCreator implements Parcelable.Creator<PixelSize> {
        @Override
        public final PixelSize createFromParcel(Parcel parcel) {
            v17.h(parcel, "parcel");
            // Java evaluates arguments left to right, so the first int read becomes width,
            // matching writeToParcel.
            return new PixelSize(parcel.readInt(), parcel.readInt());
        }

        @Override
        public final PixelSize[] newArray(int size) {
            // Elements start as null.
            return new PixelSize[size];
        }
    }
}
