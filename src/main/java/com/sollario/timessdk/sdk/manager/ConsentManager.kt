package com.sollario.timessdk.sdk.manager

import android.app.Activity
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.sdk.manager.consent.ConsentProviderBase

/**
 * Runs the consent flow through the provider set on it and keeps the last consent string the
 * provider reported. Without a provider, init reports initialized and the banner counts as
 * dismissed at once.
 */
open class ConsentManager(open val readerManager: IReaderManager) {

    interface ConsentListener {
        fun initialized()
        fun consentChanged(consentType: ConsentType, consentString: String?)
        fun bannerShown()
        fun bannerDismissed()
        fun privacyManagerShown()
        fun privacyManagerDismissed()
        fun failed(ex: ContentException?)
    }

    enum class ConsentType { GDPR, CCPA, USNAT }

    open var provider: ConsentProviderBase? = null
    open var listener: ConsentListener? = null
    private var consentString: String? = null

    open fun init(listener: ConsentListener? = null) {
        if (listener != null) this.listener = listener
        val provider = provider ?: return providerListener.initialized()
        provider.listener = providerListener
        provider.init()
    }

    open fun showConsentBanner(activity: Activity) {
        provider?.showBanner(activity) ?: providerListener.bannerDismissed()
    }

    open fun getConsentString(): String? = consentString

    // The provider keeps its privacy-manager flag set from showing it until it is dismissed or reset.
    open fun isPrivacyManagerVisible(): Boolean = provider?.loadingPrivacyManager == true

    open fun dismiss() {
        provider?.dismiss()
    }

    open fun onDestroy() {
        provider?.onDestroy()
    }

    // Receives the provider's callbacks, keeps the consent string and passes each on.
    private val providerListener = object : ConsentListener {
        override fun initialized() {
            listener?.initialized()
        }

        override fun consentChanged(consentType: ConsentType, consentString: String?) {
            this@ConsentManager.consentString = consentString
            listener?.consentChanged(consentType, consentString)
        }

        override fun bannerShown() {
            listener?.bannerShown()
        }

        override fun bannerDismissed() {
            listener?.bannerDismissed()
        }

        override fun privacyManagerShown() {
            listener?.privacyManagerShown()
        }

        override fun privacyManagerDismissed() {
            listener?.privacyManagerDismissed()
        }

        override fun failed(ex: ContentException?) {
            listener?.failed(ex)
        }
    }
}
