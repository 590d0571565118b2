/*
 * Unwraps the assetsConnectionByTag JSON key into a SectionAsset when Gson parses the reply.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class TagQueryResponse(@SerializedName("assetsConnectionByTag") val assetsConnectionByTag: SectionAsset)
