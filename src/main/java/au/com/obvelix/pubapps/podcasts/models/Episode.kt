/*
 * Models one podcast episode as read by Gson and exposes URL, parent-podcast and duration values
 * through derived getters. The duration getters merge the feed's durationSeconds with
 * mediaDurationMs, which is set later from inside the module. mock builds a test episode with its
 * date in UTC form and a parent Program that has a random id.
 */
package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

data class Episode(
    @SerializedName("externalId")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("dates")
    val dates: Dates?,
    @SerializedName("descriptionHtml")
    val descriptionHtml: String? = null,
    @SerializedName("durationSeconds")
    internal val durationSeconds: Long = 0,
    @SerializedName("podcast")
    internal var parent: Program?,
    @SerializedName("episodeType")
    val type: String? = null,
    @SerializedName("urls")
    internal val urls: Urls?,
    @SerializedName("publishedAudioSizeInBytes")
    val audioSize: Long? = 0,
    @SerializedName("season")
    val season: String? = null,
    @SerializedName("slug")
    val slug: String? = null
) {
    companion object {
        fun mock(
            id: String = UUID.randomUUID().toString(),
            title: String,
            date: Date,
            imageUrl: String,
            duration: Long,
            podcastName: String? = null,
            descriptionHtml: String = ""
        ): Episode {
            return Episode(
                id = id,
                title = title,
                dates = Dates(Dates.formatUtc(date)),
                descriptionHtml = descriptionHtml,
                durationSeconds = duration,
                parent = Program(
                    UUID.randomUUID().toString(),
                    named = podcastName.orEmpty()
                ),
                urls = Urls(image = imageUrl)
            )
        }
    }

    val audioUrl: String?
        get() = urls?.audio

    /**
     * Truncates, so 95500 ms reports 95 s.
     */
    val duration: Long
        get() = TimeUnit.MILLISECONDS.toSeconds(durationMs)

    val durationMs: Long
        get() = if (mediaDurationMs?.takeIf { it > 0 } == null) {
            TimeUnit.SECONDS.toMillis(durationSeconds)
        } else {
            maxOf(mediaDurationMs!!, TimeUnit.SECONDS.toMillis(durationSeconds))
        }

    val imageUrl: String?
        get() = urls?.image

    val podcastId: String?
        get() = parent?.id

    val podcastImageUrl: String?
        get() = parent?.imageUrl

    val podcastName: String?
        get() = parent?.name

    /**
     * Declared in the body, so it is left out of equals, hashCode and copy.
     */
    internal var mediaDurationMs: Long? = null

    var lastPosition: Long = 0
        internal set
}
