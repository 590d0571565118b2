package unnamed;

public class MutablePair<F, S> {
    public F first;
    public S second;

    public static boolean equalsNullSafe(Object o1, Object o2) {
        // Two nulls count as equal; a null never equals a non-null value.
        return (o1 == o2) || (o1 != null && o1.equals(o2));
    }

    public void setValues(F first, S second) {
        // Mutating a pair stored in a hash set or map changes its hash code, so it can no longer
        // be found there.
        this.first = first;
        this.second = second;
    }

    /**
     * Checks the two objects for equality by delegating to their respective {@linkplain
     * Object#equals(Object)} methods.
     *
     * @param o the {@link MutablePair} to which this one is to be checked for equality
     * @return true if the underlying objects of the Pair are both considered equals.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MutablePair)) {
            return false;
        }
        MutablePair<?, ?> p = (MutablePair<?, ?>) o;
        return equalsNullSafe(p.first, first) && equalsNullSafe(p.second, second);
    }

    /**
     * Compute a hash code using the hash codes of the underlying objects
     *
     * @return a hashcode of the Pair
     */
    @Override
    public int hashCode() {
        // XOR makes order irrelevant: (a, b) and (b, a) hash alike, and equal elements give 0
        // because h ^ h = 0; nulls count as 0.
        return ((first == null) ? 0 : first.hashCode()) ^ ((second == null) ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }
}
