/*
 * Immutable value holding a bullet, an indentation level and a start value, with equality, hashing
 * and text form covering all three fields.
 */
package unnamed;

public final class BulletSpanWithLevel {
   private final androidx.compose.ui.text.f bullet;
   private final int indentationLevel;
   private final int start;

   public BulletSpanWithLevel(androidx.compose.ui.text.f bullet, int indentationLevel, int start) {
      this.bullet = bullet;
      this.indentationLevel = indentationLevel;
      this.start = start;
   }

   public final androidx.compose.ui.text.f getBullet() {
      return this.bullet;
   }

   public final int getIndentationLevel() {
      return this.indentationLevel;
   }

   public final int getStart() {
      return this.start;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BulletSpanWithLevel)) {
         return false;
      } else {
         BulletSpanWithLevel obj = (BulletSpanWithLevel)other;
         if (!Intrinsics.c(this.bullet, obj.bullet)) {
            return false;
         } else if (this.indentationLevel != obj.indentationLevel) {
            return false;
         } else {
            return this.start == obj.start;
         }
      }
   }

   @Override
   public int hashCode() {
      // Mixes the fields with multiplier 31 in the order bullet, indentationLevel, start. Because
      // bullet.hashCode() is called directly, bullet must be non-null when a span is hashed.
      return (this.bullet.hashCode() * 31 + Integer.hashCode(this.indentationLevel)) * 31 + Integer.hashCode(this.start);
   }

   @Override
   public String toString() {
      return "BulletSpanWithLevel(bullet=" + this.bullet + ", indentationLevel=" + this.indentationLevel + ", start=" + this.start + ")";
   }
}
