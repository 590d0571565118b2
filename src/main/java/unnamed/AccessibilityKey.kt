/*
 * Pairs a name with a policy that combines a parent and a child value; used as a delegated
 * property, it writes each assigned value onto the receiver under this key.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.reflect.KProperty

class AccessibilityKey(val name: String, private val mergePolicy: (Any?, Any?) -> Any? = FirstNonNullPolicy) {

    var contentDescription: String? = null
        private set

    /**
     * With the default policy, merge(null, "b") gives "b" and merge("a", "b") gives "a".
     */
    fun merge(parent: Any?, child: Any?) =
        mergePolicy(parent, child)

    var isMergeable: Boolean = false
        private set

    /**
     * Keeps the default first-non-null policy.
     */
    constructor(name: String, isMergeable: Boolean) : this(name) {
        this.isMergeable = isMergeable
    }

    constructor(
        name: String,
        isMergeable: Boolean,
        mergePolicy: (Any?, Any?) -> Any?,
        contentDescription: String? = null
    ) : this(name, mergePolicy) {
        this.isMergeable = isMergeable
        this.contentDescription = contentDescription
    }

    operator fun setValue(
        thisRef: SemanticsPropertyReceiver,
        property: KProperty<*>,
        value: Any?
    ) {
        thisRef[this] = value
    }

    override fun toString(): String {
        return "AccessibilityKey: $name"
    }
}
