/*
 * Iterates a descriptor's element names in index order, counting the remaining elements down from
 * elementsCount until hasNext turns false.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class ElementNameIterator(private val descriptor: SerialDescriptor) : Iterator<String> {
    private var index: Int = descriptor.elementsCount

    override fun hasNext(): Boolean = index > 0

    override fun next(): String {
        val elementName = descriptor.getElementName(descriptor.elementsCount - index)
        index--

        return elementName
    }
}
