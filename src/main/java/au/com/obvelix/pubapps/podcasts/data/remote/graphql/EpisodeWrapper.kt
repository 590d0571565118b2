/*
 * Gson model for a JSON object whose nullable episode key decodes into an Episode.
 */
package au.com.obvelix.pubapps.podcasts.data.remote.graphql

import au.com.obvelix.pubapps.podcasts.models.Episode

import com.google.gson.annotations.SerializedName

data class EpisodeWrapper(@SerializedName("episode") val episode: Episode?)
