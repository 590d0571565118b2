/*
 * An XYZ-model color space whose three components are each limited to the range -2 to 2. Every
 * conversion clamps x, y and z into that range before packing them or building a color, so an
 * input such as 3.5 is treated as 2.0.
 */
package unnamed;

public final class ClampedFloatVectorConverter extends ColorSpaceBase {
    public ClampedFloatVectorConverter(String str, int i) {
        super(str, ColorModelType.Companion.getXyz(), i, null);
    }

    @Override // unnamed.ColorSpaceBase
    public float getMaxValue(int i) {
        return 2.0f;
    }

    @Override // unnamed.ColorSpaceBase
    public float getMinValue(int i) {
        return -2.0f;
    }

    @Override // unnamed.ColorSpaceBase
    public long toXy(float f, float f2, float f3) {
        // Only x and y are clamped and packed here; the third argument, z, plays no part in the xy
        // pair.
        if (f < -2.0f) {
            f = -2.0f;
        }
        float f4 = 2.0f;
        if (f > 2.0f) {
            f = 2.0f;
        }
        if (f2 < -2.0f) {
            f2 = -2.0f;
        }
        float f5 = !(f2 > 2.0f) ? f2 : f4;
        // Raw float bits of x go in the high 32 bits and y in the low 32; the mask keeps a
        // negative y's sign extension from overwriting x.
        return (((long) Float.floatToRawIntBits(f)) << 32) | (4294967295L & ((long) Float.floatToRawIntBits(f5)));
    }

    @Override // unnamed.ColorSpaceBase
    public float toZ(float f, float f2, float f3) {
        if (f3 < -2.0f) {
            f3 = -2.0f;
        }
        // Only the third argument counts; for example -7.0 returns -2.0 and 1.5 is returned as is.
        return f3 > 2.0f ? 2.0f : f3;
    }

    @Override // unnamed.ColorSpaceBase
    public long toColor(float f, float f2, float f3, float f4, ColorSpaceBase colorSpace) {
        if (f < -2.0f) {
            f = -2.0f;
        }
        float f5 = 2.0f;
        if (f > 2.0f) {
            f = 2.0f;
        }
        if (f2 < -2.0f) {
            f2 = -2.0f;
        }
        if (f2 > 2.0f) {
            f2 = 2.0f;
        }
        if (f3 < -2.0f) {
            f3 = -2.0f;
        }
        // The fourth argument is passed to ColorFactory.create without clamping; only the first
        // three are limited.
        return ColorFactory.create(f, f2, !(f3 > 2.0f) ? f3 : f5, f4, colorSpace);
    }
}
