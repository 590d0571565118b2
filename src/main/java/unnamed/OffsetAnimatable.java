package unnamed;

/**
 * Tracks x and y as two independent float animatables.
 */
public final class OffsetAnimatable {
   public final FloatAnimatable xAxis;
   public final FloatAnimatable yAxis;

   public OffsetAnimatable() {
      this.xAxis = new FloatAnimatable(true);
      this.yAxis = new FloatAnimatable(true);
   }

   // The packed value holds the x float bits in the high half and the y float bits in the low half
   public final void setValue(long time, long value) {
      this.xAxis.addPoint(time, Float.intBitsToFloat((int)(value >> 32)));
      // The mask 4294967295 keeps the low 32 bits. The packed value 0x3F80000040000000 gives x =
      // 1.0f and y = 2.0f.
      this.yAxis.addPoint(time, Float.intBitsToFloat((int)(value & 4294967295L)));
   }

   public final long getValue() {
      // Both axes are evaluated with Float.MAX_VALUE before being packed back into one long.
      return OffsetPacker.pack(this.xAxis.calculate(Float.MAX_VALUE), this.yAxis.calculate(Float.MAX_VALUE));
   }
}
