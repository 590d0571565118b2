/*
 * Gson model holding a list of ids under the JSON key externalEpisodeIds.
 */
package au.com.obvelix.pubapps.podcasts.data.remote.graphql

import com.google.gson.annotations.SerializedName

data class ExternalIds(@SerializedName("externalEpisodeIds") val ids: List<String>)
