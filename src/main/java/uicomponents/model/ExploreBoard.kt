/*
 * Gson model wrapping the list of explore board items found under "items".
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class ExploreBoard(
    @SerializedName("items") val items: List<ExploreBoardItem>
)
