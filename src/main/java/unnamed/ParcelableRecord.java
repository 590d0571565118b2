/*
 * Carries eleven public values across a Parcel. writeToParcel writes them in declaration order and
 * the Parcel constructor reads them back in the same order, so both methods must change together.
 * Booleans travel as int 1 or 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableRecord implements Parcelable {
   public int field1;
   public double field2;
   public double field3;
   public int field4;
   public long field5;
   public int field6;
   public double field7;
   public double field8;
   public int field9;
   public boolean field10;
   public boolean field11;

   /**
    * Android uses CREATOR to rebuild instances through the Parcel constructor; newArray returns an
    * array of the given size that holds only nulls.
    */
   public static final Parcelable.Creator<ParcelableRecord> CREATOR = new Parcelable.Creator<ParcelableRecord>() {
      public ParcelableRecord createFromParcel(Parcel parcel) {
         return new ParcelableRecord(parcel);
      }

      public ParcelableRecord[] newArray(int size) {
         return new ParcelableRecord[size];
      }
   };

   public ParcelableRecord() {
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.field1);
      parcel.writeDouble(this.field2);
      parcel.writeDouble(this.field3);
      parcel.writeInt(this.field4);
      parcel.writeLong(this.field5);
      parcel.writeInt(this.field6);
      parcel.writeDouble(this.field7);
      parcel.writeDouble(this.field8);
      parcel.writeInt(this.field9);
      // Booleans become 1 for true and 0 for false, matching the "== 1" tests on the read side.
      parcel.writeInt(this.field10 ? 1 : 0);
      parcel.writeInt(this.field11 ? 1 : 0);
   }

   public ParcelableRecord(Parcel parcel) {
      this.field1 = parcel.readInt();
      this.field2 = parcel.readDouble();
      this.field3 = parcel.readDouble();
      this.field4 = parcel.readInt();
      this.field5 = parcel.readLong();
      this.field6 = parcel.readInt();
      this.field7 = parcel.readDouble();
      this.field8 = parcel.readDouble();
      this.field9 = parcel.readInt();
      // lastFlag starts true and becomes false unless the last int read is exactly 1, so 0 and 2
      // both give false; field10 uses the same rule inline.
      boolean lastFlag = true;
      this.field10 = parcel.readInt() == 1;
      if (parcel.readInt() != 1) {
         lastFlag = false;
      }

      this.field11 = lastFlag;
   }
}
