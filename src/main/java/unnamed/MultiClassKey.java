/*
 * Combines up to three classes into one mutable key with value equality, and setClasses can refill
 * the same instance. first and second must be non-null when the key is compared or hashed; third
 * may be null. Changing a key's classes after it is stored in a hash-based collection changes its
 * hash.
 */
package unnamed;

public class MultiClassKey {
    public Class first;
    public Class second;
    public Class third;

    public MultiClassKey() {
    }

    public MultiClassKey(Class first, Class second, Class third) {
        setClasses(first, second, third);
    }

    public void setClasses(Class first, Class second, Class third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MultiClassKey mK = (MultiClassKey) o;
        // Equality requires the same runtime class. When o is another instance, a null first or
        // second on this side throws NullPointerException.
        return first.equals(mK.first) && second.equals(mK.second) && ObjectEquality.bothNullOrEqual(third, mK.third);
    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        // A null third adds 0, so (A, B, null) hashes to 31 * (31 * hash(A) + hash(B)).
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MultiClassKey{" +
                "first=" + first +
                ", second=" + second +
                '}';
    }
}
