/*
 * Deep-copies Parcelable objects by writing each one into an obtained Parcel and reading it back
 * through the given Creator. The list variant repeats this for each element into a new ArrayList,
 * and a null input gives null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public abstract class ParcelableUtils {
   public static Parcelable copyParcelable(Parcelable original, Parcelable.Creator creator) {
      if (original == null) {
         return null;
      }
      Parcelable source = (Parcelable) identity(original);
      Parcel parcel = Parcel.obtain();
      try {
         source.writeToParcel(parcel, 0);
         // Rewinds the parcel so that createFromParcel reads from the start of what was just
         // written.
         parcel.setDataPosition(0);
         return (Parcelable) identity((Parcelable) creator.createFromParcel(parcel));
      } finally {
         // Runs even when writing or reading throws, so the obtained parcel is released on every
         // path.
         parcel.recycle();
      }
   }

   public static ArrayList copyParcelableList(List original, Parcelable.Creator creator) {
      if (original == null) {
         return null;
      } else {
         ArrayList copy = new ArrayList();

         for(int i = 0; i < original.size(); ++i) {
            copy.add(copyParcelable((Parcelable)original.get(i), creator));
         }

         return copy;
      }
   }

   private static Object identity(Object o) {
      return o;
   }
}
