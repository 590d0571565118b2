/*
 * Drives the splash screen. On construction it moves legacy shared-preference account data into
 * Access, tracks whether the purchase state carries a receipt, and builds the startup chain, which
 * already starts a background entitlement and receipt refresh. startSplash runs app startup
 * initialization and then subscribes the config fetch. It reports loading through loadingState,
 * success through refreshes and failures as messages through errors. refreshAccess resets the
 * config and reloads headlines after the same initialization. Property initializers and the init
 * block run in declaration order, so migration and the purchase watcher start before startupChain
 * calls fetchConfig.
 */
package com.calbevel.ink.metro.module.splash.viewmodel

import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.access.Access
import au.com.obvelix.pubapps.account.validation.model.PurchaseResult
import au.com.obvelix.pubapps.core.utils.pipeline.ParallelPipeline
import au.com.obvelix.pubapps.core.utils.pipeline.Pipeline
import au.com.obvelix.pubapps.core.utils.pipeline.Stage
import com.calbevel.ink.metro.common.utils.AppStartup
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxCompletable
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.UiComponents
import uicomponents.core.network.Environment
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.model.AppUpdateException
import uicomponents.model.OptionalUpdateException
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.PurchaseStatus
import uicomponents.model.paywall.UserProfile
import io.reactivex.schedulers.Schedulers
import unnamed.AuthResult
import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import unnamed.BrightCoveSupport
import unnamed.Logger
import unnamed.NewsConfigInteractor
import uicomponents.homepage.repository.NewsFeedRepository
import unnamed.toProfile
import unnamed.toReceipt
import unnamed.toReceiptStatus
import unnamed.UserType
import com.calbevel.ink.metro.access.entitlements.AppEntitlement

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val newsFeedRepository: NewsFeedRepository,
    private val newsConfigInteractor: NewsConfigInteractor,
    private val entitlementInteractor: BaseEntitlementInteractor,
    private val featureFlagManager: FeatureFlagManager,
    private val sharedPrefObjectPersister: SharedPrefObjectPersister,
    private val access: Access,
    private val appStartup: AppStartup,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
    environment: Environment?,
    private val ioDispatcher: CoroutineDispatcher,
) : BaseViewModel(analytics, metroErrorUtil) {

    @Volatile
    private var dismissed = false

    /**
     * Null until the first purchase state arrives. It is true only for a Subscriber with a
     * non-null receipt and false for every other state.
     */
    private var hasReceipt: Boolean? = null

    private val configObservable = newsConfigInteractor.observeConfig()

    private val configUpdates = newsConfigInteractor.observeConfigUpdates()

    /**
     * Starts at false. setLoading pushes true when startupChain is subscribed, and resetLoading
     * pushes false; resetLoading is wired only to errors.
     */
    private val loadingSubject: Subject<Boolean> = BehaviorSubject.createDefault(false)

    val loadingState: Observable<Boolean> = loadingSubject.hide()

    /**
     * Completed right after its first emission in resetError or refreshAccess, so later onNext
     * calls are dropped and refreshes carries at most one Unit.
     */
    private val refreshSubject: Subject<Unit> = PublishSubject.create()

    val refreshes: Observable<Unit> = refreshSubject.hide()

    /**
     * A BehaviorSubject, so a subscriber that arrives late still receives the most recent error
     * message.
     */
    private val errorSubject: Subject<String> = BehaviorSubject.create()

    val errors: Observable<String> = errorSubject.hide()

    private var configNeedsLoad = newsConfigInteractor.needsLoad()

    private var started = false

    fun isStarted(): Boolean = started

    init {
        migrateLegacyAccessData()
        viewModelScope.launch {
            // Remember whether the current purchase state carries a receipt
            access.observePurchases().collect { state ->
                hasReceipt = (state as? UserType.Subscriber)?.receipt != null
            }
            val uicConfig = UiComponents.uicConfig
            BrightCoveSupport.configureVideoClient(uicConfig, environment)
        }
    }

    /**
     * Built once at construction. Calling fetchConfig here launches the receipt refresh at once,
     * before startSplash subscribes anything, and retry resubscribes this same chain.
     */
    private val startupChain = fetchConfig()
        .doOnSubscribe(::setLoading)
        .doOnError(::resetLoading)

    /**
     * Both startup and refresh failures end here, and the error is logged in every case.
     */
    fun handleError(ex: Throwable) {
        Logger.error(ex)
        // Update exceptions are not turned into error messages
        if (ex !is AppUpdateException && ex !is OptionalUpdateException) {
            val errorMessage = metroErrorUtil.getErrorMessage(ex)
            errorSubject.onNext(errorMessage)
        }
    }

    /**
     * Returns the interactor's config source unchanged. The side coroutine starts when this method
     * is called, not when the result is subscribed, and its outcome never affects the returned
     * value.
     */
    fun fetchConfig() =
        newsConfigInteractor.fetchConfig().also {
            // Try to refresh receipt, but don't wait for it
            viewModelScope.launch(ioDispatcher) {
                // Two stages take Unit and each produce an AuthResult: one fetches AppEntitlement
                // entitlements and the other verifies the receipt.
                val pipeline = ParallelPipeline(Unit::class.java, AuthResult::class.java)
                pipeline.addStage(
                    object : Stage<Unit, AuthResult<*>> {
                        override fun process(data: Any?) = access.account.getEntitlements(AppEntitlement::class.java)
                    },
                    Pipeline.Data.Default,
                    Unit::class.java,
                    AuthResult::class.java
                )
                pipeline.addStage(
                    object : Stage<Unit, AuthResult<*>> {
                        override fun process(data: Any?) = access.verifyReceipt()
                    },
                    Pipeline.Data.Default,
                    Unit::class.java,
                    AuthResult::class.java
                )
                // A failure in any stage is only logged, and collect drains the results without
                // using them.
                pipeline.execute(Unit)
                    .catch { ex ->
                        Logger.log("Access Logs: Data verifyReceipt failed from init: $ex")
                    }
                    .collect()
            }
        }

    /**
     * Moves account data saved under older shared-preference keys into Access. An exception thrown
     * while awaiting restoreData is logged and swallowed, so a failed migration does not propagate
     * out of this coroutine.
     */
    fun migrateLegacyAccessData() {
        viewModelScope.launch {
            try {
                // Gson returns null for a null JSON string, so a missing userProfile gives a null
                // profile and a missing lastPurchase falls back to PurchaseInfo.EMPTY.
                // purchaseStatus defaults to -1, which maps to UNKNOWN; a stored 2 is used as an
                // ordinal into PurchaseStatus.values(). firstOrNull waits only for the first
                // emission.
                access.restoreData(
                    profile = {
                        val profile: UserProfile? = sharedPrefObjectPersister.gson.fromJson(
                            sharedPrefObjectPersister.sharedPreferences.getString("userProfile", null),
                            object : TypeToken<UserProfile>() {}.type
                        )
                        return@restoreData profile?.toProfile()
                    },
                    purchase = {
                        val statusId = sharedPrefObjectPersister.sharedPreferences.getInt("purchaseStatus", -1)
                        val status = if (statusId >= 0) PurchaseStatus.values()[statusId] else PurchaseStatus.UNKNOWN
                        val receiptStatus = status.toReceiptStatus()

                        val lastPurchase: PurchaseInfo? = sharedPrefObjectPersister.gson.fromJson(
                            sharedPrefObjectPersister.sharedPreferences.getString("lastPurchase", null),
                            object : TypeToken<PurchaseInfo>() {}.type
                        )
                        val info = lastPurchase ?: PurchaseInfo.EMPTY

                        val receipt = info.toReceipt()
                        return@restoreData PurchaseResult(receipt, receiptStatus)
                    },
                    priceShownTimeMs = sharedPrefObjectPersister.readLong("opt_out_price_message_shown_time", 0L)
                ).firstOrNull()
            } catch (e: Exception) {
                Logger.log("Access Logs: Data restoration failed: $e")
            }
        }
    }

    fun getConfigObservable() = configObservable

    fun getConfigUpdates() = configUpdates

    /**
     * Marks the splash as started, runs appStartup.initialize on ioDispatcher and only then
     * subscribes startupChain. Success emits on refreshes, and failure goes to handleError; the
     * subscription is kept in disposables.
     */
    fun startSplash() {
        started = true
        configNeedsLoad = false
        disposables.add(
            rxCompletable(ioDispatcher) { appStartup.initialize() }
                .andThen(startupChain)
                .subscribeOn(Schedulers.io())
                .subscribe(::resetError, ::onReportError)
        )
    }

    fun markDismissed(): Unit {
        dismissed = true
    }

    fun isDismissed(): Boolean = dismissed
    /**
     * For example, premium with hasReceipt false gives true, while hasReceipt still null before
     * any purchase state gives false.
     */
    fun isEligibleForFreeAccess(): Boolean = entitlementInteractor.isPremium && hasReceipt == false

    /**
     * Called by refreshAccess so the interactor starts from a cleared config.
     */
    private fun resetConfig() {
        newsConfigInteractor.reset()
        configNeedsLoad = true
    }

    fun retry() {
        startSplash()
    }

    /**
     * Runs the same initialization as startSplash, then loads headlines and discards the result.
     * The caller owns the returned Disposable, which is not added to disposables.
     */
    fun refreshAccess(): Disposable {
        resetConfig()
        return rxCompletable(ioDispatcher) { appStartup.initialize() }
            .andThen(newsFeedRepository.loadHeadlines().ignoreElement())
            .subscribeOn(Schedulers.io())
            .subscribe({
                refreshSubject.onNext(Unit)
                refreshSubject.onComplete()
            }, ::onFailure)
    }

    private fun resetLoading(error: Throwable) {
        loadingSubject.onNext(false)
    }

    private fun setLoading(disposable: Disposable) {
        loadingSubject.onNext(true)
    }

    /**
     * Despite its name, this handles success; it receives the fetched config container and ignores
     * it.
     */
    private fun resetError(container: GraphContainer<*>) {
        refreshSubject.onNext(Unit)
        refreshSubject.onComplete()
    }

    private fun onReportError(throwable: Throwable) {
        handleError(throwable)
    }

    private fun onFailure(error: Throwable) {
        handleError(error)
    }

    /**
     * True only while something is subscribed to refreshes. Once the subject completes it drops
     * its observers, and this returns false.
     */
    fun isRefreshed(): Boolean = refreshSubject.hasObservers()

    /**
     * Looks up the flag by its literal key on each call.
     */
    fun isAndroidAccountLinkingEnabled(): Boolean =
        featureFlagManager.isFeatureEnabled("is_android_account_linking_enabled")
}
