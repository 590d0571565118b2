/*
 * Gson model holding the list of Company records read from the companies key.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class CompanySearch(
    @SerializedName("companies")
    val companies: List<Company>
)
