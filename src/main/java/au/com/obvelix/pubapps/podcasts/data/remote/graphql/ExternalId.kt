/*
 * Gson model holding one id under the JSON key externalId.
 */
package au.com.obvelix.pubapps.podcasts.data.remote.graphql

import com.google.gson.annotations.SerializedName

data class ExternalId(@SerializedName("externalId") val id: String)
