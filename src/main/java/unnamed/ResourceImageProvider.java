/*
 * Glance ImageProvider holding one resource id, exposed by getResId and printed in toString; the
 * id is stored without any check.
 */
package unnamed;

import androidx.glance.ImageProvider;

public final class ResourceImageProvider implements ImageProvider {
   private final int resId;

    public ResourceImageProvider(int resId) {
      this.resId = resId;
   }

   public final int getResId() {
      return this.resId;
   }

   public String toString() {
        return "AndroidResourceImageProvider(resId=" +
                resId +
                ')';
    }
}
