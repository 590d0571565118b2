/*
 * Gson-mapped category URLs: a nullable canonical SourceItem and an untyped nullable published
 * list.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class CategoryUrls2(
    @SerializedName("canonical")
    val canonical: SourceItem?,
    @SerializedName("published")
    val published: List<Any?>?
) {
    override fun toString(): String = "CategoryUrls(canonical=$canonical, published=$published)"
}
