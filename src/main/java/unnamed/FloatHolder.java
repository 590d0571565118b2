/*
 * Mutable, serializable float box starting at 0; toString prints only the value.
 */
package unnamed;

import java.io.Serializable;

public final class FloatHolder implements Serializable {
    public float element = 0.0f;

    @Override
    public String toString() {
        return String.valueOf(element);
    }
}
