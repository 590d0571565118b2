/*
 * Stores podcasts, playlists and their episodes in a Room database and implements
 * LocalPodcastsSource over it. Playlists link to episodes in two ways: a play item row per
 * playlist entry, and a comma-separated list of playlist ids kept on each episode row, which
 * parseIdSet and joinIds read and rewrite. Paged reads use nodeId as a cursor: the cursor row's
 * modified date or order bounds the next query, and extra rows are fetched to work out whether
 * another page follows.
 */
package au.com.obvelix.pubapps.podcasts.data.local

import android.content.Context
import androidx.room.withTransaction
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.EpisodeNode
import au.com.obvelix.pubapps.podcasts.models.Episodes
import au.com.obvelix.pubapps.podcasts.models.PageInfo
import au.com.obvelix.pubapps.podcasts.models.Program
import au.com.obvelix.pubapps.podcasts.models.Programs

class RoomPodcastsSource(context: Context) : LocalPodcastsSource {

    /**
     * Opened on first use rather than in the constructor, through the getDatabase extension that
     * PodcastsDatabase's companion exposes for Context.
     */
    private val database: PodcastsDatabase by lazy { with(PodcastsDatabase) { context.getDatabase() } }

    /**
     * Podcasts are refused with null. Otherwise the playlist row, one play item per episode and
     * the episode rows are written, and the same program is returned.
     */
    override suspend fun addPlaylist(program: Program, userId: String?): Program? {
        if (program.isPodcast) return null
        val entity = program.toPlaylistEntity(userId)
        database.playlistsDao().insert(entity)
        program.episodes.forEachIndexed { index, episode ->
            val playItem = program.toPlayItem(episode.id, index)
            database.playItemsDao().insert(playItem)
        }
        updateEpisodes(program.episodes)
        return program
    }

    override suspend fun deletePodcast(program: Program) {
        if (!program.isPodcast) return
        // The podcast row and its episodes are removed together, so a failure leaves neither half
        // deleted.
        database.withTransaction {
            database.podcastsDao().delete(program.id)
            database.episodesDao().deleteAll(program.id, includeReferenced = false)
        }
    }

    override suspend fun deletePodcast(podcastId: String, keepUnlisted: Boolean) {
        // Only episodes are removed here; the negated keepUnlisted is passed as deleteAll's second
        // argument.
        database.episodesDao().deleteAll(podcastId, !keepUnlisted)
    }

    override suspend fun updatePlayItem(
        episode: Episode,
        playlistId: String,
        durationMs: Long?
    ) {
        // Upserts the play item, then makes sure the episode's reference list names this playlist.
        database.withTransaction {
            val playItem = episode.toPlayItem(playlistId)
            database.playItemsDao().upsert(playItem)
            database.episodesDao().apply {
                val references = getReferences(episode.id).parseIdSet()
                // The id is only appended when it is missing, so the list never holds the same
                // playlist twice.
                if (!references.contains(playlistId)) {
                    val refs = references.joinIds(addId = playlistId)
                    setReferences(episode.id, refs)
                }
                // Qualified with the outer class because this block's receiver is the episodes
                // DAO.
                this@RoomPodcastsSource.setDuration(episode.id, durationMs)
            }
        }
    }

    /**
     * Non-podcast programs are ignored; the unlisted flag is passed to the podcast upsert.
     */
    override suspend fun updatePodcast(program: Program, unlisted: Boolean) {
        if (!program.isPodcast) return
        database.podcastsDao().upsert(program.toPodcastEntity(), unlisted)
        // Before writing, each episode's parent is replaced with a Program holding only this
        // podcast's id and name.
        program.episodes.onEach {
            it.parent = Program(program.id, named = program.name)
        }
        updateEpisodes(program.episodes)
    }

    override suspend fun clear(): List<Program> {
        // Reads only: it returns every stored playlist as a Program and deletes nothing.
        return database.playlistsDao().findAll().map { it.toPlaylistProgram() }
    }

    /**
     * Null when no playback row exists for the episode.
     */
    override suspend fun getPlayback(episodeId: String): Long? {
        val playback = database.playbacksDao().find(episodeId) ?: return null
        return playback.lastPositionMs
    }

    override suspend fun savePlayback(
        episodeId: String,
        positionMs: Long,
        durationMs: Long?
    ) = database.withTransaction {
        // Each step can stop with null: an unknown episode, an episode that fails to convert, or
        // no playback from toPlayback. Then nothing is stored.
        val episodeWithPlayback = database.episodesDao().find(episodeId) ?: return@withTransaction null
        val episode = episodeWithPlayback.toEpisode() ?: return@withTransaction null
        val playback = episode.toPlayback(positionMs) ?: return@withTransaction null
        database.playbacksDao().insert(playback)
        setDuration(episodeId, durationMs)
    }

    override suspend fun updateEpisodes(episodes: List<Episode>) {
        val episodeEntities = episodes.map { it.toEpisodeEntity() }
        // An empty list skips the insert call.
        if (episodeEntities.isNotEmpty()) {
            database.episodesDao().insert(episodeEntities)
        }
    }

    /**
     * Fetches size + 1 rows so the extra row shows whether a next page exists. E.g. size 20 and 21
     * rows back gives hasNextPage true and 20 nodes. A previous page is reported whenever nodeId
     * is given.
     */
    override suspend fun getEpisodes(programId: String, nodeId: String?, size: Int): Episodes? {
        val podcast = database.podcastsDao().find(programId)
        val program = podcast?.toProgram() ?: return null
        val endTime = if (nodeId.isNullOrEmpty()) {
            null
        } else {
            database.episodesDao().find(nodeId)?.episode?.modifiedDate
        }
        val episodes = database.episodesDao()
            .findAll(programId, size + 1, endTime, nodeId)
        val nodes = episodes.take(size).map { EpisodeNode(it.toEpisode(program)) }
        val pageInfo = PageInfo(
            episodes.size > size,
            nodeId != null,
            nodes.firstOrNull()?.episode?.id,
            nodes.lastOrNull()?.episode?.id
        )
        return Episodes(nodes, pageInfo)
    }

    /**
     * An id that isn't blank takes priority; only a null or blank id falls back to the slug, and a
     * blank slug also gives null.
     */
    override suspend fun getEpisodesBySlug(
        programId: String?,
        nodeId: String?,
        size: Int,
        programSlug: String
    ): Program? {
        val podcastEntity = if (programId.isNullOrBlank()) {
            programSlug.takeIf { it.isNotBlank() }?.let { database.podcastsDao().findBySlug(it) }
        } else {
            database.podcastsDao().find(programId)
        }
        val program = podcastEntity?.toProgram() ?: return null
        val episode = if (nodeId.isNullOrEmpty()) {
            null
        } else {
            database.episodesDao().find(nodeId)?.episode
        }
        // With a cursor found, one more row is fetched and later dropped by toEpisodes. E.g. size
        // 10 fetches 11 and keeps the last 10.
        val offset = if (episode == null) 0 else 1
        val endTime = episode?.modifiedDate
        val episodes = database.episodesDao().findAll(program.id, size + offset, endTime, nodeId)
        program.nodes = episodes.toEpisodes(size, offset, nodeId) { it.toEpisode(program) }
        return program
    }

    /**
     * Looks up an episode by programId when it isn't blank. When that finds nothing, it falls back
     * to the first slug; an empty slugs array gives null.
     */
    override suspend fun getEpisodesBySlugs(programId: String?, slugs: Array<String>): Episode? = programId
        ?.takeIf { it.isNotBlank() }
        ?.let { database.episodesDao().find(it)?.toEpisode() }
        ?: slugs.firstOrNull()?.takeIf { it.isNotBlank() }
            ?.let { database.episodesDao().findBySlug(it)?.toEpisode() }

    override suspend fun getEpisodesSorted(
        programId: String,
        nodeId: String?,
        size: Int,
        isLatestFirst: Boolean
    ): Program? {
        // Pages a playlist's entries, ordered by modified date when isLatestFirst and by stored
        // order otherwise, starting from the cursor item's value.
        val playlistEntity = database.playlistsDao().find(programId)
        val program = playlistEntity?.toPlaylistProgram() ?: return null
        val playlist = if (nodeId.isNullOrEmpty()) {
            null
        } else {
            database.playItemsDao().findEntity(program.id, nodeId)
        }
        val offset = if (playlist == null) 0 else 1
        val playItems = if (isLatestFirst) {
            database.playItemsDao().findAllByModified(program.id, playlist?.modifiedDate, size + offset)
        } else {
            database.playItemsDao().findAllByOrder(program.id, size + offset, playlist?.order)
        }
        // Play items whose episode row is missing are dropped, so a page can be shorter than size.
        val episodes = playItems.mapNotNull { database.episodesDao().find(it.episodeId)?.toEpisode() }
        program.nodes = episodes.toEpisodes(size, offset, nodeId) { it }
        return program
    }

    override suspend fun getPrograms(): Programs {
        val podcasts = database.podcastsDao().findAll().map { it.toProgram() }
        val playlists = database.playlistsDao().findAll().map { it.toPlaylistProgram() }
        return Programs(podcasts = podcasts, playlists = playlists)
    }

    /**
     * Deletes the play item and the playback, and takes playlistId out of the episode's reference
     * list (passed as removeId).
     */
    override suspend fun removePlaylistItem(episodeId: String, playlistId: String) {
        database.playItemsDao().delete(episodeId)
        database.episodesDao().run {
            val references = getReferences(episodeId).parseIdSet()
            val refs = references.joinIds(playlistId)
            setReferences(episodeId, refs)
        }
        database.playbacksDao().delete(episodeId)
    }

    override suspend fun deleteEpisodes(episodeIds: List<String>, programId: String?) {
        if (episodeIds.isEmpty()) return
        // Play items and playbacks are removed before the episode rows, all in one transaction.
        database.withTransaction {
            episodeIds.forEach {
                database.playItemsDao().delete(it)
                database.playbacksDao().delete(it)
            }
            database.episodesDao().delete(episodeIds)
        }
    }

    /**
     * Updates only episodes already stored, keeping their stored reference list and media
     * duration. Ids not in the table are skipped, and no update runs when none match.
     */
    override suspend fun addEpisodes(episodes: List<Episode>) {
        if (episodes.isEmpty()) return
        database.withTransaction {
            val episodesTable = database.episodesDao()
            val relatedEntities = episodesTable.findEntities(episodes.map { it.id }).associateBy { it.id }
            episodes.mapNotNull { episode ->
                val existing = relatedEntities[episode.id] ?: return@mapNotNull null
                episode.toEpisodeEntity(existing.referenceBy, existing.mediaDurationMs)
            }.takeIf { it.isNotEmpty() }?.let { database.episodesDao().update(it) }
        }
    }

    /**
     * Despite the name, deletes playlist id, unlinks each of its episodes and drops their
     * playbacks, then removes its play items, in one transaction.
     */
    override suspend fun getPodcast(id: String) {
        database.withTransaction {
            database.playlistsDao().delete(id)
            database.playItemsDao().findAll(id).forEach {
                database.episodesDao().run {
                    val references = getReferences(it.episodeId).parseIdSet()
                    val refs = references.joinIds(id)
                    setReferences(it.episodeId, refs)
                }
                database.playbacksDao().delete(it.episodeId)
            }
            database.playItemsDao().deleteAll(id)
        }
    }

    /**
     * Builds a page of episode nodes: skips [offset] items when paging from a cursor,
     * otherwise takes the first [size] items.
     */
    private fun <T> List<T>.toEpisodes(
        size: Int,
        offset: Int,
        nodeId: String?,
        transform: (T) -> Episode?
    ): Episodes {
        // Counts the rows fetched, offset row included. With offset 1 and size 10, 11 rows give
        // true; with offset 0, exactly 10 rows also give true.
        val hasNextPage = this.size >= size
        val page = if (offset > 0) drop(offset) else take(size)
        val nodes = page.map { EpisodeNode(transform(it)) }
        val pageInfo = PageInfo(
            hasNextPage,
            nodeId != null,
            nodes.firstOrNull()?.episode?.id,
            nodes.lastOrNull()?.episode?.id
        )
        return Episodes(nodes, pageInfo)
    }

    /** Splits a comma-separated reference list into a set of ids. */
    private fun String?.parseIdSet(): Set<String> = this?.split(",")?.toSet() ?: emptySet()

    /**
     * Joins the ids back into a comma-separated list. The existing ids are kept, minus
     * [removeId] when given; [addId] is appended when not blank.
     */
    private fun Set<String>.joinIds(removeId: String? = null, addId: String? = null): String {
        // With a null removeId every existing id is kept; e.g. {"a","b"} with removeId
        // "A" and addId "c" gives "b,c", since the match ignores case.
        val remaining = filterNot { removeId != null && removeId.equals(it, ignoreCase = true) }
            .toSet()
        // A blank or null addId leaves just the remaining ids. Otherwise the id goes after a comma
        // even when nothing remains.
        return addId?.takeUnless { it.isBlank() }
            ?.let { remaining.joinToString(",") + "," + it }
            ?: remaining.joinToString(",")
    }

    /** Stores the media duration only when a positive value is known. */
    private suspend fun setDuration(episodeId: String, durationMs: Long?) {
        // Null, zero or negative durations are ignored, so they never overwrite a stored duration.
        durationMs?.takeIf { it > 0L }?.let {
            database.episodesDao().setDuration(episodeId, it)
        }
    }
}
