/*
 * Reads and writes versioned fields on an Android Parcel, each framed as a length int, an id int,
 * then the value. Writing: w opens a field, noting its start in d with a zero length, and a
 * patches that length once the value is in. Reading: m hops from header to header, from j toward
 * g, by each stored length until it meets the wanted id, leaving the parcel on that value. The
 * typed methods read or write at the current position, and b opens a nested parcel over the same
 * Parcel.
 */
package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import unnamed.ParcelHelperCache;

class a_2 extends VersionedParcel {
    // Id of the field being written, -1 when none is open.
    private int i;
    // Id of the field at the current read position.
    private int k;

    // Start offset of this parcel's data.
    private final int f;

    // End offset of this parcel's data.
    private final int g;

    // Indent prefix handed on to nested parcels.
    private final String h;

    // Offset of the next field to read.
    private int j;

    // Start offsets of written fields, keyed by field id.
    private final SparseIntArray d;
    /**
     * Shared with every nested parcel made by b; all reads and writes move its data position.
     */
    private final Parcel e;

    a_2(Parcel parcel) {
        // Spans from the parcel's current position to its data size, with no indent and three new
        // caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ParcelHelperCache(), new ParcelHelperCache(), new ParcelHelperCache());
    }

    private a_2(Parcel parcel, int offset, int end, String prefix, ParcelHelperCache firstCache, ParcelHelperCache secondCache, ParcelHelperCache thirdCache) {
        super(firstCache, secondCache, thirdCache);
        this.d = new SparseIntArray();
        this.i = -1;
        this.k = -1;
        this.e = parcel;
        this.f = offset;
        this.g = end;
        this.j = offset;
        this.h = prefix;
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void a() {
        // Example: a field opened at 100 holding one int ends at 112, so 12, header included, is
        // written at 100 and the position goes back to 112.
        int field = this.i;
        if (field >= 0) {
            int start = this.d.get(field);
            int dataPosition = this.e.dataPosition();
            this.e.setDataPosition(start);
            this.e.writeInt(dataPosition - start);
            this.e.setDataPosition(dataPosition);
        }
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    protected VersionedParcel b() {
        Parcel parcel = this.e;
        int dataPosition = parcel.dataPosition();
        int end = this.j;
        // j still equal to f means no field has been read here, so the child reaches this parcel's
        // end.
        if (end == this.f) {
            end = this.g;
        }
        return new a_2(parcel, dataPosition, end, this.h + "  ", this.a, this.b, this.c);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public boolean g() {
        return this.e.readInt() != 0;
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public byte[] i() {
        int readInt = this.e.readInt();
        // A negative length means null, matching the -1 written by A.
        if (readInt < 0) {
            return null;
        }
        byte[] bytes = new byte[readInt];
        this.e.readByteArray(bytes);
        return bytes;
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    protected CharSequence k() {
        return (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.e);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public boolean m(int fieldId) {
        while (this.j < this.g) {
            int current = this.k;
            if (current == fieldId) {
                return true;
            }
            // Gives up once the current id sorts after the wanted one, with both compared as
            // decimal strings.
            if (String.valueOf(current).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            // Reads the next header at j; the parcel is left just past the id, on that field's
            // value.
            this.e.setDataPosition(this.j);
            int readInt = this.e.readInt();
            this.k = this.e.readInt();
            this.j += readInt;
        }
        // At g only the last header read can still match.
        return this.k == fieldId;
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public int o() {
        return this.e.readInt();
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public Parcelable q() {
        return this.e.readParcelable(getClass().getClassLoader());
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public String s() {
        return this.e.readString();
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void A(byte[] bytes) {
        if (bytes != null) {
            this.e.writeInt(bytes.length);
            this.e.writeByteArray(bytes);
            return;
        }
        this.e.writeInt(-1);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    protected void C(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.e, 0);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void w(int fieldId) {
        // Closes the previous field first so its length gets patched; the 0 written below is the
        // placeholder that a overwrites.
        a();
        this.i = fieldId;
        this.d.put(fieldId, this.e.dataPosition());
        E(0);
        E(fieldId);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void y(boolean value) {
        this.e.writeInt(value ? 1 : 0);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void E(int value) {
        this.e.writeInt(value);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void G(Parcelable parcelable) {
        this.e.writeParcelable(parcelable, 0);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void I(String value) {
        this.e.writeString(value);
    }
}
