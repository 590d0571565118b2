/*
 * Holds a frame id with raw byte contents and moves them through a Parcel, writing the id and then
 * the bytes and reading them back in that order. Equality and hashing use the id and the array
 * contents, not the array reference.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class RawId3Frame extends Id3FrameBase {
   public static final Parcelable.Creator<RawId3Frame> CREATOR = new Parcelable.Creator<RawId3Frame>() {
      public RawId3Frame createFromParcel(Parcel parcel) {
         return new RawId3Frame(parcel);
      }

      public RawId3Frame[] newArray(int size) {
         return new RawId3Frame[size];
      }
   };
   public final byte[] data;

   RawId3Frame(Parcel parcel) {
      super((String)Nulls.castNonNull(parcel.readString()));
      this.data = (byte[])Nulls.castNonNull(parcel.createByteArray());
   }

   public RawId3Frame(String id, byte[] data) {
      super(id);
      this.data = data;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other != null) {
            if (this.getClass() != other.getClass()) {
               return false;
            }

            RawId3Frame frame = (RawId3Frame)other;
            if (!this.id.equals(frame.id)) {
               return false;
            }

            return Arrays.equals(this.data, frame.data);
         }

         return false;
      }
   }

   public int hashCode() {
      // The hash is 31 times (527 plus the id hash) plus the content hash; for example, an id hash
      // of 1 and a data hash of 2 give 31*528+2 = 16370.
      return (this.id.hashCode() + 527) * 31 + Arrays.hashCode(this.data);
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.id);
      parcel.writeByteArray(this.data);
   }
}
