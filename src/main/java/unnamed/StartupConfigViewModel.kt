package unnamed

import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.model.AppUpdate
import uicomponents.model.AppUpdateException
import uicomponents.model.ForceUpdateException
import uicomponents.model.OptionalUpdateException
import uicomponents.model.Payload
import uicomponents.model.UpgradeAction
import uicomponents.model.topstories.ResponseStatus

/**
 * Holds [GraphContainer] with either some local or live data. Also able to handle any errors thrown.
 */
class StartupConfigViewModel(
    private val newsFeedRepository: BaseNewsFeedRepository,
    private val configRepository: BaseConfigRepository,
    private val selectorRepository: SectionSelectorRepository,
    private val ioDispatcher: CoroutineDispatcher
) : NewsConfigInteractor() {

    /**
     * When set, optional updates no longer interrupt loading the configuration.
     */
    override var isReady: Boolean = false

    /**
     * Triggers an update to alert user that they must update the application.
     */
    private val forcedUpdateSubject: Subject<AppUpdate> = PublishSubject.create()
    /**
     * hide() stops subscribers from casting back and emitting events.
     */
    override val forcedUpdateEvents: Observable<AppUpdate> = forcedUpdateSubject.hide()

    /**
     * Triggers an update to alert user that there is an update available
     */
    private val optionalUpdateSubject: Subject<AppUpdate> = PublishSubject.create()
    override val optionalUpdateEvents: Observable<AppUpdate> = optionalUpdateSubject.hide()

    /**
     * Loads the application configuration on the IO dispatcher.
     */
    override suspend fun getNewsConfig(id: Any?) = withContext(ioDispatcher) {
        loadConfig().await()
    }

    /**
     * @return last sync time of the news feed
     */
    override val lastSyncTime: Long get() = newsFeedRepository.getLastUpdatedTime()

    /**
     * @return API response status
     */
    override val responseStatus: ResponseStatus? get() = newsFeedRepository.responseStatus

    /**
     * Fetches the configuration, checking for app upgrades, while syncing the news feed in parallel.
     */
    override suspend fun isUpgradeAvailable(id: Any?) = withContext(ioDispatcher) {
        val configJob = async {
            configRepository.fetchConfig()
                .flatMap { checkUpgrade(it) }
                .onErrorResumeNext(::resolveFallback)
                .doOnSuccess(::applyMyNewsSections)
                .await()
        }

        val newsJob = async {
            newsFeedRepository.fetchHeadlines(null)
        }

        // awaitAll rethrows the first failure, so a failed news sync fails this call even when the
        // config loaded.
        awaitAll(configJob, newsJob)
        // Safe to read without suspending because awaitAll has already completed both jobs.
        configJob.getCompleted()
    }

    private fun checkUpgrade(config: GraphContainer<Payload>): io.reactivex.Single<GraphContainer<Payload>> {
        val payload = config.data as Payload
        val action = payload.mobileAppConfig.config.versionUpgrade.application.upgradeAction
            ?: return io.reactivex.Single.just(config)

        // A missing cancel action means the update cannot be dismissed, so it is treated as
        // forced.
        if (action.callToActions.cancel == null) {
            val event = toAppUpdate(action)
            forcedUpdateSubject.onNext(event)
            // The event is emitted before the error so observers can prompt even though loading
            // stops.
            return io.reactivex.Single.error(ForceUpdateException())
        }

        // Once ready, optional updates are ignored and the config passes through.
        if (isReady) {
            return io.reactivex.Single.just(config)
        }

        val event = toAppUpdate(action)
        optionalUpdateSubject.onNext(event)
        return io.reactivex.Single.error(OptionalUpdateException())
    }

    private fun resolveFallback(throwable: Throwable): io.reactivex.Single<GraphContainer<Payload>> {
        // Update errors are passed on so a cached config cannot hide an upgrade prompt.
        if (throwable is AppUpdateException) return io.reactivex.Single.error(throwable)

        // Falls back to the stored config, re-checking upgrades. If that also fails, the original
        // error is reported, not the fallback's.
        return configRepository.observeConfig().firstOrError()
            .flatMap { checkUpgrade(it) }
            .onErrorResumeNext { _: Throwable -> io.reactivex.Single.error<GraphContainer<Payload>>(throwable) }
    }

    private fun toAppUpdate(action: UpgradeAction): AppUpdate =
        AppUpdate(
            title = action.title,
            message = action.message.text?.joinToString(separator = "\n") ?: "",
            link = action.callToActions.upgrade.link,
            positiveButtonText = action.callToActions.upgrade.text,
            negativeButtonText = action.callToActions.cancel?.text
        )

    private fun applyMyNewsSections(config: GraphContainer<Payload>) {
        val payload = config.data as Payload
        val sections = payload.mobileAppConfig.config.frontPage?.chapters?.myNews?.sections
        if (sections != null) {
            selectorRepository.mergeLatestSections(sections)
        }
    }

    /**
     * Feed items are discarded. The config is emitted only after the feed load completes, and a
     * feed error fails the Single.
     */
    private fun refreshNewsFeed(config: GraphContainer<Payload>): io.reactivex.Single<GraphContainer<Payload>> =
        newsFeedRepository.loadHeadlines()
            .ignoreElement()
            .toSingleDefault(config)

    override fun markReady() {
        isReady = true
    }

    /**
     * @return [Single] with the configuration from [BaseConfigRepository].
     */
    fun loadConfig() = configRepository.observeConfig().firstOrError()

    /**
     * Fetches the application configuration, checking for app upgrades, then loads the news feed.
     *
     * @return [Single] with the fetched configuration.
     */
    override fun fetchNewsFeedConfig() = configRepository.fetchConfig()
        .flatMap { checkUpgrade(it) }
        .onErrorResumeNext(::resolveFallback)
        .doOnSuccess(::applyMyNewsSections)
        .flatMap { refreshNewsFeed(it) }
}
