package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * Gson model of a context identified by string id and name.
 */
data class Context (
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String
)
