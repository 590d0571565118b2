/*
 * Holds one optional name, read from the JSON key "name", and compares instances by that name
 * alone.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class ContextInfo {
    @SerializedName("name")
    private var name: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ContextInfo) {
            return false
        }
        // Two instances with null names are equal, but a null name never equals a non-null one.
        if (name == null) {
            if (other.name != null) {
                return false
            }
        } else if (name != other.name) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null name hashes to 0, so two equal instances with null names get the same hash.
        return name?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Context(name=" + name + ")"
    }
}
