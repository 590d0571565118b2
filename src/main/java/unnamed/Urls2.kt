/*
 * Holds canonical, external and published link fields that Gson fills from the JSON keys of the
 * same names; a field stays null when its key is absent.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class Urls2(
    @SerializedName("canonical")
    var canonical: SourceItem? = null,
    @SerializedName("external")
    var external: ExternalLink? = null,
    @SerializedName("published")
    var published: List<Any>? = null
) {
    override fun toString(): String =
        "Urls(canonical=$canonical, external=$external, published=$published)"
}
