/*
 * A one-element float vector. Index 0 maps to the single stored value. Reads at any other index
 * return 0, and writes there are ignored. Equality, hashing and copying all work from that one
 * value.
 */
package unnamed;

public final class AnimationVector1D extends FloatBuffer {
    private float value;
    private final int size = 1;

    public AnimationVector1D(float f) {
        // The parent gets null here, and readFloat and writeFloat are overridden to use the value
        // field instead.
        super(null);
        this.value = f;
    }

    @Override
    public float readFloat(int i) {
        return i == 0 ? this.value : 0.0f;
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public void clear() {
        this.value = 0.0f;
    }

    @Override
    public void writeFloat(int i, float f) {
        if (i == 0) {
            this.value = f;
        }
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof AnimationVector1D) && ((AnimationVector1D)obj).value == this.value;
    }

    public final float getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.value);
    }

    @Override
    public String toString() {
        return "AnimationVector1D: value = " + this.value;
    }

    @Override
    public AnimationVector1D copy() {
        return new AnimationVector1D(this.value);
    }
}
