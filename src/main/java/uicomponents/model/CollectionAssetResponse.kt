/*
 * Gson asset model whose only field, relatedEntitiesConnection, may be null when the key is
 * absent.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class CollectionAssetResponse(
    @SerializedName("relatedEntitiesConnection")
    val relatedEntitiesConnection: RelatedEntitiesConnection?
)
