/*
 * Serial descriptor for kotlin.collections.HashMap, built from the given key and value
 * descriptors.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class HashMapDescriptor extends KeyValueDescriptor {
    public HashMapDescriptor(SerialDescriptor keyDesc, SerialDescriptor valueDesc) {
        super("kotlin.collections.HashMap", keyDesc, valueDesc, null);
    }
}
