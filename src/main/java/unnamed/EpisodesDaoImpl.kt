/*
 * Stores podcast episode rows in a Room SQLite database and reads them back, each paired with its
 * playback row when one exists. Every public method runs its SQL through performSuspending, which
 * supplies a connection. Writes, and the reads returning EpisodeWithPlayback, ask for a
 * transaction, so the episode query and the playback query in fillPlaybacks see the same data.
 * Those reads step their statement twice: a first pass puts each row's id in a map, fillPlaybacks
 * fills it with one IN query, and after reset a second pass builds the results. The two entity
 * adapters bind the sixteen columns by parameter number.
 */
package unnamed

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import au.com.obvelix.pubapps.podcasts.data.local.room.EpisodesDao
import kotlin.reflect.KClass

/**
 * Holds no state but the database and two adapters built once. Each method prepares its own
 * statement inside performSuspending and closes it in a finally block, so no statement outlives
 * the call that opened it.
 */
class EpisodesDaoImpl(
    database: RoomDatabase,
) : EpisodesDao {

    /**
     * Every method passes this database to performSuspending, which hands the block the
     * SQLiteConnection its statements run on.
     */
    private val db = database

    /**
     * INSERT OR REPLACE means a new row that clashes with a stored one on a primary or unique key
     * removes the stored row and takes its place. Nothing is merged, so a field left null in the
     * entity (referenceBy included) is null after the write, even if setReferences stored a value
     * before.
     */
    private val insertAdapter = object : EntityInsertAdapter<EpisodeEntity>() {
        // The column list fixes the parameter numbers that bind uses: id is 1, title 2, and so on
        // to referenceBy at 16. Reordering one side without the other writes values into the wrong
        // columns.
        protected override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `episodes` (`id`,`title`,`audioUrl`,`imageUrl`,`descriptionHtml`,`durationSeconds`,`podcastId`,`podcastName`,`season`,`episodeType`,`audioSizeInBytes`,`modifiedDate`,`publishedDate`,`mediaDurationMs`,`slug`,`referenceBy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        // id and title are bound as text with no null check because the entity types them
        // non-null. Every nullable field is checked first and bound as SQL NULL when absent,
        // because bindText and bindLong only take non-null values.
        protected override fun bind(statement: SQLiteStatement, entity: EpisodeEntity) {
            statement.bindText(1, entity.id)
            statement.bindText(2, entity.title)
            // Copying the property into a local val lets Kotlin smart-cast it to String inside the
            // else branch; the same pattern repeats for each nullable field below.
            val _tmpAudioUrl: String? = entity.audioUrl
            if (_tmpAudioUrl == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpAudioUrl)
            }
            val _tmpImageUrl: String? = entity.imageUrl
            if (_tmpImageUrl == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, _tmpImageUrl)
            }
            val _tmpDescriptionHtml: String? = entity.descriptionHtml
            if (_tmpDescriptionHtml == null) {
                statement.bindNull(5)
            } else {
                statement.bindText(5, _tmpDescriptionHtml)
            }
            // durationSeconds is a non-null Long, so it is always bound as a number, with zero
            // stored as zero rather than NULL.
            statement.bindLong(6, entity.durationSeconds)
            val _tmpPodcastId: String? = entity.podcastId
            if (_tmpPodcastId == null) {
                statement.bindNull(7)
            } else {
                statement.bindText(7, _tmpPodcastId)
            }
            val _tmpPodcastName: String? = entity.podcastName
            if (_tmpPodcastName == null) {
                statement.bindNull(8)
            } else {
                statement.bindText(8, _tmpPodcastName)
            }
            val _tmpSeason: String? = entity.season
            if (_tmpSeason == null) {
                statement.bindNull(9)
            } else {
                statement.bindText(9, _tmpSeason)
            }
            val _tmpEpisodeType: String? = entity.episodeType
            if (_tmpEpisodeType == null) {
                statement.bindNull(10)
            } else {
                statement.bindText(10, _tmpEpisodeType)
            }
            // audioSizeInBytes at 11 and mediaDurationMs at 14 are the only nullable numbers; they
            // go through bindLong, while the other nullable fields use bindText.
            val _tmpAudioSizeInBytes: Long? = entity.audioSizeInBytes
            if (_tmpAudioSizeInBytes == null) {
                statement.bindNull(11)
            } else {
                statement.bindLong(11, _tmpAudioSizeInBytes)
            }
            val _tmpModifiedDate: String? = entity.modifiedDate
            if (_tmpModifiedDate == null) {
                statement.bindNull(12)
            } else {
                statement.bindText(12, _tmpModifiedDate)
            }
            val _tmpPublishedDate: String? = entity.publishedDate
            if (_tmpPublishedDate == null) {
                statement.bindNull(13)
            } else {
                statement.bindText(13, _tmpPublishedDate)
            }
            val _tmpMediaDurationMs: Long? = entity.mediaDurationMs
            if (_tmpMediaDurationMs == null) {
                statement.bindNull(14)
            } else {
                statement.bindLong(14, _tmpMediaDurationMs)
            }
            val _tmpSlug: String? = entity.slug
            if (_tmpSlug == null) {
                statement.bindNull(15)
            } else {
                statement.bindText(15, _tmpSlug)
            }
            // referenceBy at 16 is the last placeholder; deleteAll reads this column to decide
            // which rows it keeps.
            val _tmpReferenceBy: String? = entity.referenceBy
            if (_tmpReferenceBy == null) {
                statement.bindNull(16)
            } else {
                statement.bindText(16, _tmpReferenceBy)
            }
        }
    }

    // Fills the map's values with the playback rows of the episode ids it holds as keys.
    private fun fillPlaybacks(
        _connection: SQLiteConnection,
        _map: ArrayMap<String, Playback?>,
    ) {
        // Callers put every episode id in as a key with a null value. Keys that have no playback
        // row keep that null, which is how "never played" reaches EpisodeWithPlayback.
        val __mapKeySet: Set<String> = _map.keys
        // With no keys there are no episodes to match, so no query is prepared, and the map is
        // left as it came in.
        if (__mapKeySet.isEmpty()) {
            return
        }
        // Above 999 keys the map is split. recursiveFetchArrayMap hands this same method smaller
        // maps of at most 999 keys and copies their values back, which keeps each IN list within
        // SQLite's classic limit of 999 host parameters. For 2,500 ids the batches are 999, 999
        // and 502.
        if (_map.size > 999) {
            // false tells the helper that each key maps to a single Playback rather than a
            // collection.
            recursiveFetchArrayMap(_map, false) { _tmpMap ->
                fillPlaybacks(
                    _connection,
                    _tmpMap
                )
            }
            return
        }
        val _stringBuilder = StringBuilder()
        // Only episodeId and lastPositionMs are selected, in that order, so the loop below can
        // read them at the fixed positions 0 and 1.
        _stringBuilder.append("SELECT `episodeId`,`lastPositionMs` FROM `playbacks` WHERE `episodeId` IN (")
        val _inputSize: Int = __mapKeySet.size
        // appendPlaceholders writes one ? per key, separated by commas; three keys give ?,?,?
        // between the parentheses.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        // Parameters are numbered from 1 and follow the key set's iteration order, so each key
        // fills the next placeholder.
        var _argIndex: Int = 1
        for (__item: String in __mapKeySet) {
            _stmt.bindText(_argIndex, __item)
            _argIndex++
        }
        try {
            // getColumnIndex returns -1 instead of throwing when the column is missing; in that
            // case the method returns early and every value keeps the null the caller put in.
            val _columnIndexOfEpisodeId: Int =
                getColumnIndex(_stmt, "episodeId")
            if (_columnIndexOfEpisodeId == -1) {
                return
            }
            // Each playbacks row overwrites the value for its key. If several rows share an
            // episodeId, the one stepped last is kept.
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(_columnIndexOfEpisodeId)
                // The check keeps the map limited to the keys the caller put in, so a returned id
                // that is not already a key is never added.
                if (_map.containsKey(_tmpKey)) {
                    val _tmpEpisodeId: String
                    // Column 0 holds the same episodeId as _tmpKey; positions come from the SELECT
                    // list above, not from getColumnIndex.
                    _tmpEpisodeId = _stmt.getText(0)
                    val _tmpLastPositionMs: Long
                    _tmpLastPositionMs = _stmt.getLong(1)
                    val _item_1: Playback = Playback(_tmpEpisodeId, _tmpLastPositionMs)
                    _map.put(_tmpKey, _item_1)
                }
            }
        } finally {
            // The finally block closes the statement even when stepping throws, and also after the
            // early return at the -1 check.
            _stmt.close()
        }
    }

    /**
     * Runs as a writable transaction (false, true), so either every episode in the list is written
     * or, if one insert throws, none is. Each entity goes through the INSERT OR REPLACE of
     * insertAdapter.
     */
    override suspend fun insert(episodes: List<EpisodeEntity>) {
        return performSuspending(
            db,
            false,
            true
        ) { _connection ->
            insertAdapter.insert(_connection, episodes)
        }
    }

    /**
     * Single-entity form with the same transaction and replace rules as the list version.
     */
    override suspend fun insert(episode: EpisodeEntity): Unit = performSuspending(
        db,
        false,
        true
    ) { _connection: SQLiteConnection ->
        insertAdapter.insert(
            _connection,
            episode
        )
    }

    /**
     * Returns one page of a podcast's episodes, newest modifiedDate first. The cursor is the last
     * row of the previous page: lastModifiedDate and lastId take that row's modifiedDate and id,
     * and both are null for the first page.
     */
    override suspend fun findAll(
        podcastId: String,
        limit: Int,
        lastModifiedDate: String?,
        lastId: String?,
    ): List<EpisodeWithPlayback> {
        // Rows with a null modifiedDate are compared and sorted as if they held the COALESCE
        // fallback text, so they form one group ordered by id. Comparisons are on text, so the
        // dates must sort as strings for the order to hold. Example: cursor (M, e5) keeps rows
        // dated before M, plus rows dated exactly M whose id sorts below e5; LIMIT then caps the
        // page.
        val _sql: String = """
        |
        |        SELECT * FROM episodes
        |        WHERE podcastId = ?
        |        AND (
        |            ? IS NULL
        |            OR COALESCE(modifiedDate, '1970-01-01') < COALESCE(?, '1970-01-01')
        |            OR (
        |            COALESCE(modifiedDate, '1970-01-01') = COALESCE(?, '1970-01-01')
        |            AND (? IS NULL OR id < ?)
        |            )
        |        )
        |        ORDER BY COALESCE(modifiedDate, '1970-01-01') DESC, id DESC
        |        LIMIT ?
        |        
        """.trimMargin()
        // Read-only but inside a transaction, so this query and the playbacks query in
        // fillPlaybacks read the same state.
        return performSuspending(db, true, true) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, podcastId)
                _argIndex = 2
                // The same lastModifiedDate fills parameters 2, 3 and 4 because the SQL uses it
                // three times. When it is null, parameter 2 makes ? IS NULL true and every row of
                // the podcast qualifies, whatever lastId is.
                if (lastModifiedDate == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, lastModifiedDate)
                }
                _argIndex = 3
                if (lastModifiedDate == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, lastModifiedDate)
                }
                _argIndex = 4
                if (lastModifiedDate == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, lastModifiedDate)
                }
                // lastId fills 5 and 6. When it is null but a date is given, the tie branch lets
                // in every row whose date equals the cursor date.
                _argIndex = 5
                if (lastId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, lastId)
                }
                _argIndex = 6
                if (lastId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, lastId)
                }
                _argIndex = 7
                // A limit of 0 gives an empty page; SQLite treats a negative LIMIT as no upper
                // bound.
                _stmt.bindLong(_argIndex, limit.toLong())
                // getColumnIndexOrThrow fails at once if SELECT * no longer returns a column the
                // entity needs, before any row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTitle: Int =
                    getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfAudioUrl: Int =
                    getColumnIndexOrThrow(_stmt, "audioUrl")
                val _columnIndexOfImageUrl: Int =
                    getColumnIndexOrThrow(_stmt, "imageUrl")
                val _columnIndexOfDescriptionHtml: Int =
                    getColumnIndexOrThrow(_stmt, "descriptionHtml")
                val _columnIndexOfDurationSeconds: Int =
                    getColumnIndexOrThrow(_stmt, "durationSeconds")
                val _columnIndexOfPodcastId: Int =
                    getColumnIndexOrThrow(_stmt, "podcastId")
                val _columnIndexOfPodcastName: Int =
                    getColumnIndexOrThrow(_stmt, "podcastName")
                val _columnIndexOfSeason: Int =
                    getColumnIndexOrThrow(_stmt, "season")
                val _columnIndexOfEpisodeType: Int =
                    getColumnIndexOrThrow(_stmt, "episodeType")
                val _columnIndexOfAudioSizeInBytes: Int =
                    getColumnIndexOrThrow(_stmt, "audioSizeInBytes")
                val _columnIndexOfModifiedDate: Int =
                    getColumnIndexOrThrow(_stmt, "modifiedDate")
                val _columnIndexOfPublishedDate: Int =
                    getColumnIndexOrThrow(_stmt, "publishedDate")
                val _columnIndexOfMediaDurationMs: Int =
                    getColumnIndexOrThrow(_stmt, "mediaDurationMs")
                val _columnIndexOfSlug: Int =
                    getColumnIndexOrThrow(_stmt, "slug")
                val _columnIndexOfReferenceBy: Int =
                    getColumnIndexOrThrow(_stmt, "referenceBy")
                // First pass: record each page row's id with a null value, which is the form
                // fillPlaybacks expects.
                val _tmpMap: ArrayMap<String, Playback?> = ArrayMap<String, Playback?>()
                while (_stmt.step()) {
                    val _tmpKey: String
                    _tmpKey = _stmt.getText(_columnIndexOfId)
                    _tmpMap.put(_tmpKey, null)
                }
                // reset rewinds the statement and keeps its bound parameters, so the second pass
                // walks the same rows in the same order.
                _stmt.reset()
                // Runs a second statement on the same connection while _stmt stays open; the
                // filled map is then read by id in the second pass.
                fillPlaybacks(_connection, _tmpMap)
                val _result: MutableList<EpisodeWithPlayback> = ArrayList<EpisodeWithPlayback>()
                // Second pass: each row becomes an EpisodeEntity paired with the Playback looked
                // up by its id.
                while (_stmt.step()) {
                    val _item: EpisodeWithPlayback
                    val _tmpEpisode: EpisodeEntity
                    val _tmpId: String
                    // id and title are read without isNull checks because the entity types them
                    // non-null; every nullable column below is checked first.
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpAudioUrl: String?
                    if (_stmt.isNull(_columnIndexOfAudioUrl)) {
                        _tmpAudioUrl = null
                    } else {
                        _tmpAudioUrl = _stmt.getText(_columnIndexOfAudioUrl)
                    }
                    val _tmpImageUrl: String?
                    if (_stmt.isNull(_columnIndexOfImageUrl)) {
                        _tmpImageUrl = null
                    } else {
                        _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
                    }
                    val _tmpDescriptionHtml: String?
                    if (_stmt.isNull(_columnIndexOfDescriptionHtml)) {
                        _tmpDescriptionHtml = null
                    } else {
                        _tmpDescriptionHtml = _stmt.getText(_columnIndexOfDescriptionHtml)
                    }
                    val _tmpDurationSeconds: Long
                    _tmpDurationSeconds = _stmt.getLong(_columnIndexOfDurationSeconds)
                    val _tmpPodcastId: String?
                    if (_stmt.isNull(_columnIndexOfPodcastId)) {
                        _tmpPodcastId = null
                    } else {
                        _tmpPodcastId = _stmt.getText(_columnIndexOfPodcastId)
                    }
                    val _tmpPodcastName: String?
                    if (_stmt.isNull(_columnIndexOfPodcastName)) {
                        _tmpPodcastName = null
                    } else {
                        _tmpPodcastName = _stmt.getText(_columnIndexOfPodcastName)
                    }
                    val _tmpSeason: String?
                    if (_stmt.isNull(_columnIndexOfSeason)) {
                        _tmpSeason = null
                    } else {
                        _tmpSeason = _stmt.getText(_columnIndexOfSeason)
                    }
                    val _tmpEpisodeType: String?
                    if (_stmt.isNull(_columnIndexOfEpisodeType)) {
                        _tmpEpisodeType = null
                    } else {
                        _tmpEpisodeType = _stmt.getText(_columnIndexOfEpisodeType)
                    }
                    val _tmpAudioSizeInBytes: Long?
                    if (_stmt.isNull(_columnIndexOfAudioSizeInBytes)) {
                        _tmpAudioSizeInBytes = null
                    } else {
                        _tmpAudioSizeInBytes = _stmt.getLong(_columnIndexOfAudioSizeInBytes)
                    }
                    val _tmpModifiedDate: String?
                    if (_stmt.isNull(_columnIndexOfModifiedDate)) {
                        _tmpModifiedDate = null
                    } else {
                        _tmpModifiedDate = _stmt.getText(_columnIndexOfModifiedDate)
                    }
                    val _tmpPublishedDate: String?
                    if (_stmt.isNull(_columnIndexOfPublishedDate)) {
                        _tmpPublishedDate = null
                    } else {
                        _tmpPublishedDate = _stmt.getText(_columnIndexOfPublishedDate)
                    }
                    val _tmpMediaDurationMs: Long?
                    if (_stmt.isNull(_columnIndexOfMediaDurationMs)) {
                        _tmpMediaDurationMs = null
                    } else {
                        _tmpMediaDurationMs = _stmt.getLong(_columnIndexOfMediaDurationMs)
                    }
                    val _tmpSlug: String?
                    if (_stmt.isNull(_columnIndexOfSlug)) {
                        _tmpSlug = null
                    } else {
                        _tmpSlug = _stmt.getText(_columnIndexOfSlug)
                    }
                    val _tmpReferenceBy: String?
                    if (_stmt.isNull(_columnIndexOfReferenceBy)) {
                        _tmpReferenceBy = null
                    } else {
                        _tmpReferenceBy = _stmt.getText(_columnIndexOfReferenceBy)
                    }
                    // Arguments are positional and must follow the EpisodeEntity constructor
                    // order; swapping two String? fields would still compile and store values in
                    // the wrong properties.
                    _tmpEpisode = EpisodeEntity(
                        _tmpId,
                        _tmpTitle,
                        _tmpAudioUrl,
                        _tmpImageUrl,
                        _tmpDescriptionHtml,
                        _tmpDurationSeconds,
                        _tmpPodcastId,
                        _tmpPodcastName,
                        _tmpSeason,
                        _tmpEpisodeType,
                        _tmpAudioSizeInBytes,
                        _tmpModifiedDate,
                        _tmpPublishedDate,
                        _tmpMediaDurationMs,
                        _tmpSlug,
                        _tmpReferenceBy
                    )
                    val _tmpPlayback: Playback?
                    val _tmpKey_1: String
                    _tmpKey_1 = _stmt.getText(_columnIndexOfId)
                    // get returns either the Playback that fillPlaybacks put in or the null placed
                    // during the first pass.
                    _tmpPlayback = _tmpMap.get(_tmpKey_1)
                    _item = EpisodeWithPlayback(_tmpEpisode, _tmpPlayback)
                    _result.add(_item)
                }
                // Returns from the lambda, not from findAll, so the finally below still closes the
                // statement.
                return@performSuspending _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Finds one episode by id together with its playback, or null when no row has that id.
     */
    override suspend fun find(id: String): EpisodeWithPlayback? {
        val _sql: String = "SELECT * FROM episodes WHERE id = ? LIMIT 1"
        return performSuspending(db, true, true) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, id)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTitle: Int =
                    getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfAudioUrl: Int =
                    getColumnIndexOrThrow(_stmt, "audioUrl")
                val _columnIndexOfImageUrl: Int =
                    getColumnIndexOrThrow(_stmt, "imageUrl")
                val _columnIndexOfDescriptionHtml: Int =
                    getColumnIndexOrThrow(_stmt, "descriptionHtml")
                val _columnIndexOfDurationSeconds: Int =
                    getColumnIndexOrThrow(_stmt, "durationSeconds")
                val _columnIndexOfPodcastId: Int =
                    getColumnIndexOrThrow(_stmt, "podcastId")
                val _columnIndexOfPodcastName: Int =
                    getColumnIndexOrThrow(_stmt, "podcastName")
                val _columnIndexOfSeason: Int =
                    getColumnIndexOrThrow(_stmt, "season")
                val _columnIndexOfEpisodeType: Int =
                    getColumnIndexOrThrow(_stmt, "episodeType")
                val _columnIndexOfAudioSizeInBytes: Int =
                    getColumnIndexOrThrow(_stmt, "audioSizeInBytes")
                val _columnIndexOfModifiedDate: Int =
                    getColumnIndexOrThrow(_stmt, "modifiedDate")
                val _columnIndexOfPublishedDate: Int =
                    getColumnIndexOrThrow(_stmt, "publishedDate")
                val _columnIndexOfMediaDurationMs: Int =
                    getColumnIndexOrThrow(_stmt, "mediaDurationMs")
                val _columnIndexOfSlug: Int =
                    getColumnIndexOrThrow(_stmt, "slug")
                val _columnIndexOfReferenceBy: Int =
                    getColumnIndexOrThrow(_stmt, "referenceBy")
                // Uses the same two-pass pattern as findAll; with LIMIT 1 the map holds at most
                // one id.
                val _tmpMap: ArrayMap<String, Playback?> = ArrayMap<String, Playback?>()
                while (_stmt.step()) {
                    val _tmpKey: String
                    _tmpKey = _stmt.getText(_columnIndexOfId)
                    _tmpMap.put(_tmpKey, null)
                }
                _stmt.reset()
                fillPlaybacks(_connection, _tmpMap)
                val _result: EpisodeWithPlayback?
                if (_stmt.step()) {
                    val _tmpEpisode: EpisodeEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpAudioUrl: String?
                    if (_stmt.isNull(_columnIndexOfAudioUrl)) {
                        _tmpAudioUrl = null
                    } else {
                        _tmpAudioUrl = _stmt.getText(_columnIndexOfAudioUrl)
                    }
                    val _tmpImageUrl: String?
                    if (_stmt.isNull(_columnIndexOfImageUrl)) {
                        _tmpImageUrl = null
                    } else {
                        _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
                    }
                    val _tmpDescriptionHtml: String?
                    if (_stmt.isNull(_columnIndexOfDescriptionHtml)) {
                        _tmpDescriptionHtml = null
                    } else {
                        _tmpDescriptionHtml = _stmt.getText(_columnIndexOfDescriptionHtml)
                    }
                    val _tmpDurationSeconds: Long
                    _tmpDurationSeconds = _stmt.getLong(_columnIndexOfDurationSeconds)
                    val _tmpPodcastId: String?
                    if (_stmt.isNull(_columnIndexOfPodcastId)) {
                        _tmpPodcastId = null
                    } else {
                        _tmpPodcastId = _stmt.getText(_columnIndexOfPodcastId)
                    }
                    val _tmpPodcastName: String?
                    if (_stmt.isNull(_columnIndexOfPodcastName)) {
                        _tmpPodcastName = null
                    } else {
                        _tmpPodcastName = _stmt.getText(_columnIndexOfPodcastName)
                    }
                    val _tmpSeason: String?
                    if (_stmt.isNull(_columnIndexOfSeason)) {
                        _tmpSeason = null
                    } else {
                        _tmpSeason = _stmt.getText(_columnIndexOfSeason)
                    }
                    val _tmpEpisodeType: String?
                    if (_stmt.isNull(_columnIndexOfEpisodeType)) {
                        _tmpEpisodeType = null
                    } else {
                        _tmpEpisodeType = _stmt.getText(_columnIndexOfEpisodeType)
                    }
                    val _tmpAudioSizeInBytes: Long?
                    if (_stmt.isNull(_columnIndexOfAudioSizeInBytes)) {
                        _tmpAudioSizeInBytes = null
                    } else {
                        _tmpAudioSizeInBytes = _stmt.getLong(_columnIndexOfAudioSizeInBytes)
                    }
                    val _tmpModifiedDate: String?
                    if (_stmt.isNull(_columnIndexOfModifiedDate)) {
                        _tmpModifiedDate = null
                    } else {
                        _tmpModifiedDate = _stmt.getText(_columnIndexOfModifiedDate)
                    }
                    val _tmpPublishedDate: String?
                    if (_stmt.isNull(_columnIndexOfPublishedDate)) {
                        _tmpPublishedDate = null
                    } else {
                        _tmpPublishedDate = _stmt.getText(_columnIndexOfPublishedDate)
                    }
                    val _tmpMediaDurationMs: Long?
                    if (_stmt.isNull(_columnIndexOfMediaDurationMs)) {
                        _tmpMediaDurationMs = null
                    } else {
                        _tmpMediaDurationMs = _stmt.getLong(_columnIndexOfMediaDurationMs)
                    }
                    val _tmpSlug: String?
                    if (_stmt.isNull(_columnIndexOfSlug)) {
                        _tmpSlug = null
                    } else {
                        _tmpSlug = _stmt.getText(_columnIndexOfSlug)
                    }
                    val _tmpReferenceBy: String?
                    if (_stmt.isNull(_columnIndexOfReferenceBy)) {
                        _tmpReferenceBy = null
                    } else {
                        _tmpReferenceBy = _stmt.getText(_columnIndexOfReferenceBy)
                    }
                    _tmpEpisode = EpisodeEntity(
                        _tmpId,
                        _tmpTitle,
                        _tmpAudioUrl,
                        _tmpImageUrl,
                        _tmpDescriptionHtml,
                        _tmpDurationSeconds,
                        _tmpPodcastId,
                        _tmpPodcastName,
                        _tmpSeason,
                        _tmpEpisodeType,
                        _tmpAudioSizeInBytes,
                        _tmpModifiedDate,
                        _tmpPublishedDate,
                        _tmpMediaDurationMs,
                        _tmpSlug,
                        _tmpReferenceBy
                    )
                    val _tmpPlayback: Playback?
                    val _tmpKey_1: String
                    _tmpKey_1 = _stmt.getText(_columnIndexOfId)
                    _tmpPlayback = _tmpMap.get(_tmpKey_1)
                    _result = EpisodeWithPlayback(_tmpEpisode, _tmpPlayback)
                } else {
                    _result = null
                }
                return@performSuspending _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Works like find but matches on slug. If several rows share a slug, LIMIT 1 returns one of
     * them, and because there is no ORDER BY, which one is not fixed.
     */
    override suspend fun findBySlug(slug: String): EpisodeWithPlayback? {
        val _sql: String = "SELECT * FROM episodes WHERE slug = ? LIMIT 1"
        return performSuspending(db, true, true) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, slug)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTitle: Int =
                    getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfAudioUrl: Int =
                    getColumnIndexOrThrow(_stmt, "audioUrl")
                val _columnIndexOfImageUrl: Int =
                    getColumnIndexOrThrow(_stmt, "imageUrl")
                val _columnIndexOfDescriptionHtml: Int =
                    getColumnIndexOrThrow(_stmt, "descriptionHtml")
                val _columnIndexOfDurationSeconds: Int =
                    getColumnIndexOrThrow(_stmt, "durationSeconds")
                val _columnIndexOfPodcastId: Int =
                    getColumnIndexOrThrow(_stmt, "podcastId")
                val _columnIndexOfPodcastName: Int =
                    getColumnIndexOrThrow(_stmt, "podcastName")
                val _columnIndexOfSeason: Int =
                    getColumnIndexOrThrow(_stmt, "season")
                val _columnIndexOfEpisodeType: Int =
                    getColumnIndexOrThrow(_stmt, "episodeType")
                val _columnIndexOfAudioSizeInBytes: Int =
                    getColumnIndexOrThrow(_stmt, "audioSizeInBytes")
                val _columnIndexOfModifiedDate: Int =
                    getColumnIndexOrThrow(_stmt, "modifiedDate")
                val _columnIndexOfPublishedDate: Int =
                    getColumnIndexOrThrow(_stmt, "publishedDate")
                val _columnIndexOfMediaDurationMs: Int =
                    getColumnIndexOrThrow(_stmt, "mediaDurationMs")
                val _columnIndexOfSlug: Int =
                    getColumnIndexOrThrow(_stmt, "slug")
                val _columnIndexOfReferenceBy: Int =
                    getColumnIndexOrThrow(_stmt, "referenceBy")
                // Keys are episode ids even though the search is by slug, because playbacks are
                // matched on episodeId.
                val _tmpMap: ArrayMap<String, Playback?> = ArrayMap<String, Playback?>()
                while (_stmt.step()) {
                    val _tmpKey: String
                    _tmpKey = _stmt.getText(_columnIndexOfId)
                    _tmpMap.put(_tmpKey, null)
                }
                _stmt.reset()
                fillPlaybacks(_connection, _tmpMap)
                val _result: EpisodeWithPlayback?
                if (_stmt.step()) {
                    val _tmpEpisode: EpisodeEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpAudioUrl: String?
                    if (_stmt.isNull(_columnIndexOfAudioUrl)) {
                        _tmpAudioUrl = null
                    } else {
                        _tmpAudioUrl = _stmt.getText(_columnIndexOfAudioUrl)
                    }
                    val _tmpImageUrl: String?
                    if (_stmt.isNull(_columnIndexOfImageUrl)) {
                        _tmpImageUrl = null
                    } else {
                        _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
                    }
                    val _tmpDescriptionHtml: String?
                    if (_stmt.isNull(_columnIndexOfDescriptionHtml)) {
                        _tmpDescriptionHtml = null
                    } else {
                        _tmpDescriptionHtml = _stmt.getText(_columnIndexOfDescriptionHtml)
                    }
                    val _tmpDurationSeconds: Long
                    _tmpDurationSeconds = _stmt.getLong(_columnIndexOfDurationSeconds)
                    val _tmpPodcastId: String?
                    if (_stmt.isNull(_columnIndexOfPodcastId)) {
                        _tmpPodcastId = null
                    } else {
                        _tmpPodcastId = _stmt.getText(_columnIndexOfPodcastId)
                    }
                    val _tmpPodcastName: String?
                    if (_stmt.isNull(_columnIndexOfPodcastName)) {
                        _tmpPodcastName = null
                    } else {
                        _tmpPodcastName = _stmt.getText(_columnIndexOfPodcastName)
                    }
                    val _tmpSeason: String?
                    if (_stmt.isNull(_columnIndexOfSeason)) {
                        _tmpSeason = null
                    } else {
                        _tmpSeason = _stmt.getText(_columnIndexOfSeason)
                    }
                    val _tmpEpisodeType: String?
                    if (_stmt.isNull(_columnIndexOfEpisodeType)) {
                        _tmpEpisodeType = null
                    } else {
                        _tmpEpisodeType = _stmt.getText(_columnIndexOfEpisodeType)
                    }
                    val _tmpAudioSizeInBytes: Long?
                    if (_stmt.isNull(_columnIndexOfAudioSizeInBytes)) {
                        _tmpAudioSizeInBytes = null
                    } else {
                        _tmpAudioSizeInBytes = _stmt.getLong(_columnIndexOfAudioSizeInBytes)
                    }
                    val _tmpModifiedDate: String?
                    if (_stmt.isNull(_columnIndexOfModifiedDate)) {
                        _tmpModifiedDate = null
                    } else {
                        _tmpModifiedDate = _stmt.getText(_columnIndexOfModifiedDate)
                    }
                    val _tmpPublishedDate: String?
                    if (_stmt.isNull(_columnIndexOfPublishedDate)) {
                        _tmpPublishedDate = null
                    } else {
                        _tmpPublishedDate = _stmt.getText(_columnIndexOfPublishedDate)
                    }
                    val _tmpMediaDurationMs: Long?
                    if (_stmt.isNull(_columnIndexOfMediaDurationMs)) {
                        _tmpMediaDurationMs = null
                    } else {
                        _tmpMediaDurationMs = _stmt.getLong(_columnIndexOfMediaDurationMs)
                    }
                    val _tmpSlug: String?
                    if (_stmt.isNull(_columnIndexOfSlug)) {
                        _tmpSlug = null
                    } else {
                        _tmpSlug = _stmt.getText(_columnIndexOfSlug)
                    }
                    val _tmpReferenceBy: String?
                    if (_stmt.isNull(_columnIndexOfReferenceBy)) {
                        _tmpReferenceBy = null
                    } else {
                        _tmpReferenceBy = _stmt.getText(_columnIndexOfReferenceBy)
                    }
                    _tmpEpisode = EpisodeEntity(
                        _tmpId,
                        _tmpTitle,
                        _tmpAudioUrl,
                        _tmpImageUrl,
                        _tmpDescriptionHtml,
                        _tmpDurationSeconds,
                        _tmpPodcastId,
                        _tmpPodcastName,
                        _tmpSeason,
                        _tmpEpisodeType,
                        _tmpAudioSizeInBytes,
                        _tmpModifiedDate,
                        _tmpPublishedDate,
                        _tmpMediaDurationMs,
                        _tmpSlug,
                        _tmpReferenceBy
                    )
                    val _tmpPlayback: Playback?
                    val _tmpKey_1: String
                    _tmpKey_1 = _stmt.getText(_columnIndexOfId)
                    _tmpPlayback = _tmpMap.get(_tmpKey_1)
                    _result = EpisodeWithPlayback(_tmpEpisode, _tmpPlayback)
                } else {
                    _result = null
                }
                return@performSuspending _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes a podcast's episodes. When includeReferenced is false, rows whose referenceBy holds
     * a non-empty value are kept.
     */
    override suspend fun deleteAll(podcastId: String, includeReferenced: Boolean) {
        // Example: for rows with referenceBy null, empty and x, includeReferenced false binds 0
        // and deletes the first two, while true binds 1 and deletes all three.
        val _sql: String = """
        |
        |        DELETE FROM episodes
        |        WHERE podcastId = ?
        |        AND (
        |            ? = 1 OR (referenceBy IS NULL OR referenceBy = '')
        |        )
        |    
        """.trimMargin()
        return performSuspending(db, false, true) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, podcastId)
                _argIndex = 2
                // The boolean is bound as 1 or 0 so that the SQL can test ? = 1.
                val _tmp: Int = if (includeReferenced) 1 else 0
                _stmt.bindLong(_argIndex, _tmp.toLong())
                // One step runs the whole DELETE; the number of removed rows is not returned.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Overwrites mediaDurationMs for one id. An unknown id matches no row, so nothing changes and
     * no error is raised.
     */
    override suspend fun setDuration(episodeId: String, mediaDurationMs: Long) {
        val _sql: String = "UPDATE episodes SET mediaDurationMs = ? WHERE id = ?"
        return performSuspending(db, false, true) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Parameter 1 is the SET value and parameter 2 the WHERE id, following their order
                // in the SQL.
                _stmt.bindLong(_argIndex, mediaDurationMs)
                _argIndex = 2
                _stmt.bindText(_argIndex, episodeId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Stores or clears referenceBy for one id. After null or an empty string is stored, deleteAll
     * with includeReferenced false will remove the row.
     */
    override suspend fun setReferences(episodeId: String, referenceBy: String?) {
        val _sql: String = "UPDATE episodes SET referenceBy = ? WHERE id = ?"
        return performSuspending(db, false, true) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                if (referenceBy == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, referenceBy)
                }
                _argIndex = 2
                _stmt.bindText(_argIndex, episodeId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns referenceBy for one id. Null comes back both when the row is missing and when the
     * column is NULL, so this value alone cannot tell those cases apart.
     */
    override suspend fun getReferences(episodeId: String): String? {
        val _sql: String = "SELECT referenceBy FROM episodes WHERE id = ?"
        // Read-only and not in a transaction; it runs a single SELECT and no second query depends
        // on it.
        return performSuspending(db, true, false) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, episodeId)
                val _result: String?
                if (_stmt.step()) {
                    val _tmp: String?
                    if (_stmt.isNull(0)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(0)
                    }
                    _result = _tmp
                } else {
                    _result = null
                }
                return@performSuspending _result
            } finally {
                _stmt.close()
            }
        }
    }

    // Sets every column of the row with the entity's id; an id with no row changes nothing.
    private val updateAdapter = object : EntityDeleteOrUpdateAdapter<EpisodeEntity>() {
        // Binds 17 parameters: the sixteen SET values in column order, then the id again for
        // WHERE. UPDATE OR ABORT stops the failing statement and undoes its change on a constraint
        // violation, such as a new value that clashes with a unique column.
        protected override fun createQuery(): String {
            return "UPDATE OR ABORT `episodes` SET `id` = ?,`title` = ?,`audioUrl` = ?,`imageUrl` = ?,`descriptionHtml` = ?,`durationSeconds` = ?,`podcastId` = ?,`podcastName` = ?,`season` = ?,`episodeType` = ?,`audioSizeInBytes` = ?,`modifiedDate` = ?,`publishedDate` = ?,`mediaDurationMs` = ?,`slug` = ?,`referenceBy` = ? WHERE `id` = ?"
        }

        protected override fun bind(statement: SQLiteStatement, entity: EpisodeEntity) {
            statement.bindText(1, entity.id)
            statement.bindText(2, entity.title)
            // Each list groups fields with consecutive parameter numbers, and index i maps to base
            // plus i, so audioUrl, imageUrl and descriptionHtml take 3, 4 and 5.
            val texts = listOf(entity.audioUrl, entity.imageUrl, entity.descriptionHtml)
            texts.forEachIndexed { i, value -> if (value == null) statement.bindNull(3 + i) else statement.bindText(3 + i, value) }
            statement.bindLong(6, entity.durationSeconds)
            // podcastId, podcastName, season and episodeType take 7 to 10. A field added to a list
            // shifts every later index in that list.
            val more = listOf(entity.podcastId, entity.podcastName, entity.season, entity.episodeType)
            more.forEachIndexed { i, value -> if (value == null) statement.bindNull(7 + i) else statement.bindText(7 + i, value) }
            val _tmpAudioSizeInBytes: Long? = entity.audioSizeInBytes
            if (_tmpAudioSizeInBytes == null) statement.bindNull(11) else statement.bindLong(11, _tmpAudioSizeInBytes)
            // modifiedDate and publishedDate take 12 and 13, which leaves 11 and 14 to the two
            // nullable longs bound on their own.
            val dates = listOf(entity.modifiedDate, entity.publishedDate)
            dates.forEachIndexed { i, value -> if (value == null) statement.bindNull(12 + i) else statement.bindText(12 + i, value) }
            val _tmpMediaDurationMs: Long? = entity.mediaDurationMs
            if (_tmpMediaDurationMs == null) statement.bindNull(14) else statement.bindLong(14, _tmpMediaDurationMs)
            // slug and referenceBy take 15 and 16, the last SET columns.
            val last = listOf(entity.slug, entity.referenceBy)
            last.forEachIndexed { i, value -> if (value == null) statement.bindNull(15 + i) else statement.bindText(15 + i, value) }
            // Parameter 17 is the WHERE key. The SET writes the same value into id, so this
            // adapter never changes a row's id.
            statement.bindText(17, entity.id)
        }
    }

    /**
     * Runs each entity's UPDATE inside one writable transaction. Entities whose id has no row are
     * skipped without error, and an exception rolls back every update in the call. No count of
     * changed rows reaches the caller.
     */
    override suspend fun update(episodes: List<EpisodeEntity>): Unit = performSuspending(
        db,
        false,
        true
    ) { _connection: SQLiteConnection ->
        updateAdapter.handleMultiple(_connection, episodes)
    }

    /**
     * The episode rows alone, without their playbacks; ids with no row are left out.
     */
    override suspend fun findEntities(ids: List<String>): List<EpisodeEntity> {
        // The placeholder count comes from ids.size before the connection is opened, so the SQL
        // always has one ? per id.
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM episodes WHERE id IN (")
        appendPlaceholders(_stringBuilder, ids.size)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // Read-only and outside a transaction, like getReferences.
        return performSuspending(db, true, false) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Ids are bound in list order to parameters 1 to n.
                ids.forEachIndexed { i, id -> _stmt.bindText(i + 1, id) }
                // Both helpers look the column up by name on every call, so each row does one
                // index lookup per field, and both return Kotlin null for a NULL column.
                fun text(name: String): String? {
                    val index = getColumnIndexOrThrow(_stmt, name)
                    return if (_stmt.isNull(index)) null else _stmt.getText(index)
                }
                fun long(name: String): Long? {
                    val index = getColumnIndexOrThrow(_stmt, name)
                    return if (_stmt.isNull(index)) null else _stmt.getLong(index)
                }
                val _result: MutableList<EpisodeEntity> = ArrayList<EpisodeEntity>()
                // There is no ORDER BY, so rows need not follow the order of ids, and an id listed
                // twice still matches its row only once.
                while (_stmt.step()) {
                    _result.add(
                        EpisodeEntity(
                            text("id")!!,
                            text("title")!!,
                            text("audioUrl"),
                            text("imageUrl"),
                            text("descriptionHtml"),
                            long("durationSeconds") ?: 0L,
                            text("podcastId"),
                            text("podcastName"),
                            text("season"),
                            text("episodeType"),
                            long("audioSizeInBytes"),
                            text("modifiedDate"),
                            text("publishedDate"),
                            long("mediaDurationMs"),
                            text("slug"),
                            text("referenceBy")
                        )
                    )
                }
                return@performSuspending _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes every row whose id is in the list; ids with no row are ignored.
     */
    override suspend fun delete(ids: List<String>) {
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("DELETE FROM episodes WHERE id IN (")
        appendPlaceholders(_stringBuilder, ids.size)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        return performSuspending(db, false, true) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Each id fills the placeholder at its list position plus one.
                ids.forEachIndexed { i, id -> _stmt.bindText(i + 1, id) }
                // One step runs the whole DELETE.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    companion object {
        /**
         * Returns an empty list because every column is bound and read directly as text or long,
         * with no type converter involved.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
