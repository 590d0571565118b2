/*
 * Gson models for a page fetched by navigation path, nested as the GraphQL answer nests them. A
 * page holds groups, each group holds units, and each unit holds its assets, while the latest
 * stories come as a separate paged connection. Every level below the root is nullable, so readers
 * must walk it with safe calls.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName
import uicomponents.model.Error
import uicomponents.model.PageInfo

/**
 * The answer of pageByNavigationPath: the page's content groups and its latest stories.
 */
data class PageByNavigationPathQuery(
    @SerializedName("pageByNavigationPath")
    val pageByNavigationPath: PageByNavigationPath,
)

/**
 * Both page and error are nullable, so a reader checks each.
 */
data class PageByNavigationPath(
    @SerializedName("page")
    val page: Page?,
    @SerializedName("error")
    val error: Error?,
)

data class Page(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("navigationPath")
    val navigationPath: String?,
    @SerializedName("content")
    val content: PageContent?,
    @SerializedName("latestStoriesConnection")
    val latestStoriesConnection: LatestStoriesConnection?,
)

data class PageContent(
    @SerializedName("groups")
    val groups: List<PageGroup>?,
)

data class PageGroup(
    @SerializedName("name")
    val name: String?,
    @SerializedName("content")
    val content: PageGroupContent?,
)

data class PageGroupContent(
    @SerializedName("units")
    val units: List<PageUnit>?,
)

data class PageUnit(
    @SerializedName("name")
    val name: String?,
    @SerializedName("content")
    val content: PageUnitContent?,
)

data class PageUnitContent(
    @SerializedName("assets")
    val assets: List<AssetElement>?,
)

/**
 * Shaped like uicomponents.model.LatestStoriesConnection, but its edges are LatestStoriesEdge.
 */
data class LatestStoriesConnection(
    @SerializedName("pageInfo")
    val pageInfo: PageInfo?,
    @SerializedName("edges")
    val edges: List<LatestStoriesEdge>?,
)
