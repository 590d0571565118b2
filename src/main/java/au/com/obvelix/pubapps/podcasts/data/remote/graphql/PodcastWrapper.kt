/*
 * Inner layer of the podcast reply, whose nested podcast key decodes into a Program.
 */
package au.com.obvelix.pubapps.podcasts.data.remote.graphql

import au.com.obvelix.pubapps.podcasts.models.Program

import com.google.gson.annotations.SerializedName

data class PodcastWrapper(@SerializedName("podcast") val program: Program)
