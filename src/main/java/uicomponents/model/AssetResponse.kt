package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * An asset by its public id, with the posts when it is a live article.
 */
data class AssetResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("publicId")
    val publicId: String?,
    @SerializedName("posts")
    val posts: PostsConnection?,
)

data class PostsConnection(
    @SerializedName("pageInfo")
    val pageInfo: PageInfo?,
    @SerializedName("edges")
    val edges: List<PostEdge>?,
)
