/*
 * Runs app startup as a chain of asynchronous steps. initCore creates and initialises the SDK
 * manager once, onInitCoreComplete sets the theme and then calls updateConfig, and onConfigUpdated
 * either goes straight to completion (silent) or starts consent, edition download and third-party
 * init (splash). Each callback sets one readiness flag and calls tryComplete, which reports
 * success to the StartupListener once shouldFinish accepts the flags. A failed core init or config
 * fetch instead ends startup with onStartupFinished(false). Without a delegate, obtainedConsent
 * stays false and the activity-based steps are skipped, so a splash start cannot finish.
 */
package com.sollario.timessdk.sdk.manager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import com.google.firebase.installations.FirebaseInstallations
import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.util.ConfigListener
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.sdk.SdkManager
import com.sollario.timessdk.util.ListEditionsListener
import com.sollario.timessdk.util.PublishedEditionsListener
import unnamed.DebugFlags
import unnamed.SdkHolder
import unnamed.StringResIds
import unnamed.AppPreferencesKt

open class InitHelper(private val context: Context) {

    /**
     * Host callbacks. getActivity supplies the Activity for the consent UI and for the
     * finishing/destroyed check in onConfigUpdated, and the answer from onConsentCheck becomes
     * obtainedConsent.
     */
    interface InitDelegate {
        fun onInit3rdParty()
        fun onInit3rdPartyComplete()
        fun onInitCoreComplete(isInitialized: Boolean)
        fun onConfigUpdated(configObtained: Boolean)
        fun onConsentCheck(): Boolean
        fun onForceUpdateCheck(versionAllowed:Boolean)
        fun getActivity(): Activity
        fun onNotificationsDecision(granted:Boolean)
    }

    /**
     * True from initCore until tryComplete succeeds or a failed start is reported. While it is
     * true, onDestroy leaves the consent manager alone.
     */
    var initialising:Boolean = false
        private set
    /**
     * Only this class sets these readiness flags, and shouldFinish reads them together. They are
     * not reset by silentInit or splashInit, so a later start on the same instance begins with the
     * earlier values.
     */
    var editionListObtained = false
        private set
    var minimumVersionVerified = false
        private set
    var init3rdPartyComplete = false
        private set
    var configObtained = false
        private set
    /**
     * Only true counts as silent. Both false and null take the full splash path in onConfigUpdated
     * and shouldFinish.
     */
    var isSilent: Boolean? = false
        private set
    var initCoreComplete = false
        private set
    var obtainedConsent = false
        private set
    var pushDecisionObtained = false
        private set

    /**
     * Receives the startup outcome: true from tryComplete, or false when core init fails or config
     * is not obtained.
     */
    var listener: ReaderManager.StartupListener? = null
    /**
     * Both guids are read from string resources at construction. They feed the edition downloads
     * and the published-config URL built in updateConfig.
     */
    private var accountGuid: String = context.getString(StringResIds.accountGuid)
    private var applicationGuid: String = context.getString(StringResIds.applicationGuid)
    private var delegate:InitDelegate?=null

    private fun downloadStandardEditions(applicationGuid:String){
        try {
            SdkHolder.sdkManager?.downloadListEditions(null, null, null, applicationGuid, object: ListEditionsListener{
                override fun failed(ex: ContentException?) {

                }

                override fun editionsObtained(editions: List<IBrowsable>?) {
                    editionListObtained = true
                    tryComplete()
                }
            })
        } catch (e:Throwable){
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    /**
     * Called after the consent banner is dismissed and also when consent init fails, so the flag
     * is re-evaluated either way. A null delegate counts as no consent.
     */
    open fun onConsentUpdated() {
        try {
            obtainedConsent = delegate?.onConsentCheck() ?: false
            tryComplete()
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    /**
     * Factory hook that initCore uses only when SdkHolder has no manager yet. Subclasses can
     * override it to supply their own SdkManager.
     */
    open fun createSdkManager(): SdkManager {
        return SdkManager()
    }

    /**
     * Starts the edition download and returns without waiting for it. Completion is signalled
     * later through editionListObtained and tryComplete.
     */
    open fun downloadEditions(): Boolean {
        try {
            downloadPublishedEditions(accountGuid, applicationGuid)
        } catch (ex: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, ex))
        }

        return false
    }

    /**
     * Both branches' success listeners set editionListObtained and call tryComplete. A failure is
     * reported and leaves the flag false, so a splash start does not finish.
     */
    open fun downloadPublishedEditions(accountGuid:String, applicationGuid:String) {
        try {
            val publishedEditionsListener = object : PublishedEditionsListener {
                override fun failed(ex: ContentException?) {
                    ReaderManager.reportError(ex)
                }

                override fun publishedEditionsObtained(list: PublishedEditionsModel?) {
                    editionListObtained = true
                    tryComplete()
                }
            }

            // Because of the != true test, a null manager also selects this legacy branch, where
            // the ?. call then requests nothing.
            if (SdkHolder.sdkManager?.isUsingPublishedEditions != true) {
                //Legacy Edition List
                SdkHolder.sdkManager?.downloadPreviewEditions(null, null, null, accountGuid, applicationGuid, applicationGuid, object : ListEditionsListener {
                    override fun failed(ex: ContentException?) {
                        ReaderManager.reportError(ex)
                    }

                    override fun editionsObtained(editions: List<IBrowsable>?) {
                        editionListObtained = true
                        tryComplete()
                    }
                })
            } else {
                val publishId = ReaderManagerHolder.readerManager.preferenceManager.lastViewedEdition
                val publishedEditionsManager = SdkHolder.sdkManager?.publishedEditionsManager
                // Without a stored publish id, or when no refresh was started, the full list is downloaded
                if (publishedEditionsManager != null && (publishId.isNullOrEmpty() || !publishedEditionsManager.refreshEditionList(applicationGuid, accountGuid, publishedEditionsListener, publishId)))
                    publishedEditionsManager.downloadPublishedEditions(null, accountGuid, applicationGuid, null, publishedEditionsListener)
            }

        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, Companion.TAG, e))
        }
    }

    /**
     * Returns null when no choice has been stored yet, letting onNotificationsDecision tell a
     * first decision apart from a saved one.
     */
    fun getPushOptStatus(): Boolean? {
        return if (AppPreferencesKt.getPreferences().contains("pushOpt")) {
            AppPreferencesKt.getPreferences().getBoolean("pushOpt", false)
        } else null
    }

    /**
     * Third-party work is left to the delegate. Its completion comes back through
     * onInit3rdPartyComplete.
     */
    fun init3rdParty() {
        delegate?.onInit3rdParty()
    }

    /**
     * Posts consent-manager init to the activity's UI thread and returns false at once. The banner
     * is shown once init succeeds, and both banner dismissal and failure lead to onConsentUpdated.
     * With no delegate activity nothing is posted.
     */
    fun initConsent(): Boolean {
        delegate?.getActivity()?.let { activity ->
            activity.runOnUiThread {
                SdkHolder.sdkManager?.consentManager?.init(
                        object : ConsentManager.ConsentListener {
                            override fun initialized() {
                                Log.d(Companion.TAG, "initialized: ")
                                SdkHolder.sdkManager?.consentManager?.showConsentBanner(activity)
                            }

                            // Only logged here; obtainedConsent changes only through
                            // onConsentUpdated.
                            override fun consentChanged(consentType: ConsentManager.ConsentType, consentString: String?) {
                                Log.d(Companion.TAG, "consentChanged: ${consentType}")

                            }

                            override fun bannerShown() {
                                Log.d(Companion.TAG, "bannerShown: ")

                            }

                            override fun bannerDismissed() {
                                onConsentUpdated()
                                Log.d(Companion.TAG, "bannerDismissed: ")

                            }

                            override fun privacyManagerShown() {
                                Log.d(Companion.TAG, "privacyManagerShown: ")

                            }

                            override fun privacyManagerDismissed() {
                                Log.d(Companion.TAG, "privacyManagerDismissed: ")

                            }

                            override fun failed(ex: ContentException?) {
                                Log.e(Companion.TAG, "consent failed: ")
                                ReaderManager.reportError(ex)
                                onConsentUpdated()
                            }
                        }
                )
            }
        }

        return false
    }

    /**
     * initialising is set first so that onDestroy leaves the consent manager alone during the
     * start. If a manager already exists, completion is reported synchronously and true is
     * returned; otherwise false is returned and the result arrives through the initSdk callback.
     */
    fun initCore(): Boolean {
        initialising = true
        if (SdkHolder.sdkManager == null) {
            SdkHolder.sdkManager = createSdkManager()
            Log.d(Companion.TAG, "initCore silent: ${isSilent}")
            SdkHolder.sdkManager?.initSdk(context.applicationContext as Application, "YOUR_SDK_API_KEY"
            ) { isInitialized ->
                onInitCoreComplete(isInitialized)
            }
        } else {
            Log.d(Companion.TAG, "initCore already done")
            onInitCoreComplete(true)
            return true
        }
        return false
    }

    /**
     * The delegate hears the result first. In silent mode success goes straight to tryComplete. In
     * splash mode the follow-up steps run only for a live activity; if it is finishing or
     * destroyed nothing starts and the remaining flags stay false.
     */
    open fun onConfigUpdated(configObtained: Boolean) {
        try {
            delegate?.onConfigUpdated(configObtained)
            if (configObtained){
                Log.d(Companion.TAG, "onConfigUpdated silent: ${isSilent}")
                if (isSilent == true)
                    tryComplete()
                else {
                    delegate?.getActivity()?.let { activity ->
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            // The Installation ID is fetched asynchronously and stored on the
                            // current manager. On failure the message text is stored instead.
                            // Completion does not wait for it.
                            FirebaseInstallations.getInstance().id
                                    .addOnCompleteListener { task ->
                                        val sdkManager = SdkHolder.sdkManager ?: return@addOnCompleteListener
                                        val id = if (task.isSuccessful) task.result else {
                                            Log.e("Installations", "Unable to get Installation ID")
                                            "Unable to get Installation ID"
                                        }
                                        sdkManager.firebaseInstallationId = id
                                    }

                            // These three steps start one after another without waiting for each
                            // other, and each reports back through its own flag.
                            initConsent()
                            downloadEditions()
                            init3rdParty()
                        }
                    }
                }
            } else {
                initialising = false
                listener?.onStartupFinished(false)
            }
        } catch (e:Exception){
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    open fun onDestroy(){
        if (!initialising)
            SdkHolder.sdkManager?.consentManager?.onDestroy()
    }

    /**
     * A false versionAllowed keeps or sets minimumVersionVerified to false, which blocks a splash
     * start from finishing.
     */
    open fun onForceUpdateCheck(versionAllowed: Boolean) {
        minimumVersionVerified = versionAllowed
        tryComplete()
    }

    fun onInit3rdPartyComplete() {
        init3rdPartyComplete = true
        tryComplete()
    }

    /**
     * On success the config is requested only from the setThemeMode callback, so updateConfig runs
     * after the theme is applied.
     */
    open fun onInitCoreComplete(isInitialized: Boolean) {
        try {
            Log.d(Companion.TAG, "onInitCoreComplete silent: ${isSilent}")
            delegate?.onInitCoreComplete(isInitialized)
            if (isInitialized) {
                initCoreComplete = true
                ReaderManagerHolder.readerManager.setThemeMode(DebugFlags.ThemeMode.LIGHT) { updateConfig() }
            } else {
                initCoreComplete = false
                initialising = false
                listener?.onStartupFinished(false)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    /**
     * The decision counts as obtained whether or not it was granted. granted is stored only when
     * no choice was saved before, so an existing preference is kept.
     */
    fun onNotificationsDecision(granted:Boolean){
        pushDecisionObtained = true
        if (getPushOptStatus() == null) {
            savePushPreference(granted)
        }
        tryComplete()
    }

    fun savePushPreference(enabled: Boolean) {
        AppPreferencesKt.put("pushOpt", enabled)
    }

    fun setDelegate(delegate: InitDelegate) {
        this.delegate = delegate
    }

    /**
     * Silent mode needs only config and core. Any other mode needs all seven flags. Example:
     * silent with config and core true but editionListObtained false returns true, while splash
     * with the same flags returns false.
     */
    fun shouldFinish(): Boolean {
        Log.d(Companion.TAG, "shouldFinish silentInit: ${isSilent} -> config ready $configObtained," +
                " core SDK init complete $initCoreComplete," +
                " edition list ready $editionListObtained," +
                " min version verified $minimumVersionVerified," +
                " 3rd party init complete $init3rdPartyComplete," +
                " consent obtained $obtainedConsent," +
                " push decision obtained $pushDecisionObtained")

        if (isSilent == true){
            if (configObtained && initCoreComplete){
                return true
            }
        }
        else if(configObtained
                && initCoreComplete
                && editionListObtained
                && minimumVersionVerified
                && init3rdPartyComplete
                && obtainedConsent
                && pushDecisionObtained) {
            return true
        }

        return false
    }

    /**
     * The mode is set before initCore because an existing manager makes initCore complete
     * synchronously, and later steps read isSilent.
     */
    fun silentInit(listener: ReaderManager.StartupListener){
        isSilent = true
        this.listener = listener

        initCore()
    }

    fun splashInit(listener: ReaderManager.StartupListener){
        isSilent = false
        this.listener = listener

        initCore()
    }

    /**
     * initialising is cleared before the listener is notified, so after success onDestroy may
     * release the consent manager.
     */
    fun tryComplete(){
        if (shouldFinish()){
            initialising = false
            this.listener?.onStartupFinished(true)
        }
    }

    /**
     * The config URL comes from a resource template where {{{accountGuid}}} is replaced. For
     * example, "…/{{{accountGuid}}}/config" with accountGuid "abc" becomes "…/abc/config". Returns
     * false at once; the result arrives through ConfigListener.
     */
    fun updateConfig(): Boolean {
        try {
            Log.d(Companion.TAG, "updateConfig silent: ${isSilent}")
            SdkHolder.sdkManager?.updateConfig(applicationGuid, null,
                    context.getString(StringResIds.urls_sdk_publishedConfig).replace("{{{accountGuid}}}", accountGuid),
                    null, object : ConfigListener {
                override fun failed(ex: ContentException?) {
                    // A failed fetch records false and reports it through onConfigUpdated.
                    configObtained = false
                    ex?.printStackTrace()
                    onConfigUpdated(false)
                }

                override fun configObtained(configObj: ConfigModel?) {
                    // A null config counts as a failure, so onConfigUpdated(false) ends the start.
                    configObtained = configObj !=null
                    try {
                        onConfigUpdated(configObtained)

                    } catch (e: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
                    }
                }
            }
            )
        } catch (ex: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, ex))
        }

        return false
    }

    companion object {

        const val TAG = "InitHelper"
    }
}
