/*
 * Gson model for one page of saved assets: a SavedAsset list with its PageInfo, each nullable for
 * when its JSON key is missing.
 */
package uicomponents.model.articleactivity

import com.google.gson.annotations.SerializedName
import uicomponents.model.PageInfo
import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorContainer

data class MemberSavedAssets(
    @SerializedName("pageInfo")
    var pageInfo: PageInfo?,
    @SerializedName("assets")
    var assets: List<SavedAsset>?
) : EmbeddedErrorContainer()
