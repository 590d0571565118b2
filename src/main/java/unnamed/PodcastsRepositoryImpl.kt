/*
 * Serves podcast programs, playlists and episodes by combining a local store, a remote source, a
 * program-list source and stored preferences. The tracked-id set and the id-keyed maps are filled
 * by refreshPrograms, which runs lazily through ensureLoaded before program and episode lookups.
 * Most reads go through flowFetch: cached data is emitted first, then the remote copy is fetched,
 * saved locally and emitted. Playlist edits emit the playlist id on a shared flow, which
 * observeChanges exposes. Episodes get their last playback position attached before they are
 * emitted.
 */
package unnamed

import au.com.obvelix.pubapps.core.persistence.preferences.Preferences
import au.com.obvelix.pubapps.podcasts.PodcastsRepository
import au.com.obvelix.pubapps.podcasts.data.PodcastsSource
import au.com.obvelix.pubapps.podcasts.data.ProgramsSource
import au.com.obvelix.pubapps.podcasts.data.local.LocalPodcastsSource
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.Episodes
import au.com.obvelix.pubapps.podcasts.models.PodcastsConfig
import au.com.obvelix.pubapps.podcasts.models.Program
import au.com.obvelix.pubapps.podcasts.models.Programs
import java.net.URI
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class PodcastsRepositoryImpl(
    private val localSource: LocalPodcastsSource?,
    private val remote: PodcastsSource,
    private val programsSource: ProgramsSource?,
    private val preferences: Preferences?
): PodcastsRepository {
    /**
     * Has no replay, so an id emitted while nothing collects is dropped; the one-slot buffer lets
     * emit return without waiting on one slow collector. The lazy delegates do no locking, so the
     * first access should happen on one thread.
     */
    private val updates by lazy(LazyThreadSafetyMode.NONE) { MutableSharedFlow<String>(extraBufferCapacity = 1) }
    private var programsById = mapOf<String, Program>()
    private val programIndex by lazy(LazyThreadSafetyMode.NONE) {mutableMapOf<String, Program>() }
    private val programIds: MutableSet<String> by lazy(LazyThreadSafetyMode.NONE) { mutableSetOf() }
    private var cachedConfig: PodcastsConfig? = null
    /**
     * The first read builds the config from preferences, and later reads reuse it; refreshPrograms
     * replaces it with the config stored from the program source.
     */
    override val config: PodcastsConfig get() = cachedConfig ?: config().also { cachedConfig = it }
    private suspend fun ensureLoaded() {
        // Only non-curated playlists and podcasts enter programIds, so a store holding nothing
        // else stays empty and reloads on every call.
        if (programIds.isEmpty()) {
            refreshPrograms()
        }
    }

    override fun observeChanges(): Flow<String> = updates

    override suspend fun sync(): Flow<List<Program>?> = flow {
        val new = refreshPrograms()
        // Only playlists go into this map, so getEpisodes treats playlist ids differently from
        // podcast ids, and isLocalOnly depends on it.
        programsById = new?.playlists?.associateBy { it.id }.orEmpty()
        // Playlists sort with non-curated first (false before true), then by name, and are
        // followed by podcasts sorted by name; for example, curated "A" and uncurated "B" give B,
        // A, then the podcasts.
        val playlists = new?.playlists.orEmpty().sortedWith(compareBy<Program> { it.curated }.thenBy { it.name }) + new?.podcasts.orEmpty().sortedWith(compareBy<Program> { it.name })
        emit(playlists)
    }

    override suspend fun refresh(localOnly: Boolean): Flow<List<Program>> = flow {
        // With localOnly, only curated programs from the returned list are kept.
        val playlists = localSource?.clear().orEmpty().let { if (localOnly) it.filter { program -> program.curated } else it }
        emit(playlists)
    }

    override suspend fun getPlaylist(programId: String, offset: Int): Flow<AuthResult<Program?>> {
        // The id refresh runs before the program is read, so the filter below uses ids that have
        // already been reconciled with the remote.
        val ids = loadEpisodeIds(programId, offset)?.toSet()
        val localFlow = getProgram(programId, pagination = offset)
        // Each emitted program's page of edges is replaced in place by one that keeps only the ids
        // above; when ids is null, every edge is dropped.
        return  localFlow.map { result ->
            result.getOrNull()?.apply { nodes = nodes?.let { n -> Episodes(n.edges.filter { ids?.contains(it.episode?.id.orEmpty()) == true }, n.pageInfo) } }
            result
        }
    }

    override suspend fun loadEpisodeIds(programId: String, offset: Int): List<String>? = runCatching {
        val ids: List<String>? = localSource?.getEpisodesSorted(programId, null, offset, true)?.episodes?.mapNotNull { it?.id }

        // The page of locally sorted ids is refreshed from the remote. Ids the remote did not
        // return are deleted locally, and only the fetched ids are returned, in local order.
        if (!ids.isNullOrEmpty()) {
            val episodes = remote.fetchByIds(ids)
            // An empty or missing remote answer returns null and leaves the local episodes as they
            // are.
            if (episodes.isNullOrEmpty()) return@runCatching null
            localSource?.addEpisodes(episodes)
            val fetchedIds = episodes.mapNotNull { it?.id }.toSet()
            val missing = ids.filterNot { fetchedIds.contains(it) }
            if (missing.isNotEmpty()) {
                localSource?.deleteEpisodes(missing, programId)
            }
            // Example: local ids [a, b, c] and remote returns b and c, so a is deleted locally and
            // [b, c] is returned.
            ids.filter { fetchedIds.contains(it) }

        } else null
    }.onFailure {
        // runCatching also catches coroutine cancellation, so it is rethrown to let cancellation
        // propagate.
        if (it is CancellationException) throw it
        Logger.e(it)
    }.getOrNull()

    override suspend fun getEpisode(episodeId: String, direct: Boolean): Flow<AuthResult<Episode?>> {
        val uuid = episodeId.takeIf { it.isNotBlank() && episodeId.isUuid() }
        // Takes up to the last two non-blank path segments after a leading "shows", so
        // "/shows/news/ep-1" gives ["news", "ep-1"]. An invalid URI, or a path with no segments
        // (first() throws), gives an empty array.
        val slug = kotlin.runCatching {
            (URI(episodeId).path?.split("/")?.filter { it.isNotBlank() } ?: emptyList()).let { if (it.first() == "shows") it.drop(1) else it }.takeLast(2).toTypedArray()
        }.getOrDefault(emptyArray<String>())
        return flowFetch(
            update = direct,
            fetchLocal = { localSource?.getEpisodesBySlugs(uuid, slug) },
            fetchRemote = { remote.getEpisodesBySlugs(uuid, slug) },
            saveLocal = { data -> localSource?.updateEpisodes(listOf(data)) }
        ).map { result ->
            result.getOrNull()?.let { saveLastPosition(it) }
            result
        }
    }

    override suspend fun getEpisodes(
        id: String,
        lastId: String?,
        pageSize: Int,
        direct: Boolean,
    ): Flow<AuthResult<Episodes?>> {
        ensureLoaded()
        // Playlist ids are read as a program and only its episode page is passed on; other ids are
        // read as paged episode lists.
        return if (programsById.containsKey(id)) {
            getProgram(id, lastId, pageSize, direct).map { result ->
                when (result) {
                    is AuthResult.Success -> successOf(result.value?.nodes, result.isLocal)
                    is AuthResult.Failure -> result
                }
            }
        } else {
            flowFetch(
                update = direct,
                fetchLocal = { localSource?.getEpisodes(id, lastId, pageSize)?.takeIf { !it.entities.isNullOrEmpty() } },
                fetchRemote =  { remote.getEpisodes(id, lastId, pageSize)?.takeIf { !it.entities.isNullOrEmpty() }?.apply { entities.forEach { saveLastPosition(it) } } },
                saveLocal = { data -> localSource?.updateEpisodes(data.entities) }
            )
        }
    }

    override suspend fun deleteProgram(programId: String) {
        if (programId.isUntracked) localSource?.getPodcast(programId)
    }

    override suspend fun syncPlayback(episodeId: String, duration: Long, position: Long?) {
        localSource?.savePlayback(episodeId, duration, position)
    }

    override suspend fun addPlayItem(episodeId: String, playlistId: String, index: Long?) {
        localSource?.apply {
            // The change is only announced when the episode is found locally.
            getEpisodesBySlugs(episodeId, emptyArray())?.let { episode ->
                updatePlayItem(episode, playlistId, index)
                updates.emit(playlistId)
            }
        }
    }

    override suspend fun createPlaylist(name: String, userId: String): Flow<Program?> = flow {
        val clear = localSource?.clear()
        // Existing names match without regard to case, so a duplicate name returns the existing
        // playlist instead of creating one.
        val playlist = clear?.firstOrNull{ playlist -> playlist.name.equals(name, true) }
        if (playlist != null) {
            emit(playlist)
        } else {
            localSource?.apply {
                // A new playlist gets a random UUID and is marked curated. Nothing is emitted when
                // there is no local store or addPlaylist returns null.
                addPlaylist(Program(playlistId = UUID.randomUUID().toString(), named = name).apply { curated = true }, userId)?.also { emit(it) }
            }
        }
    }

    override suspend fun removePlaylistItem(episodeId: String, playlistId: String) {
        localSource?.apply {
            removePlaylistItem(episodeId, playlistId)
            updates.emit(playlistId)
        }
    }

    override suspend fun getProgram(
        program: String,
        query: String?,
        pagination: Int,
        direct: Boolean,
    ): Flow<AuthResult<Program?>> {
        // Loading first fills programIds, which isLocalOnly reads below.
        ensureLoaded()
        val uuid = program.takeIf { program.isUuid() }
        val slug = if (uuid == null) program else ""
        // A value that is not a UUID is always treated as local. A UUID counts as local only when
        // it is tracked but absent from programsById (a podcast); local ones load as a podcast by
        // id or slug, the others as a playlist.
        val isLocal = uuid?.isLocalOnly ?: true
        return flowFetch(
            update = direct,
            // As in getEpisodes, a stored program without episodes (a listing only) counts as none.
            fetchLocal = { (if (isLocal) localSource?.getEpisodesBySlug(uuid, query, pagination, slug) else localSource?.getEpisodesSorted(uuid ?: slug, query, pagination, isLocal))?.takeIf { it.episodes.isNotEmpty() } },
            fetchRemote = { (if (isLocal) remote.getEpisodesBySlug(uuid, query, pagination, slug) else remote.getEpisodesSorted(uuid ?: slug, query, pagination, isLocal))?.also { fetched -> fetched.episodes?.forEach { saveLastPosition(it) } } },
            // Each store keeps only its kind: podcasts go to updatePodcast, playlists to addPlaylist.
            saveLocal = { data -> localSource?.run { updatePodcast(data, false); addPlaylist(data) } }
        )
    }

    /**
     * Emits at most twice: the cached value, then the remote one. If the remote returns null, the
     * cached value (possibly null) is emitted again instead, marked local. A thrown error ends the
     * flow with a Failure.
     */
    private fun <T> flowFetch(
        update: Boolean,
        fetchLocal: suspend () -> T?,
        fetchRemote: suspend () -> T?,
        saveLocal: suspend (T) -> Unit,
    ): Flow<AuthResult<T?>> = flow {
        // Cached data first; the remote copy is fetched and stored when asked for or when nothing is cached
        val local = fetchLocal()
        if (local != null) emit(successOf<T?>(local, true))
        if (update || local == null) {
            val fetched = fetchRemote()
            if (fetched != null) saveLocal(fetched)
            emit(successOf(fetched ?: local, fetched == null))
        }
    }.catch { emit(failureOf(it)) }

    // Syncs the local store with the remote programs, then rebuilds the in-memory index from the local copy
    private suspend fun refreshPrograms(): Programs? {
        // Failures while fetching, storing config or applying the diff are discarded, and the
        // local rebuild below still runs. Config is stored before the diff, so it is updated even
        // if the diff fails.
        runCatching {
            val new = programsSource?.getPrograms()
            cachedConfig = storeConfig(new)
            val old = localSource?.getPrograms()
            applyProgramsDiff(new, old)
        }
        return try {
            localSource?.getPrograms()?.also { playlist ->
                programIds.clear()
                programIndex.clear()
                playlist.podcasts?.forEach {
                    programIds.add(it.id)
                    programIndex[it.id] = it
                }
                playlist.playlists?.forEach {
                    // Curated playlists are indexed but not tracked, so isUntracked is true for
                    // them.
                    if (!it.curated) programIds.add(it.id)
                    programIndex[it.id] = it
                }
            }
        } catch (e: Exception) {
            Logger.e(e)
            null
        }
    }

    private suspend fun updatePlaylists(new: List<Program>, old: List<Program>) {
        // Only non-curated old playlists whose id is missing from the new list are acted on. Every
        // new playlist is then written locally and indexed.
        old.filter { existing -> new.all { existing.id != it.id } && !existing.curated }.forEach { localSource?.getPodcast(it.id) }
        new.forEach { newPlaylist ->
            localSource?.addPlaylist(newPlaylist)
            programIndex[newPlaylist.id] = newPlaylist
        }
    }

    private suspend fun updatePodcasts(new: List<Program>, old: List<Program>) {
        // Old podcasts whose id is no longer in the new list are deleted, and every new one is
        // written with the flag set to true.
        old.filter { existing -> new.all { existing.id != it.id }}.forEach { localSource?.deletePodcast(it) }
        new.forEach { newPodcast ->
            localSource?.updatePodcast(newPodcast, true)
        }
    }

    private suspend fun applyProgramsDiff(new: Programs?, old: Programs?) {
        // Podcasts are reconciled before playlists; a null side counts as an empty list.
        updatePodcasts(new?.podcasts.orEmpty(), old?.podcasts.orEmpty())
        updatePlaylists(new?.playlists.orEmpty(), old?.playlists.orEmpty())
    }

    private fun programName(id: String): String = programsById[id]?.name ?: ""

    private fun config(): PodcastsConfig {
        return PodcastsConfig(
            maxRowLimit = preferences?.getInt(MAX_ROW_LIMIT, 6) ?: 6,
            paginationLimit = preferences?.getInt(PAGINATION_LIMIT, 10) ?: 10,
            recentlyPlayedLimit = preferences?.getInt(RECENTLY_PLAYED_LIMIT, 20) ?: 20
        )
    }

    private fun storeConfig(programs: Programs?): PodcastsConfig {
        // Only positive values are stored; a value of 0 or less keeps whatever was stored before,
        // and the returned config is read back from preferences.
        programs?.maxRowLimit?.takeIf { it > 0 }?.apply { preferences?.setInt(MAX_ROW_LIMIT, this) }
        programs?.paginationLimit?.takeIf { it > 0 }?.apply { preferences?.setInt(PAGINATION_LIMIT, this) }
        return config()
    }

    private val String.isUntracked get() = !programIds.contains(this)
    /**
     * Example: a podcast id is in programIds but not in programsById, so it is local-only. Before
     * sync fills programsById, every tracked id is local-only.
     */
    private val String.isLocalOnly get() = programIds.contains(this) && !programsById.containsKey(this)
    private suspend fun saveLastPosition(episode: Episode) {
        if (localSource == null) episode.lastPosition = 0
        else localSource.getPlayback(episode.id).also { position -> episode.lastPosition = position?.coerceAtLeast(0L) ?: 0L }
    }
    /**
     * True only when UUID.fromString accepts the whole string.
     */
    private fun String.isUuid() = runCatching { UUID.fromString(this) }.isSuccess

    companion object {
        /**
         * Preference keys for the stored config values.
         */
        private const val MAX_ROW_LIMIT = "__podcasts_config_max_row_limit__"
        private const val PAGINATION_LIMIT = "__podcasts_config_pagination_limit__"
        private const val RECENTLY_PLAYED_LIMIT = "__podcasts_config_recently_played_limit__"
    }
}
