package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * Top-level Gson result wrapping the SectionAsset read from assetsConnectionByNavigationPath.
 */
data class ContentQueryResponse (
    @SerializedName("assetsConnectionByNavigationPath")
    val assetsConnectionByNavigationPath: SectionAsset
)
