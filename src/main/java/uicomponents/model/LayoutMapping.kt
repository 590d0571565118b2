package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * Maps the layout names in [from] to the layout [to] ("#" in its name stands for the item count).
 */
data class LayoutMapping(
    @SerializedName("from")
    val from: List<String>,
    @SerializedName("to")
    val to: DefaultLayout,
)
