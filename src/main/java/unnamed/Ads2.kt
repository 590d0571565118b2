/*
 * Holds an optional sponsor ad that Gson fills from the "sponsor" key, and bases equality, hashing
 * and the string form on that one field.
 */
package unnamed

import com.google.gson.annotations.SerializedName

public class Ads {
    @SerializedName("sponsor")
    private var sponsor: SponsorAd? = null

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Ads) return false

        return sponsor == other.sponsor
    }

    public override fun hashCode(): Int {
        // A null sponsor hashes to 0, matching equals, where two null sponsors compare equal.
        return sponsor?.hashCode() ?: 0
    }

    public override fun toString(): String {
        return "Ads(sponsor=$sponsor)"
    }
}
