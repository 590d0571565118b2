/*
 * Wraps an optional Google entity that Gson reads from the "google" key, with equality and hashing
 * that depend on that one field alone.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class ExternalEntities {
    @SerializedName("google")
    var google: GoogleExternalEntity? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExternalEntities) return false
        if (google != other.google) return false
        return true
    }

    /**
     * A null google gives a hash of 0.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (google?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ExternalEntities(google=$google)"
    }
}
