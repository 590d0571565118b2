/*
 * Wraps the MemberSavedAssets object read from the JSON key memberSavedAssets.
 */
package uicomponents.model.articleactivity

import com.google.gson.annotations.SerializedName

data class SavedArticleResponse(
    @SerializedName("memberSavedAssets")
    val memberSavedAssets: MemberSavedAssets
)
