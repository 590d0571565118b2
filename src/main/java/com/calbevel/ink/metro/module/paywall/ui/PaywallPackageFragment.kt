/*
 * A fragment shows one subscription package on a paywall. It fills text views from a
 * SubscriptionPackageItemModel and wires the login, restore, link and call-to-action controls to
 * PaywallPackageViewModel. onActivityCreated binds the package and listeners first, then starts
 * collecting the view model's flows. Errors in subscribeResult go to showError, which picks
 * between a billing-unavailable dialog and a logged toast. newInstance puts the package into the
 * fragment arguments.
 */
package com.calbevel.ink.metro.module.paywall.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import au.com.obvelix.pubapps.core.billing.Billing
import com.calbevel.ink.metro.module.login.ui.LoginActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.SubscriptionPackageItemModel
import unnamed.FragmentWebViewExtensions
import unnamed.LayoutIds
import unnamed.Logger
import unnamed.PaywallPackageBinding
import unnamed.PaywallPackageViewModel
import unnamed.StringIds
import unnamed.currentActivity
import unnamed.setStrikeThrough
import unnamed.setTextOrHide
import unnamed.setVisibleAnimated
import unnamed.showToast

@AndroidEntryPoint
public class PaywallPackageFragment : Hilt_PaywallPackageFragment<PaywallPackageBinding>(LayoutIds.fragment_paywall) {

    /**
     * The view model is scoped to this fragment and created lazily on first access.
     */
    val viewModel by viewModels<PaywallPackageViewModel>()

    public interface PaymentStatusProvider {
        public fun getPaymentStatus(): PurchaseInfo?
    }

    private fun observeFlows() {
        lifecycleScope.launch {
            // While at least CREATED, non-null subscribeResult values are passed to
            // startPurchaseFlow, and the collection is cancelled once the lifecycle drops below
            // CREATED.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.subscribeResult
                    .filterNotNull()
                    .onEach { startPurchaseFlow(it) }
                    .launchIn(this)
            }
        }

        lifecycleScope.launch {
            // Each collector runs in its own child coroutine so the three collect side by side,
            // and all of them stop on pause.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { viewModel.canSubscribe.collect { binding?.loginButton?.setVisibleAnimated(it) } }
                launch { viewModel.hasOtherOptions.collect { binding?.restorePurchasesText?.setVisibleAnimated(it) } }
                // Each dismiss event scrolls the package back to the top.
                launch { viewModel.dismissEvents.collect { binding?.scrollView?.scrollTo(0, 0) } }
            }
        }
    }

    private fun setupListeners() {
        binding?.loginButton?.setOnClickListener {
            // When the fragment is detached, activity is null, so neither the login launch nor
            // onDismiss runs.
            activity?.let {
                LoginActivity.launch(it)
                viewModel.onDismiss()
            }
        }
        binding?.restorePurchasesText?.setOnClickListener { viewModel.restorePurchases() }
        bindPackage(viewModel.subscriptionPackage)
    }

    fun bindPackage(packageItemModel: SubscriptionPackageItemModel) {
        binding?.apply {
            subscriptionPackageName.setTextOrHide(packageItemModel.name)
            promotionText.setTextOrHide(packageItemModel.offerTitle)
            actualPriceText.setTextOrHide(packageItemModel.price)
            nonSubscriberText.setTextOrHide(packageItemModel.summary)
            termsText.setTextOrHide(packageItemModel.priceDisclaimer)
            subscriptionPackageText.setTextOrHide(packageItemModel.headline)
            struckPriceText.setTextOrHide(packageItemModel.offerPrice)
            // Strike-through is applied even when setTextOrHide has hidden the view for a missing
            // offerPrice.
            struckPriceText.setStrikeThrough()

            privacyPolicyLink.setOnClickListener {
                FragmentWebViewExtensions.openWebPage(this@PaywallPackageFragment, packageItemModel.privacyUrl, StringIds.settings_title_privacy_policy)
            }
            ctaButton.setTextOrHide(packageItemModel.buttonText)
            ctaButton.setOnClickListener {
                // The hosting activity may supply the current payment status
                (ctaButton.context?.currentActivity as? PaymentStatusProvider)?.getPaymentStatus().let {
                    viewModel.onPurchaseSuccess(it)
                }
            }
            conditionsLink.setOnClickListener {
                FragmentWebViewExtensions.openWebPage(this@PaywallPackageFragment, packageItemModel.termsUrl, StringIds.settings_title_conditions)
            }
        }
    }

    public fun showError(error: Throwable) {
        // Only a Billing.Exception with Unavailable status opens the dialog. Every other throwable
        // is logged and shown as a toast with the same message.
        if (error is Billing.Exception && error.status == Billing.BillingStatus.Unavailable) {
            BillingUnavailableDialog().show(
                requireNotNull(fragmentManager),
                "billingunavailable"
            )
        } else {
            Logger.instance.logError(error, getString(StringIds.paywall_billing_launch_error))
            requireContext().showToast(getString(StringIds.paywall_billing_launch_error))
        }
    }

    /**
     * Only DataResult.Error produces any action, and all other result kinds are ignored here.
     */
    suspend fun startPurchaseFlow(resource: DataResult<*>) {
        when (resource) {
            is DataResult.Error -> showError(resource.throwable)
            else -> {    }
        }
    }

    /**
     * setupListeners runs before observeFlows, so the views are bound and clickable before any
     * flow value changes their visibility.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupListeners()
        observeFlows()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    public companion object {
        public fun newInstance(packageItemModel: SubscriptionPackageItemModel): PaywallPackageFragment {
            return PaywallPackageFragment().apply {
                // The package is stored under the key "paywall.package".
                arguments = bundleOf("paywall.package" to packageItemModel)
            }
        }
    }
}
