/*
 * Gson-mapped holder of a sponsor name whose equality and hash depend only on that name; toString
 * labels it Sponsor, not Sponsor2.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class Sponsor2 internal constructor(

    @SerializedName("name")
    private var name: String

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Sponsor2) return false

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return "Sponsor(name=$name)"
    }
}
