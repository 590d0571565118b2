/*
 * Gson prompt actions; only the subscribe entry's text is mapped.
 */
package au.com.obvelix.pubapps.article.data.rule.remote.dto

import com.google.gson.annotations.SerializedName

data class PromptCallToActionResponse(
    @SerializedName("subscribe") val subscribe: SubscribeResponse
)
