/*
 * MainActivity is the bottom-navigation shell that hosts five tagged pages in navContainerView. A
 * tab tap goes to a view-model select call, and the tabSelections stream, observed from onResume,
 * comes back through loadPage to switch the page. RxJava streams drive the refresh overlay and the
 * app-update dialogs. Coroutine flows drive the price-increase and subscription-error dialogs. The
 * homescreen in-app message fires when the homepage is visible, or later through a one-shot
 * fragment lifecycle callback; it is reset on stop and whenever another tab is chosen.
 */
package com.calbevel.ink.metro.module.main.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import au.com.obvelix.pubapps.ads.web.WebAds
import au.com.obvelix.pubapps.audio.ui.AudioUi
import au.com.obvelix.pubapps.compose.theme.NineTheme
import au.com.obvelix.pubapps.core.inappmessaging.InAppMessaging
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.access.model.PriceIncreaseMessageData
import com.calbevel.ink.metro.access.model.SubscriptionError
import com.calbevel.ink.metro.common.ui.MessageDisplayManager
import com.calbevel.ink.metro.common.utils.NotificationRouter
import com.calbevel.ink.metro.di.modules.FragmentFactoryEntryPoint
import com.calbevel.ink.metro.module.main.more.ui.MoreFragment
import com.calbevel.ink.metro.module.mynews.ui.MyNewsFeedFragment
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import com.calbevel.ink.metro.module.todayspaper.sollario.ui.SollaRioActivity
import com.calbevel.ink.metro.module.todayspaper.ui.TodaysPaperTabFragment
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import uicomponents.common.event.GlobalEvent
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.homepage.ui.HomepageFragment
import uicomponents.model.AppUpdate
import uicomponents.model.Entitlement
import uicomponents.model.topstories.RefreshSource
import uicomponents.model.topstories.RefreshStatus
import unnamed.ActivityIndexBinding
import unnamed.MainViewModel
import unnamed.AppTheme
import unnamed.PriceIncreasedInfoDialog
import unnamed.WidgetOnboarding
import dagger.hilt.android.EntryPointAccessors
import androidx.appcompat.content.res.AppCompatResources
import unnamed.createAlertDialog
import unnamed.currentFragment
import unnamed.fadeIn
import unnamed.findActivity
import unnamed.hide
import unnamed.Logger
import unnamed.metroColorScheme
import unnamed.metroShapes
import unnamed.metroTypography
import unnamed.openUrl
import unnamed.registerPermissionRequest
import unnamed.requestPinWidget
import unnamed.handleNotificationIntent
import unnamed.show
import unnamed.topChildFragment
import unnamed.triggerInAppEvent

/**
 * Hilt activity bound to activity_index that receives the WebAds callbacks by forwarding each one
 * to webAdsCallback.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity<ActivityIndexBinding>(R.layout.activity_index), WebAds.Callback {
    private val viewModel: MainViewModel by viewModels()

    @Inject
    lateinit var notificationRouter: NotificationRouter

    @Inject
    lateinit var featureFlagManager: FeatureFlagManager

    @Inject
    lateinit var messageDisplayManager: MessageDisplayManager

    @Inject
    lateinit var inAppMessaging: InAppMessaging

    @Inject
    lateinit var entitlementInteractor: BaseEntitlementInteractor

    /**
     * Delegate that receives the onPresented and onDismissed calls this activity gets as a
     * WebAds.Callback.
     */
    private val webAdsCallback: WebAds.Callback = WebAds.Callback.create()

    /**
     * Built once in onCreate and registered by checkHomepageVisibility when the homepage is not
     * yet visible. It is set back to null after it fires, so later onStart calls no longer
     * register it.
     */
    private var pageFragmentCallback: FragmentManager.FragmentLifecycleCallbacks? = null

    companion object {
        /**
         * Action labels passed to logSubscriptionHold to tell a cancelled subscription-error
         * dialog from one whose Google Play button was pressed.
         */
        val DISMISSED_ACTION = "dismissed"
        val ACTIONED_ACTION = "actioned"

        fun startMainActivity(caller: Context, isNewTask: Boolean = false) {
            caller.startActivity(createIntent(caller, isNewTask))
        }

        /**
         * Both extras are always put into the bundle, even when their values are null.
         */
        fun createIntent(
            context: Context,
            isNewTask: Boolean = false,
            notificationId: String? = null,
            topicId: String? = null
        ): Intent {
            val bundle = bundleOf(
                "param.notification_id" to notificationId,
                "param.topic_id" to topicId
            )
            return Intent(context, MainActivity::class.java).apply {
                bundle?.let { putExtras(it) }
                if (isNewTask) {
                    // NEW_TASK with CLEAR_TASK starts this activity as the root of a fresh task
                    // and clears any activities already in that task.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Installs the theme provider before any page, including the AudioUi podcasts page, is
        // created.
        initialisePodcast()

        // Flags are read once here, so a flag change only shows after the activity is recreated.
        val isPodcastEnabled = featureFlagManager.isFeatureEnabled("temp_is_podcasts_enabled")
        val isSemanticSearchEnabled = featureFlagManager.isFeatureEnabled("perm_is_semantic_search_enabled")
        Logger.d("MainActivity onCreate - isPodcastEnabled: $isPodcastEnabled, isSemanticSearchEnabled: $isSemanticSearchEnabled")
        // Home is the initial tab, so the first homepage view is logged here; later taps log
        // through the title check below.
        viewModel.logHomepageView()
        binding?.apply {
            navContainerView.initialize(this@MainActivity, supportFragmentManager)
            // The listener's result comes from handleMenuSelection: true marks the tapped item as
            // selected, and false (unknown id) keeps the old selection.
            bottomNavigation.setOnItemSelectedListener { item ->
                if (item.title.toString().uppercase(Locale.ROOT) == "HOME") {
                    viewModel.logHomepageView()
                }
                handleMenuSelection(item)
            }
            // A reselect repeats the view-model selection and in-app message handling, then
            // routeNavigationItem sends the tab-specific reselect action.
            bottomNavigation.setOnItemReselectedListener { item ->
                handleMenuSelection(item)
                routeNavigationItem(item)
            }
            // Pages are registered by the same tags that loadPage and pauseAudioOnCurrentPage
            // later look up; the podcasts page is built by a factory lambda instead of a fragment
            // class.
            navContainerView.addFragmentClass(Page.HOME.tag, HomepageFragment::class.java)
            navContainerView.addFragmentClassWithArguments(
                Page.MY_NEWS.tag,
                MyNewsFeedFragment::class.java,
                bundleOf("title" to getString(R.string.my_news))
            )
            navContainerView.addFragmentClass(Page.BROWSE.tag, MoreFragment::class.java)
            navContainerView.addPage(Page.PODCASTS.tag) { AudioUi.createFragment() }
            navContainerView.addFragmentClass(
                Page.TODAYS_PAPER.tag,
                TodaysPaperTabFragment::class.java
            )

            // Menu positions are used directly. With podcasts enabled, item 2 is shown, and item 3
            // is shown only for non-premium users. For example, flag on and premium gives item 2
            // visible and item 3 hidden.
            bottomNavigation.menu.getItem(3).isVisible = isPodcastEnabled && !entitlementInteractor.isPremium
            bottomNavigation.menu.getItem(4).icon =
                AppCompatResources.getDrawable(
                    this@MainActivity,
                    if (isSemanticSearchEnabled) R.drawable.ic_browse_ai_search else R.drawable.ic_browse_search
                )
            bottomNavigation.menu.getItem(2).isVisible = isPodcastEnabled
            // Selecting home here goes through the selection listener like a user tap. The
            // homescreen message is not triggered at this point because the activity is not yet
            // resumed.
            bottomNavigation.selectedItemId = R.id.navigation_home

            Logger.d("MainActivity onCreate - PERM_PROPERTY_SECTION_POSITION_CONFIG: ${featureFlagManager.getFeatureValue("perm_property_section_position_config")}")
        }
        // Stored in lifecycleDisposables rather than viewDisposables, and not filtered by source,
        // unlike the refreshStatuses stream observed on resume.
        observeRefreshStatus()

        pageFragmentCallback = createFragmentCallback()

        handleNotificationIntent(savedInstanceState, notificationRouter)
        registerPermissionRequest { granted ->
            viewModel.logPushPermission(granted)
        }

        // CREATED keeps this collection alive until the activity is destroyed.
        // priceIncreaseMessages receives the time at which the collection starts.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                collectPriceIncrease(this)
            }
        }

        // Subscription errors are collected only while resumed. The collection is cancelled on
        // pause and started again on the next resume.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                collectSubscriptionError(this)
            }
        }
        onboardingCheck()
    }

    /**
     * Throws a NullPointerException if called when binding is null.
     */
    fun getMessageContainer(): View = binding?.container!!

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the homescreen message is attempted each time the activity comes
        // back to the foreground.
        checkHomepageVisibility()
    }

    /**
     * The fragment factory has to be in place before the fragment manager creates any fragment,
     * including fragments restored from saved state.
     */
    override fun onPreCreate() {
        supportFragmentManager.setFragmentFactory(
            EntryPointAccessors.fromActivity(
                this,
                FragmentFactoryEntryPoint::class.java
            ).fragmentFactory()
        )
    }

    private fun observeRefreshStatus() = lifecycleDisposables.add(
        viewModel.initialRefreshStatus.observeOn(AndroidSchedulers.mainThread())
            .subscribe(::showRefreshStatus)
    )

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so each resume adds a fresh set of subscriptions to
        // viewDisposables.
        observeViewModel()
        // Coming back while Today's Paper is the current page switches the selection to home.
        // Setting selectedItemId goes through the selection listener, so selectHomeTab and the
        // homescreen trigger run.
        if (binding?.navContainerView?.currentPageTag == Page.TODAYS_PAPER.tag) {
            binding?.bottomNavigation?.selectedItemId = R.id.navigation_home
        }
    }

    /**
     * All four streams deliver on the main thread. Tab selections switch pages, only NEWS_FEED
     * refreshes reach the overlay, AppUpdate config changes go to showUpdateDialog, and
     * filteredConfig items open the optional-update dialog.
     */
    private fun observeViewModel() = viewDisposables.addAll(

        viewModel.tabSelections.observeOn(AndroidSchedulers.mainThread())
            .subscribe(::loadPage),

        viewModel.refreshStatuses
            .observeOn(AndroidSchedulers.mainThread())
            .filter(::isNewsFeedRefresh)
            .subscribe(::showRefreshStatus),

        viewModel.configChanges.ofType(AppUpdate::class.java).observeOn(AndroidSchedulers.mainThread())
            .subscribe(::showUpdateDialog),

        viewModel.filteredConfig.observeOn(AndroidSchedulers.mainThread())
            .subscribe(::handleOptionalUpdate)
    )

    override fun onStop() {
        super.onStop()
        resetInAppMessaging()
    }

    private fun isNewsFeedRefresh(refreshStatus: RefreshStatus): Boolean {
        return refreshStatus.source == RefreshSource.NEWS_FEED
    }

    private fun initialisePodcast() {
        // getScheme returns metroColorScheme whatever isDarkTheme is.
        NineTheme.setProvider(object : NineTheme.Provider {
            override val shapes
                @Composable get() = metroShapes()

            @Composable
            override fun getScheme(isDarkTheme: Boolean) = metroColorScheme()

            override val typography
                @Composable get() = metroTypography()
        })
    }

    private fun handleOptionalUpdate(appUpdate: AppUpdate) {
        // The positive button opens the update link. Only the negative button tells the view model
        // the update was dismissed.
        createAlertDialog(
            title = appUpdate.title,
            message = appUpdate.message,
            positiveButtonText = appUpdate.positiveButtonText,
            positiveListener = { this@MainActivity.openUrl(appUpdate.link) },
            negativeButtonText = appUpdate.negativeButtonText,
            negativeListener = { dismissOptionalUpdate() }
        ).show()
    }

    private fun dismissOptionalUpdate() {
        viewModel.dismissAppUpdate()
    }

    private fun isHomepageShowing(): Boolean {
        // True only when the top child fragment of the activity's current fragment is a
        // HomepageFragment.
        val child = findActivity()?.currentFragment()?.topChildFragment()
        return child is HomepageFragment
    }

    private fun checkHomepageVisibility() {
        // Only fragments attached directly to supportFragmentManager are searched.
        val foundFragment =
            supportFragmentManager.fragments
                .firstOrNull { fragment -> fragment is HomepageFragment }
        if (foundFragment != null && foundFragment.isAdded && foundFragment.isVisible) {
            triggerHomescreenMessage(isHomepageShowing())
        } else {
            pageFragmentCallback?.let {
                // Registered as non-recursive, so only fragments attached directly to
                // supportFragmentManager report their resume to the callback.
                supportFragmentManager.registerFragmentLifecycleCallbacks(it, false)
            }
        }
    }

    // Waits for the homepage to resume, then triggers the homescreen message once
    private fun createFragmentCallback() = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            super.onFragmentResumed(fm, f)
            if (f is HomepageFragment) {
                triggerHomescreenMessage(isHomepageShowing())
                // Unregistering and clearing the field makes the callback fire at most once per
                // registration.
                supportFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                pageFragmentCallback = null
            }
        }
    }

    private fun triggerHomescreenMessage(isUserAtHomepage: Boolean) {
        // The trigger only happens when isUserAtHomepage is true, but the debug line below is
        // logged either way.
        inAppMessaging.takeIf { isUserAtHomepage }?.let {
            it.triggerInAppEvent("metro_homescreen", featureFlagManager)
        }
        Logger.d("InAppMessaging: trigger homescreen")
    }

    private fun loadPage(page: Page) = binding?.navContainerView?.setCurrentPageByTag(page.tag)

    /**
     * Removes the onboarding ComposeView from its parent; the binding still refers to the detached
     * view.
     */
    private fun detachComposeView(binding: ActivityIndexBinding?) {
        binding?.composeView?.let { composeView ->
            (composeView.parent as? ViewGroup)?.removeView(composeView)
        }
    }

    private fun showRefreshStatus(refreshStatus: RefreshStatus) {
        binding?.apply {
            when (refreshStatus) {
                is RefreshStatus.InProgress -> refreshLayout.fadeIn(alpha = 0.8f).show()
                is RefreshStatus.Successful -> refreshLayout.hide()
                is RefreshStatus.Failure -> {
                    refreshLayout.hide()
                    // On failure the error message is shown as a snackbar in the main container.
                    messageDisplayManager.showSnackBar(
                        refreshStatus.errorMessage,
                        container
                    )
                }
            }
        }
    }

    fun openPremiumPaywall() {
        // Pops the top back-stack entry before opening the paywall for the METRO_TODAYS_PAPER
        // entitlement.
        supportFragmentManager.popBackStack()
        PremiumPaywallActivity.start(this, Entitlement.METRO_TODAYS_PAPER)
    }

    fun openSollaRio() {
        // Pops the top back-stack entry before launching SollaRioActivity.
        supportFragmentManager.popBackStack()
        SollaRioActivity.launch(this)
    }

    override fun onPresented(context: Context, id: String) {
        webAdsCallback.onPresented(context, id)
    }

    override fun onDismissed(context: Context, id: String) {
        webAdsCallback.onDismissed(context, id)
    }

    private fun handleMenuSelection(item: MenuItem): Boolean {
        // Each known id selects its tab in the view model and returns true. Every tab except home
        // resets in-app messaging, so a pending homescreen message does not carry over to other
        // tabs.
        return when (item.itemId) {
            R.id.navigation_home -> {
                viewModel.selectHomeTab()
                // Only trigger in-app messaging if lifecycle is at least RESUMED
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    triggerHomescreenMessage(true)
                }
                true
            }
            R.id.navigation_my_news -> {
                viewModel.selectMyNews()
                resetInAppMessaging()
                true
            }

            R.id.navigation_browse -> {
                viewModel.openSearch()
                resetInAppMessaging()
                true
            }

            R.id.navigation_podcasts -> {
                viewModel.selectPodcasts()
                resetInAppMessaging()
                true
            }

            R.id.navigation_todays_paper -> {
                viewModel.selectTodaysPaper()
                resetInAppMessaging()
                true
            }

            else -> false
        }
    }

    private fun onboardingCheck() {
        // The flag is saved before the onboarding content is set, so the widget onboarding is
        // shown at most once per install, even if the user leaves without choosing.
        if (!_sharedPreferences.getBoolean("is_onboarding_widget_displayed", false)) {
            _sharedPreferences.edit {
                putBoolean("is_onboarding_widget_displayed", true)
            }
            binding?.composeView?.apply {
                setContent {
                    AppTheme {
                        showWidgetOnboardingEntry()
                    }
                }
            }
        }
    }

    @Composable
    private fun showWidgetOnboardingEntry() {
        // The first callback removes the overlay and asks to pin the widget; the second only
        // removes the overlay.
        WidgetOnboarding.Entry(
            {
                detachComposeView(binding)
                requestPinWidget(lifecycleScope)
            },
            {
                detachComposeView(binding)
            }
        )
    }

    private fun showSubscriptionError(subscriptionErrorInfo: SubscriptionError) {
        // Declared before assignment so both button listeners can capture the dialog that is being
        // built. It is assigned before any button can be pressed.
        lateinit var dialog: DialogInterface
        dialog = createAlertDialog(
            title = subscriptionErrorInfo.title,
            message = subscriptionErrorInfo.messages,
            positiveButtonText = getString(R.string.go_to_google_play),
            positiveListener = { onSubscriptionErrorActioned(subscriptionErrorInfo, dialog) },
            negativeButtonText = getString(R.string.cancel),
            negativeListener = { onSubscriptionErrorDismissed(subscriptionErrorInfo, dialog) }
        ).apply { show() }
    }

    /**
     * Null messages are skipped and each message opens its own dialog. An error is logged and ends
     * this collection, which starts again only when repeatOnLifecycle restarts.
     */
    private fun collectPriceIncrease(scope: CoroutineScope) = viewModel.priceIncreaseMessages(System.currentTimeMillis())
        .filterNotNull()
        .onEach { showDialog(it) }
        .catch {
            Logger.e(it, "Unable to show price increase message")
        }
        .launchIn(scope)

    private fun collectSubscriptionError(scope: CoroutineScope) = viewModel.userTypeFlow
        .filterNotNull()
        .onEach {
            // The dialog is shown first, then the billing error is cleared in the view model; the
            // dialog buttons themselves only log and dismiss.
            showSubscriptionError(it)
            viewModel.clearBillingError()
        }
        .launchIn(scope)

    private fun showDialog(data: PriceIncreaseMessageData) {
        // Each message adds another full-screen ComposeView on top of the content; nothing here
        // removes it.
        val priceIncreaseComposeView = ComposeView(this)
        priceIncreaseComposeView.setContent {
            renderPriceIncreaseDialog(data)
        }
        this.addContentView(
            priceIncreaseComposeView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    @Composable
    private fun renderPriceIncreaseDialog(data: PriceIncreaseMessageData) {
        PriceIncreasedInfoDialog(
            subscriptionName = data.subscriptionName,
            newPrice = data.newPrice,
            oldPrice = data.oldPrice,
            expectedChargeDate = data.expectedChargeDate,
            onDismiss = { recordPriceIncreaseShown(data) }
        )
    }

    private fun recordPriceIncreaseShown(data: PriceIncreaseMessageData) {
        val showTimeStamp = System.currentTimeMillis()
        // Consent is recorded with the moment the dialog was closed, not the moment it was shown.
        viewModel.recordPlanConsent(
            showTimeStamp,
            data.planId
        )
        viewModel.logPriceIncreaseDismissed(
            data.subscriptionName,
            "New price: ${data.newPrice}, Old price: ${data.oldPrice}, Plan Id: ${data.planId}, Expected charge date: ${data.expectedChargeDate}"
        )
    }

    private fun onSubscriptionErrorDismissed(
        subscriptionError: SubscriptionError,
        dialog: DialogInterface
    ) {
        // Logs the sku with the dismissed label, then closes the dialog without opening anything.
        viewModel.logSubscriptionHold(
            subscriptionError.skuId,
            DISMISSED_ACTION
        )
        dialog.dismiss()
    }

    private fun onSubscriptionErrorActioned(
        subscriptionError: SubscriptionError,
        dialog: DialogInterface
    ) {
        viewModel.logSubscriptionHold(
            subscriptionError.skuId,
            ACTIONED_ACTION
        )
        dialog.dismiss()
        // The Play Store URL template is filled with the sku id first and the package name second,
        // in the order its placeholders expect.
        val deepLink =
            String.format(
                getString(R.string.play_store_subscription_url),
                subscriptionError.skuId,
                this.packageName
            )
        openUrl(deepLink)
    }

    private fun pauseAudioOnCurrentPage() {
        // Looks up the current page's fragment by its page tag and passes it to
        // AudioUi.handleReselect. This is reached only when the podcasts tab is reselected.
        binding?.navContainerView?.currentPageTag?.let { currentPageTag ->
            supportFragmentManager.findFragmentByTag(currentPageTag)?.let { fragment ->
                AudioUi.handleReselect(fragment)
            }
        }
    }

    private fun resetInAppMessaging() = inAppMessaging.reset().also {
        Logger.d("InAppMessaging: reset")
    }

    /**
     * Home, My News and Browse reselects are published as global events on _flowBus. Podcasts goes
     * to AudioUi, and Today's Paper only logs.
     */
    private fun routeNavigationItem(item: MenuItem) {
        when (item.itemId) {
            R.id.navigation_home -> _flowBus.publish(GlobalEvent.HomeTabReselected)
            R.id.navigation_my_news -> _flowBus.publish(GlobalEvent.MyNewsTabReselected)
            R.id.navigation_browse -> _flowBus.publish(GlobalEvent.BrowseTabReselected)
            R.id.navigation_podcasts -> pauseAudioOnCurrentPage()
            R.id.navigation_todays_paper -> {
                Logger.d("Today's Paper selected - no scroll to top action")
            }
            else -> {
                Logger.w("Unknown item selected: ${item.itemId}")
            }
        }
    }
}
