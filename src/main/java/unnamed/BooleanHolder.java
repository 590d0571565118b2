/*
 * Mutable serializable box for one boolean; toString prints only the value.
 */
package unnamed;

import java.io.Serializable;

public final class BooleanHolder implements Serializable {
    public boolean element;

    @Override
    public String toString() {
        return String.valueOf(this.element);
    }
}
