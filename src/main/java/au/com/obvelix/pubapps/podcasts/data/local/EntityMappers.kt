package au.com.obvelix.pubapps.podcasts.data.local

import au.com.obvelix.pubapps.podcasts.models.Dates
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.Options
import au.com.obvelix.pubapps.podcasts.models.Program
import au.com.obvelix.pubapps.podcasts.models.Urls
import com.google.gson.Gson
import java.util.Date
import unnamed.EpisodeEntity
import unnamed.EpisodeWithPlayback
import unnamed.PlayItemEntity
import unnamed.Playback
import unnamed.PlaylistEntity
import unnamed.PodcastEntity

/*
 * Conversions between the podcast models and the rows RoomPodcastsSource stores. Options are kept
 * as JSON text, '' standing for none; play items are stamped with the time they were stored.
 */

private val gson: Gson by lazy { Gson() }

private fun Options?.toJson(): String = this?.let { gson.toJson(it) }.orEmpty()

private fun String.toOptions(): Options? = takeIf { it.isNotBlank() }?.let { gson.fromJson(it, Options::class.java) }

private fun now(): String = Dates.formatUtc(Date())

internal fun Program.toPodcastEntity(): PodcastEntity = PodcastEntity(
    id = id,
    name = name,
    itemOrder = order,
    author = author,
    descriptionHtml = descriptionHtml,
    imageUrl = imageUrl,
    modifiedDate = dates?.modified,
    slug = slug,
    category = category.orEmpty(),
    position = position ?: 0,
    options = options.toJson(),
)

internal fun PodcastEntity.toProgram(): Program = Program(
    podcastId = id,
    named = name,
    _order = itemOrder,
    author = author,
    descriptionHtml = descriptionHtml,
    dates = Dates(modifiedDate),
    slug = slug,
    imageUrls = Urls(image = imageUrl),
    _category = category,
    _position = position,
    _options = options.toOptions(),
)

internal fun Program.toPlaylistEntity(userId: String?): PlaylistEntity = PlaylistEntity(
    id = id,
    name = name,
    userId = userId ?: this.userId,
    curated = curated,
    itemOrder = order,
    imageUrl = imageUrl,
    descriptionHtml = descriptionHtml,
    category = category.orEmpty(),
    position = position ?: 0,
    options = options.toJson(),
)

internal fun PlaylistEntity.toPlaylistProgram(): Program = Program(
    playlistId = id,
    named = name,
    _order = itemOrder,
    descriptionHtml = descriptionHtml,
    imageUrls = Urls(image = imageUrl),
    _category = category,
    _position = position,
    _options = options.toOptions(),
).also {
    it.curated = curated
    it.userId = userId
}

/** The episode at [order] in this playlist. */
internal fun Program.toPlayItem(episodeId: String, order: Int): PlayItemEntity =
    PlayItemEntity(playlistId = id, episodeId = episodeId, order = order, modifiedDate = now())

/** This episode in [playlistId], stamped now so that it sorts first by time. */
internal fun Episode.toPlayItem(playlistId: String): PlayItemEntity =
    PlayItemEntity(playlistId = playlistId, episodeId = id, order = 0, modifiedDate = now())

internal fun Episode.toEpisodeEntity(
    referenceBy: String? = null,
    mediaDurationMs: Long? = this.mediaDurationMs,
): EpisodeEntity = EpisodeEntity(
    id,
    title,
    audioUrl,
    imageUrl,
    descriptionHtml,
    durationSeconds,
    podcastId,
    podcastName,
    season,
    type,
    audioSize,
    dates?.modified,
    dates?.published,
    mediaDurationMs,
    slug,
    referenceBy,
)

/** The stored episode with its saved position; [program] is its parent when known. */
internal fun EpisodeWithPlayback.toEpisode(program: Program? = null): Episode = Episode(
    id = episode.id,
    title = episode.title,
    dates = Dates(episode.modifiedDate, episode.publishedDate),
    descriptionHtml = episode.descriptionHtml,
    durationSeconds = episode.durationSeconds,
    parent = program ?: Program(episode.podcastId, named = episode.podcastName.orEmpty()),
    type = episode.episodeType,
    urls = Urls(image = episode.imageUrl, audio = episode.audioUrl),
    audioSize = episode.audioSizeInBytes,
    season = episode.season,
    slug = episode.slug,
).also {
    it.mediaDurationMs = episode.mediaDurationMs
    it.lastPosition = playback?.lastPositionMs ?: 0L
}

internal fun Episode.toPlayback(positionMs: Long): Playback = Playback(id, positionMs)
