package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * Connection edge pairing an Asset node with its cursor string, parsed by Gson.
 */
data class Edge (
    @SerializedName("node")
    val node: Asset,
    @SerializedName("cursor")
    val cursor: String
)
