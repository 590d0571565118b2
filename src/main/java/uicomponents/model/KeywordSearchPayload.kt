/*
 * Keyword search response in which either of its two results may be absent.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * publicSearch and financialStockSearch are both nullable, so callers must handle a missing
 * result.
 */
data class KeywordSearchPayload(
    @SerializedName("publicSearch")
    val publicSearch: PublicSearch?,
    @SerializedName("financialStockSearch")
    val financialStockSearch: FinancialStockSearch?,
)
