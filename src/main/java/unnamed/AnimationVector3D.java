/*
 * Holds three mutable float components addressed by index 0 to 2, giving the AnimationVector base
 * a fixed three-slot vector. Any other index reads as 0 and is ignored on write, so callers that
 * loop below size() never reach the default branches.
 */
package unnamed;

public final class AnimationVector3D extends AnimationVector {
   public float v1;

   public float v2;

   public float v3;

   /**
    * Fixed at 3 by the constructor, matching the three cases handled in get and set.
    */
   public final int size;

   public AnimationVector3D(float v1_0, float v2_0, float v3_0) {
      super(null);
      this.v1 = v1_0;
      this.v2 = v2_0;
      this.v3 = v3_0;
      this.size = 3;
   }

   @Override
   public int size() {
      return this.size;
   }

   @Override
   public float get(int index) {
      switch(index) {
      case 0:
         return this.v1;
      case 1:
         return this.v2;
      case 2:
         return this.v3;
      default:
         return 0.0F;
      }
   }

   @Override
   public void set(int index, float value) {
      switch(index) {
      case 0:
         this.v1 = value;
         break;
      case 1:
         this.v2 = value;
         break;
      case 2:
         this.v3 = value;
         break;
      default:
      }
   }

   @Override
   public void clear() {
      this.v1 = 0.0F;
      this.v2 = 0.0F;
      this.v3 = 0.0F;
   }

   @Override
   public boolean equals(Object other) {
      return other instanceof AnimationVector3D && ((AnimationVector3D) other).v1 == this.v1 && ((AnimationVector3D) other).v2 == this.v2 && ((AnimationVector3D) other).v3 == this.v3;
   }

   @Override
   public int hashCode() {
      // Combines the component hashes in order with multiplier 31, so (1, 2, 3) and (3, 2, 1)
      // generally hash differently.
      return (Float.hashCode(this.v1) * 31 + Float.hashCode(this.v2)) * 31 + Float.hashCode(this.v3);
   }

   @Override
   public String toString() {
      return "AnimationVector3D: v1 = " + this.v1 + ", v2 = " + this.v2 + ", v3 = " + this.v3;
   }

   /**
    * Returns a fresh zeroed vector of the same shape, not a copy of this one's values.
    */
   @Override
   public AnimationVector3D newVector() {
      return new AnimationVector3D(0.0F, 0.0F, 0.0F);
   }
}
