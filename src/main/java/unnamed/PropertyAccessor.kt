package unnamed

import kotlin.reflect.KMutableProperty1
import kotlinx.datetime.internal.format.Accessor

/**
 * Exposes a mutable property as an Accessor. The name defaults to the property's own name.
 */
internal class PropertyAccessor(
    val property: KMutableProperty1<Any?, Any?>,
    override val name: String = property.name,
) : Accessor {

    override fun a(container: Any?): Any? = property.get(container)

    // Sets the value only when it is still unset; returns the conflicting old value otherwise
    override fun c(container: Any?, newValue: Any?): Any? {
        val oldValue = property.get(container)
        // Null counts as unset. With old null and new 5, the value is set and null is returned.
        if (oldValue == null) {
            property.set(container, newValue)
            return null
        } else if (oldValue == newValue) return null
        return oldValue
    }
}
