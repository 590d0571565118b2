package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Equality and hash depend only on name. Two instances with a null name are equal and both hash to
 * 0.
 */
class ContextInfo {
    @SerializedName("name")
    private var name: String? = null

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is ContextInfo) {
            return false
        }
        val other = obj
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
        return name?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Context(name=" + name + ")"
    }
}
