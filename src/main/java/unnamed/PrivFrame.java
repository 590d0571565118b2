/*
 * Value object for a frame whose id is "PRIV", holding an owner string and raw bytes. equals and
 * hashCode both cover the owner and the contents of the byte array.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

/** Represents a PRIV frame. */
public final class PrivFrame extends NamedItem {

        public final String owner;
        /**
         * The array is stored by reference, not copied, so later changes to the caller's array
         * change this frame's equality and hash.
         */
        public final byte[] privateData;

        public PrivFrame(String owner, byte[] privateData) {
                super("PRIV");
                this.owner = owner;
                this.privateData = privateData;
        }

        @Override
        public boolean equals(Object o) {
                if (this == o) {
                        return true;
                }
                if (o == null || getClass() != o.getClass()) {
                        return false;
                }
                PrivFrame other = (PrivFrame) o;
                // Arrays.equals compares contents and treats two null arrays as equal;
                // Objects.equals likewise accepts null owners.
                return Objects.equals(owner, other.owner)
                    && Arrays.equals(privateData, other.privateData);
        }

        @Override
        public int hashCode() {
                int result = 17;
                result = 31 * result + (owner != null ? owner.hashCode() : 0);
                // Arrays.hashCode returns 0 for a null array, so a null privateData hashes without
                // error.
                result = 31 * result + Arrays.hashCode(privateData);
                return result;
        }

        @Override
        public String toString() {
                // Only the inherited id and the owner are printed; privateData is left out.
                return id + ": owner=" + owner;
        }

}
