/*
 * The activity wires the pager and tab bar to a PaywallPackageAdapter, forwards page changes and
 * any universal link to PremiumPaywallViewModel, and renders three of its flows: loading, tab spec
 * and errors. The view model owns the selected index. showTabs moves the pager only when it
 * differs, and a real page change reports the new index back through selectTab. Package fragments
 * read the billing status back through getPaymentStatus. Every close goes through finish, which
 * records it.
 */
package com.calbevel.ink.metro.module.paywall.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.access.model.SubscriptionError
import com.calbevel.ink.metro.common.utils.NotificationRouter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import uicomponents.model.Entitlement
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.SubscriptionPackageItemModel
import unnamed.ActivityPremiumPaywallBinding
import unnamed.PremiumPaywallViewModel
import unnamed.createAlertDialog

/**
 * The paywall: one tab a package, each a PaywallPackageFragment, for the entitlement the caller
 * asked for (read by PremiumPaywallViewModel from "extra.requested.entitlement").
 */
@AndroidEntryPoint
class PremiumPaywallActivity :
    Hilt_PremiumPaywallActivity<ActivityPremiumPaywallBinding>(R.layout.activity_premium_paywall),
    PaywallPackageFragment.PaymentStatusProvider {

    @Inject
    lateinit var notificationRouter: NotificationRouter

    private val viewModel: PremiumPaywallViewModel by viewModels()

    /**
     * This holds the last list handed to the adapter. It starts empty, so the lazily built adapter
     * begins with no packages.
     */
    private var shownPackages: List<SubscriptionPackageItemModel> = emptyList()

    /**
     * The adapter is first read in onCreate, when the binding is present.
     */
    private val packageAdapter by lazy { PaywallPackageAdapter(supportFragmentManager, shownPackages) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.paywallCloseButton?.setOnClickListener { finish() }
        binding?.let {
            it.paywallPager.adapter = packageAdapter
            it.paywallTabs.setupWithViewPager(it.paywallPager)
            it.paywallPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                // User swipes and tab taps both arrive here and update the view model's selection.
                override fun onPageSelected(position: Int) {
                    viewModel.selectTab(position)
                }
            })
        }
        // A universal link that opened the paywall picks its package.
        viewModel.handleUniversalLink(intent?.dataString)
        if (savedInstanceState == null) {
            // The paywall view is tracked on first creation only, not after a configuration
            // change.
            viewModel.trackPaywallShown()
        }
        observeViewModel()
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // The three collectors run together and are cancelled when the activity stops, then
            // restarted when it starts again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.getLoadingState().collect { binding?.paywallProgress?.isVisible = it } }
                launch { viewModel.getMergedEvents().collect { showTabs(it) } }
                // Null means there is no error, so only real errors reach the dialog.
                launch { viewModel.getErrorStateFlow().filterNotNull().collect { showSubscriptionError(it) } }
            }
        }
    }

    private fun showTabs(tabSpec: PremiumPaywallViewModel.TabSpec) {
        val binding = binding ?: return
        // The web-upgrade package stands alone; otherwise the store packages are the tabs.
        val packages = viewModel.getSubscriptionModelState().value?.let { listOf(it) }
            ?: viewModel.getPackageListFlow().value.orEmpty()
        // This is list equality, so re-emitting the same packages doesn't reset the adapter and
        // its fragments.
        if (packages != shownPackages) {
            shownPackages = packages
            packageAdapter.setPackages(packages)
        }
        binding.paywallTabs.isVisible = tabSpec.isTabBarVisible
        binding.paywallWarningText.text = tabSpec.subscriptionWarningText
        // The warning is hidden when its text is null or empty.
        binding.paywallWarningText.isVisible = !tabSpec.subscriptionWarningText.isNullOrEmpty()
        // When the pager is already on the index, nothing is called, so no duplicate page
        // selection reaches the view model.
        if (binding.paywallPager.currentItem != tabSpec.selectedIndex) {
            binding.paywallPager.setCurrentItem(tabSpec.selectedIndex, tabSpec.animateTransition)
        }
    }

    /**
     * Shown once; either button clears the error. "Go to Google Play" opens the store's page of
     * the subscription.
     */
    private fun showSubscriptionError(error: SubscriptionError) {
        createAlertDialog(
            title = error.title,
            message = error.messages,
            positiveButtonText = getString(R.string.go_to_google_play),
            positiveListener = {
                val url = String.format(getString(R.string.play_store_subscription_url), error.skuId, packageName)
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            },
            negativeButtonText = getString(R.string.cancel)
        ).show()
        // The error is cleared as soon as the dialog is shown, before either button is pressed.
        viewModel.clearErrorState()
    }

    /**
     * This is the billing status at the moment of the call. It is null while none is known.
     */
    override fun getPaymentStatus(): PurchaseInfo? = viewModel.getBillingStatusFlow().value

    /**
     * Both the close button and other calls to finish record the close before the activity ends.
     */
    override fun finish() {
        viewModel.trackPaywallClosed()
        super.finish()
    }

    companion object {
        /**
         * PremiumPaywallViewModel reads the requested entitlement under this key.
         */
        const val EXTRA_REQUESTED_ENTITLEMENT = "extra.requested.entitlement"

        /**
         * Opens the paywall for the entitlement asked; with none, the view model lists every
         * package. NEW_TASK lets a non-Activity context start it.
         */
        fun launch(context: Context, entitlement: Entitlement? = null) {
            // With no entitlement, the extra is still put, holding null.
            context.startActivity(
                Intent(context, PremiumPaywallActivity::class.java)
                    .putExtra(EXTRA_REQUESTED_ENTITLEMENT, entitlement)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        /**
         * This is an alias for launch with the same defaults.
         */
        fun start(context: Context, entitlement: Entitlement? = null) = launch(context, entitlement)
    }
}
