/*
 * Immutable 2D offset and scale that round-trips through a Bundle. toBundle writes only the fields
 * that differ from their defaults, and fromBundle fills missing keys with those defaults (x 0, y
 * 0, scale 1.0). For example, Transform2D(5, 0) is stored as FIELD_X=5 alone and reads back equal.
 */
package unnamed;

import android.os.Bundle;

public final class Transform2D {
   public static final Transform2D DEFAULT = new Transform2D(0, 0);
   public static final String FIELD_SCALE = BundleKeys.intToStringMaxRadix(3);
   public static final String FIELD_X = BundleKeys.intToStringMaxRadix(0);
   public static final String FIELD_Y = BundleKeys.intToStringMaxRadix(1);
   public final float scale;
   public final int x;
   public final int y;
   /**
    * Always 0, and left out of equals, hashCode and the bundle.
    */
   public final int reserved;

   public Transform2D(int x, int y) {
      this(x, y, 1.0F);
   }

   public Transform2D(int x, int y, float scale) {
      this.x = x;
      this.y = y;
      this.reserved = 0;
      this.scale = scale;
   }

   public static Transform2D fromBundle(Bundle bundle) {
      return new Transform2D(bundle.getInt(FIELD_X, 0), bundle.getInt(FIELD_Y, 0), bundle.getFloat(FIELD_SCALE, 1.0F));
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof Transform2D) ? false : this.x == ((Transform2D)other).x && this.y == ((Transform2D)other).y && this.scale == ((Transform2D)other).scale;
      }
   }

   @Override
   public int hashCode() {
      // Example: x 1, y 2 and scale 1.0 give (218*31+2)*31 = 209560, plus 1065353216 from the raw
      // bits of 1.0f, for 1065562776.
      return ((217 + this.x) * 31 + this.y) * 31 + Float.floatToRawIntBits(this.scale);
   }

   public Bundle toBundle() {
      Bundle bundle = new Bundle();
      int value = this.x;
      if(value != 0) {
         bundle.putInt(FIELD_X, value);
      }

      value = this.y;
      if(value != 0) {
         bundle.putInt(FIELD_Y, value);
      }

      float scaleValue = this.scale;
      if(scaleValue != 1.0F) {
         bundle.putFloat(FIELD_SCALE, scaleValue);
      }

      return bundle;
   }
}
