/*
 * Keeps a widget's stories in the local Room database and turns them into ordered domain stories.
 * The widget and story lookups are keyed by the widget id together with a composite key and widget
 * type taken from the optional config, so one widget id can hold separate story sets per config.
 * Network responses are mapped into entities and written inside a database transaction. Reads
 * either build the whole widget with reordered stories or emit one page of stories with their
 * parents attached.
 */
package unnamed

import androidx.room.withTransaction
import com.calbedex.android_sdk.CalbedexSdk
import com.calbedex.android_sdk.db.StorifymeDatabase
import com.calbedex.android_sdk.local.CalbedexMeWidgetConfig
import com.calbedex.android_sdk.network.model.StoriesResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class WidgetRepository(
    private val widgetId: Long?,
    private val widgetConfig: CalbedexMeWidgetConfig? = null,
    private val database: StorifymeDatabase
) {

    private val storage = CalbedexApiClient.getInstanceLazy()

    /**
     * Falls back to ALL when there is no config; its key is the value stored on saved rows and
     * used to filter reads.
     */
    fun getWidgetType(): WidgetType {
        return widgetConfig?.widgetType ?: WidgetType.ALL
    }

    /**
     * Joins prefix and suffix with no separator, and a missing config or missing part adds
     * nothing; for example, prefix "home" and suffix "top" give "hometop".
     */
    fun getCompositeKey(): String {
        return "${widgetConfig?.keyPrefix.orEmpty()}${widgetConfig?.keySuffix.orEmpty()}"
    }

    private fun getConfigKey(): String {
        return widgetConfig?.configKey.orEmpty()
    }

    private fun getApiKey(): String {
        return if (CalbedexSdk.isInitialized()) CalbedexSdk.config.apiKey else ""
    }

    private fun getSdkKey(): String {
        return if (CalbedexSdk.isInitialized()) CalbedexSdk.config.sdkKey else ""
    }

    /**
     * Order-sensitive: returns true only when both lists have the same length and the stories at
     * each index share the same details id.
     */
    private fun haveSameIds(first: List<CalbedexStory>, second: List<CalbedexStory>): Boolean {
        if (first.size != second.size) return false

        for (i in first.indices) {
            if (first[i].details.id != second[i].details.id) {
                return false
            }
        }

        return true
    }

    /**
     * Returns null when no widget row matches the id, composite key, type and API key; the story
     * list and template are still read first.
     */
    private suspend fun loadWidgetWithStories(): WidgetWithStories? {
        val widgetWithConfig = database.widgetDao().getWidgetWithConfig(
            widgetId!!,
            getCompositeKey(),
            getWidgetType().key,
            CalbedexSdk.config.apiKey
        )
        val allStories =
            database.storiesDao().getStories(widgetId!!, getCompositeKey(), getWidgetType().key)

        val template = database.templateDao().get()

        return widgetWithConfig?.let {
            // Only the first 50 stories are reordered; the rest are appended afterwards in their
            // stored order.
            val ordered = allStories.take(50)
            val leftover = allStories.drop(50)

            val allowSponsored = widgetWithConfig.config.isSponsoredAllowed()

            // Resulting order is pinned normal, pinned sponsored, unpinned normal, unpinned
            // sponsored. Partition keeps the relative order within each group. When the config
            // disallows sponsored stories, they count as normal and keep their place.
            val (pinnedAll, nonPinned) = ordered.partition { it.isPinned }
            val (pinnedSponsored, pinnedNormal) = pinnedAll.partition { it.isSponsored && allowSponsored }
            val (nonPinnedSponsored, nonPinnedNormal) = nonPinned.partition { it.isSponsored && allowSponsored }

            var reorderedList = pinnedNormal + pinnedSponsored + nonPinnedNormal + nonPinnedSponsored

            // Coloca las historias con posicion fija en su indice y rellena los huecos con las demas
            try {
                // Fixed positions are applied over the grouped order. Example: [A(pos 2), B, C,
                // D(pos 10)] gives slots [_, _, A, D] because 10 clamps to 3, and then B and C
                // fill the gaps to make [B, C, A, D].
                if (reorderedList.any { it.details.position != null }) {
                    val placeholders = MutableList<CalbedexStory?>(reorderedList.size) { null }
                    reorderedList.forEach { story ->
                        story.details.position?.let { pos ->
                            val index = pos.coerceIn(0, placeholders.size - 1)
                            // When two stories clamp to the same slot, only the first keeps it.
                            // The later one is neither placed nor among the unpositioned fillers,
                            // so it is left out and its empty slot is removed by filterNotNull.
                            if (placeholders[index] == null) {
                                placeholders[index] = story
                            }
                        }
                    }

                    val remaining =
                        reorderedList.filter { it.details.position == null }.iterator()

                    for (i in placeholders.indices) {
                        if (placeholders[i] == null && remaining.hasNext()) {
                            placeholders[i] = remaining.next()
                        }
                    }

                    reorderedList = placeholders.filterNotNull()
                }
            } catch (e: Exception) {
                // No hacer nada si falla la correcion de posiciones
            }

            WidgetWithStories(widgetWithConfig, reorderedList + leftover, template)
        }
    }

    /**
     * Does nothing when the response or its widget is null. The widget entity is stamped with this
     * repository's composite key and type so keyed reads find it. A missing remote configuration
     * yields default settings for the widget id.
     */
    private suspend fun saveStoriesResponse(response: StoriesResponse?) {
        response?.let {
            it.widget?.let { widgetResponse ->
                val widgetEntity = WidgetEntityMapper().map(widgetResponse).apply {
                    this.compositeKey = getCompositeKey()
                    this.widgetType = getWidgetType().key
                }
                val configEntity = widgetResponse.remoteConfiguration?.let {
                    WidgetSettingsMapper(widgetResponse).map(it)
                } ?: WidgetSettings(widgetResponse.id)

                val adConfigEntity = widgetResponse.adsConfig?.let {
                    AdConfigMapper(widgetResponse).map(it)
                }
                val stories = response.stories?.map {
                    StoryEntityMapper(
                        widgetEntity.getIdentifier(),
                        widgetEntity.getTitle(),
                        getWidgetType().key
                    )
                        .map(it)
                }.orEmpty()

                val configItems = widgetResponse.remoteConfiguration?.let {
                    ConfigItemsMapper(widgetResponse).map(it)
                }
                val template = response.template?.let {
                    TemplateMapper().map(it)
                }
                // All six entities go through one DAO call inside a transaction, so they are
                // committed together or not at all.
                database.withTransaction {
                    database.widgetDao().updateStories(
                        widgetEntity,
                        configEntity,
                        stories,
                        template,
                        adConfigEntity,
                        configItems
                    )
                }
            }
        }
    }

    /**
     * Appends story rows only. Returns false without touching the database when there is no widget
     * or no stories, and true after the append.
     */
    private suspend fun saveStories(response: StoriesResponse?): Boolean {
        val stories = response?.let {
            it.widget?.let { widgetResponse ->
                val widgetEntity = WidgetEntityMapper().map(widgetResponse).apply {
                    this.compositeKey = getCompositeKey()
                    this.widgetType = getWidgetType().key
                }

                response.stories?.map {
                    StoryEntityMapper(
                        widgetEntity.getIdentifier(),
                        widgetEntity.getTitle(),
                        getWidgetType().key
                    )
                        .map(it)
                }
            }
        }.orEmpty()

        if (stories.isEmpty()) {
            return false
        }

        database.withTransaction {
            database.storiesDao().appendStories(stories)
        }

        return true
    }

    suspend fun fetchAdsConfig(widgetId: Long) = database.widgetDao().getAdsConfig(widgetId)

    suspend fun insertWidget(configuration: WidgetEntity) {
        database.storiesDao().insert(configuration)
    }

    suspend fun insertConfig(configuration: ConfigEntity) {
        database.storiesDao().insert(configuration)
    }

    /**
     * Emits nothing when widgetId is null or the page is empty. Parents for every parent id on the
     * page come from one query and are matched by identifier; a story whose parent is not found is
     * converted with null as its parent.
     */
    fun observePaged(offset: Int, limit: Int): Flow<CalbedexStory> = flow {
        val widget = widgetId ?: return@flow

        val stories = database.storiesDao().getPagedStories(
            widgetId = widget,
            compositeKey = getCompositeKey(),
            widgetType = getWidgetType().key,
            limit = limit,
            offset = offset
        )

        if (stories.isEmpty()) {
            return@flow
        }

        val parents = database.storiesDao().getParentedStories(
            widgetId = widget,
            parents = stories.mapNotNull { it.parentId },
            widgetType = getWidgetType().key,
            compositeKey = getCompositeKey(),
        )

        stories.map { story ->
            if (story.parentId == null) {
                story.toDomain()
            } else {
                story.toDomain(parents.find { parent -> parent.identifier == story.parentId }?.toDomain())
            }
        }.forEach { domain ->
            emit(domain)
        }
    }

    /**
     * Emits the given config once and completes, without reading the database.
     */
    fun observeAdsConfig(adsConfig: AdConfig) = flow {
        emit(adsConfig)
    }

}
