/*
 * Serializable record of a module's name and version, plus whether it is nested.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Name and version of a module.
 */
@Serializable
@SerialName("com.moengage.core.internal.model.ModuleInfo")
data class ModuleInfo(
    val name: String,
    val version: String,
    val isNestedModule: Boolean,
) {
    /**
     * Two-argument form for modules that are not nested.
     */
    constructor(name: String, version: String) : this(name, version, false)
}
