/*
 * Immutable metadata entry pairing an integer control code with a URL, which can be written to and
 * rebuilt from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import tv.melsadex.android.exoplayer2.metadata.Metadata;

/**
 * Metadata entry holding an Ait control code and URL.
 */
public final class AitMetadata implements Metadata.Entry {

    public static final Parcelable.Creator<AitMetadata> CREATOR =
        new Parcelable.Creator<AitMetadata>() {

            @Override
            public AitMetadata createFromParcel(Parcel in) {
                // Reads must follow writeToParcel's order, URL first and then control code;
                // changing the order on only one side breaks the round trip.
                String url = (String) Assertions.checkNotNull(in.readString());
                int controlCode = in.readInt();
                return new AitMetadata(controlCode, url);
            }

            @Override
            public AitMetadata[] newArray(int size) {
                return new AitMetadata[size];
            }
        };

    public final int controlCode;

    public final String url;

    public AitMetadata(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public String toString() {
        return "Ait(controlCode=" + controlCode + ",url=" + url + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with createFromParcel, which reads the string before the int.
        dest.writeString(url);
        dest.writeInt(controlCode);
    }
}
