/*
 * Decides whether the reader may gift the article passed to setArticle, and prepares what the
 * gifting flow needs to start. The article flow is combined with the login and subscription flows
 * into isEligible. isEligible is then combined with the onboarding flag into isVisible, and both
 * start as false and are shared lazily in viewModelScope. storyDetails, launchResult and maxQuota
 * read current values directly, so they only see an article once setArticle has run.
 */
package com.calbevel.ink.metro.module.article.gifting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calbevel.ink.metro.access.interactor.UserProfileInteractor
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.model.article.Article
import unnamed.FeatureFlagHelper
import unnamed.PersistentStore
import unnamed.Story2
import unnamed.SubscriptionStatus

@HiltViewModel
class ArticleGiftingViewModel @Inject constructor(
    private val entitlementInteractor: BaseEntitlementInteractor,
    private val giftingConfigProvider: FeatureFlagHelper,
    private val onboardingState: PersistentStore,
    private val userProfileInteractor: UserProfileInteractor,
) : ViewModel() {

    /**
     * Holds the single article for this screen; it stays null until setArticle runs, which keeps
     * storyDetails null and isEligible false.
     */
    private val mutableArticle = MutableStateFlow<Article?>(null)
    private val article = mutableArticle.asStateFlow()

    val config = giftingConfigProvider.observeConfig()
    private val onboarding = onboardingState.observeOnboarding()

    init {
        giftingConfigProvider.refreshConfig()
    }

    /**
     * Emits only after every source has emitted; a null subscription value counts as not
     * subscribed, and isEnabled is re-read only when a source changes.
     */
    val isEligible = combine(
        article,
        userProfileInteractor.isLoggedIn(),
        entitlementInteractor.isUserSubscribedUpdates(null),
    ) { article, isLoggedIn, isSubscribed ->
        article != null && giftingConfigProvider.isEnabled() && isLoggedIn && isSubscribed == true
    }.stateIn(viewModelScope, SharingStarted.Lazily, false)

    /**
     * True only for eligible readers whose onboarding has not been marked complete.
     */
    val isVisible = combine(
        isEligible,
        onboarding,
    ) { eligible, onboardingComplete ->
        eligible && !onboardingComplete
    }.stateIn(viewModelScope, SharingStarted.Lazily, false)

    /**
     * The share-gift button shows while the reader is eligible.
     */
    fun buttonVisibility(): Flow<Boolean> = isEligible

    fun setArticle(article: Article) {
        mutableArticle.value = article
    }

    /**
     * Null when no article has been set or it has no canonical path, which is also the story's url
     * (the gift link resolves it against the site).
     */
    fun storyDetails(): Story2? {
        val article = mutableArticle.value ?: return null
        val path = article.urls?.canonical?.path ?: return null
        return Story2(
            storyId = article.id,
            headline = article.asset.headlines.headline,
            url = path,
            path = path,
            categories = article.categories,
        )
    }

    /**
     * The article is checked before the network, so being offline with no article yields
     * NoArticle.
     */
    fun launchResult(isNetworkAvailable: Boolean): GiftingLaunchResult {
        val details = storyDetails() ?: return GiftingLaunchResult.NoArticle
        if (!isNetworkAvailable) {
            return GiftingLaunchResult.NetworkUnavailable
        }

        // A quota of zero or below is passed as null, so 0 gives null while 5 stays 5.
        return GiftingLaunchResult.Ready(
            details = details,
            maxQuota = maxQuota().takeIf { it > 0 },
        )
    }

    fun maxQuota(): Int {
        // && binds tighter than ||, so being entitled is enough on its own; otherwise the reader
        // must be subscribed with status OK.
        val isSubscribed = entitlementInteractor.isEntitled ||
            entitlementInteractor.isUserSubscribed &&
            entitlementInteractor.currentSubscriptionStatus() == SubscriptionStatus.OK
        return giftingConfigProvider.maxQuota(isSubscribed)
    }

    fun completeOnboarding() {
        onboardingState.markComplete()
    }
}
