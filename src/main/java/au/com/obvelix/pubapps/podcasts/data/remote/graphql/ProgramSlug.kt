/*
 * Gson model holding one program slug under the JSON key slug.
 */
package au.com.obvelix.pubapps.podcasts.data.remote.graphql

import com.google.gson.annotations.SerializedName

data class ProgramSlug(@SerializedName("slug") val slug: String)
