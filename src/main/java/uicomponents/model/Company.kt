/*
 * Gson company record in which asxCode and displayName are declared non-null, while exchangeCode
 * and stockCode may be null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Company(
    @SerializedName("asxCode")
    val asxCode: String,
    @SerializedName("exchangeCode")
    val exchangeCode: String?,
    @SerializedName("displayName")
    val displayName: String,
    @SerializedName("stockCode")
    val stockCode: String?
)
