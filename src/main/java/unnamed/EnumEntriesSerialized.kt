/*
 * Serializable form of an enum entries array that keeps only the element class.
 */
package unnamed

import java.io.Serializable

class EnumEntriesSerialized(entries: Array<Enum<*>>) : Serializable {
    private val enumClass = entries::class.java.componentType!! as Class<Enum<*>>

    @Suppress("UNCHECKED_CAST")
    private fun readResolve(): Any {
        // Deserialization rebuilds the entries from that class's current constants.
        return (enumClass.enumConstants as Array<out Enum<*>>).entriesOf()
    }

    companion object {
        private const val serialVersionUID: Long = 0L
    }
}
