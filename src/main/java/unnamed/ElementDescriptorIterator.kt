/*
 * Iterates a descriptor's element descriptors from index 0 upward, counting the remaining elements
 * down from elementsCount to zero.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class ElementDescriptorIterator(private val descriptor: SerialDescriptor) :
    Iterator<SerialDescriptor> {
    private var index: Int = descriptor.elementsCount

    override fun hasNext(): Boolean = index > 0

    override fun next(): SerialDescriptor {
        val elementDescriptor = descriptor.getElementDescriptor(descriptor.elementsCount - index)
        index--

        return elementDescriptor
    }
}
