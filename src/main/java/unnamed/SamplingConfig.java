/*
 * An immutable settings object made through a nested Builder. It holds a set of allowed type
 * values, four boolean flags, one derived flag and optional minimum and maximum values.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;

import java.util.Objects;

public final class SamplingConfig {
   public final ImmutableSet allowedTypes;
   public final boolean flagOne;
   public final boolean flagInverted;
   public final boolean flagTwo;
   public final boolean flagThree;
   public final boolean flagFour;
   public final Double minValue;
   public final Double maxValue;
   /**
    * Built from the Builder defaults: allowed types {1, 5}, all four flags true and no min or max,
    * so flagInverted is false.
    */
   public static final SamplingConfig DEFAULT = new SamplingConfig.Builder().build();

   private SamplingConfig(SamplingConfig.Builder builder) {
      this.allowedTypes = builder.allowedTypes;
      this.minValue = builder.minValue;
      this.maxValue = builder.maxValue;
      this.flagOne = builder.flagOne;
      // flagInverted always holds the opposite of flagTwo, so equals and hashCode leave it out.
      this.flagInverted = !builder.flagTwo;
      this.flagTwo = builder.flagTwo;
      this.flagThree = builder.flagThree;
      this.flagFour = builder.flagFour;
   }

   @Override
   public boolean equals(Object o) {
      // instanceof is false for null, so equals(null) returns false without a separate check.
      if (!(o instanceof SamplingConfig)) {
         return false;
      } else {
         SamplingConfig that = (SamplingConfig) o;
         // minValue and maxValue may be null, and Objects.equals treats two nulls as equal.
         return this.allowedTypes.equals(that.allowedTypes) && this.flagTwo == that.flagTwo
            && Objects.equals(this.minValue, that.minValue)
            && Objects.equals(this.maxValue, that.maxValue)
            && this.flagOne == that.flagOne
            && this.flagThree == that.flagThree
            && this.flagFour == that.flagFour;
      }
   }

   @Override
   public int hashCode() {
      // Hashes the same seven fields that equals compares, so equal configs share a hash.
      return Objects.hash(
         this.allowedTypes,
         this.minValue,
         this.maxValue,
         this.flagOne,
         this.flagTwo,
         this.flagThree,
         this.flagFour
      );
   }

   public static final class Builder {

      private ImmutableSet allowedTypes;
      private Double minValue;
      private Double maxValue;
      private boolean flagOne;
      private boolean flagTwo;
      private boolean flagThree;
      private boolean flagFour;

      public Builder() {
         this.allowedTypes = ImmutableSet.of(1, 5);
         this.flagOne = true;
         this.flagTwo = true;
         this.flagThree = true;
         this.flagFour = true;
      }

      public SamplingConfig build() {
         return new SamplingConfig(this);
      }
   }
}
