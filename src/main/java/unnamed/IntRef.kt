/*
 * Holds one mutable Int; toString adds its hex hash code.
 */
package unnamed

class IntRef(var element: Int = 0) {
    override fun toString() = "IntRef(element = $element)@${hashCode().toString(16)}"
}
