/*
 * Base class for consent providers that holds the loading flags, a listener and the current
 * activity. Subclasses supply the banner and privacy-manager screens. onDestroy clears the flags
 * through reset and then drops both references.
 */
package com.sollario.timessdk.sdk.manager.consent

import com.sollario.reader_sdk.component.listener.Listeners
import android.app.Activity
import android.content.Context
import com.sollario.timessdk.sdk.manager.ConsentManager

abstract class ConsentProviderBase {
    open var loadingBanner: Boolean = false
    open var loadingPrivacyManager: Boolean = false
    open var listener: ConsentManager.ConsentListener? = null
    open var activity: Activity? = null

    open fun init() {
        listener?.initialized()
    }

    open fun setup(activity: Activity, setupCallback: Listeners.SimpleResult<Boolean>?) {
        this.activity = activity
    }

    open fun hasConsent(context: Context): Boolean {
        // Returns false unless a subclass overrides it, so consent counts as absent by default.
        return false
    }

    abstract fun showBanner(activity: Activity)
    abstract fun showPrivacyManager(activity: Activity, consentType: ConsentManager.ConsentType)

    open fun onDestroy() {
        reset()
        activity = null
        listener = null
    }

    open fun reset() {
        loadingBanner = false
        loadingPrivacyManager = false
    }

    open fun dismiss() {
        reset()
    }

}
