/*
 * Exposes a descriptor's element descriptors and names as Iterables; each iterator() call starts a
 * new iterator at index 0.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

fun SerialDescriptor.elementDescriptors(): Iterable<SerialDescriptor> = object :
    Iterable<SerialDescriptor> {
    override fun iterator(): Iterator<SerialDescriptor> = ElementDescriptorIterator(this@elementDescriptors)
}

fun SerialDescriptor.elementNames(): Iterable<String> = object : Iterable<String> {
    override fun iterator(): Iterator<String> = ElementNameIterator(this@elementNames)
}
