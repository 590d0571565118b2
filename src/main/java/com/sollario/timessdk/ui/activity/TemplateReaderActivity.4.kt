package com.sollario.timessdk.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sollario.configlib.model.ToolbarConfig
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.activity.popups.PopupContainerActivity
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.listener.ReaderLoadListener
import com.sollario.reader_sdk.component.`object`.config.ConfigItemState
import com.sollario.reader_sdk.component.`object`.config.IConfigNavigationBar
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.reader_sdk.component.`object`.content.template.TemplateSection
import com.sollario.reader_sdk.fragment.simple.PdfFragment
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import com.sollario.timessdk.ui.fragment.reader.bookmark.BookmarkReader
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentOldArticle
import com.sollario.timessdk.ui.widget.TemplatesMenuDrawer
import com.sollario.timessdk.util.IContentDelegate
import kotlin.math.roundToInt
import unnamed.AppPreferencesKt
import unnamed.ArrayResIds
import unnamed.BoolIds
import unnamed.SdkHolder
import unnamed.StringResIds

class TemplateReaderActivity : PopupContainerActivity() {

    private var mBookmarkReader: BookmarkReader? = null
    private var mContentDelegate: IContentDelegate? = null
    private var isArticleMediaVisible: Boolean = false
    private var isBookmarksVisible : Boolean = false
    private var mOldArticleContent: FragmentOldArticle? = null
    
    //--------------------------------------
    // public overrides
    //--------------------------------------

    override fun isNavBarUpdateNeeded(navBarConfig: IConfigNavigationBar?, actions: ArrayList<Action>?, states: ArrayList<ConfigItemState.ConfigItemStateType>?, isHeader: Boolean): Boolean {
        // Starts from the superclass answer and can only turn it to true, never back to false.
        var hasRequestedUpdate = super.isNavBarUpdateNeeded(navBarConfig, actions, states, isHeader)

        try {
            //Check if the bar height has changed from the local dimension or if we should hide the back button when needed
            var updateNeeded = false
            if (navBarConfig is ToolbarConfig) {

                if (navBarConfig.height != null) {

                    //Check if the provided height differs from the defined navbar height
                    var scalingRequired = 1f
                    // Without an SDK manager the scale stays at 1, so the raw config height is
                    // compared.
                    SdkHolder.accessor.getSdkManager()?.let {
                        scalingRequired = it.getScreenDensityScale()
                    }
                    val scaledHeight = ((navBarConfig.height
                            ?: 0) * scalingRequired).roundToInt()
                    // The layout params height wins over the measured height, which is used only
                    // when layoutParams is null. With a config height of 56 and a density scale of
                    // 2.625, scaledHeight is 147, and any other current height asks for an update.
                    if ((if (isHeader) mHeaderNavBar else mFooterNavBar).layoutParams?.height ?: (if (isHeader) mHeaderNavBar.height else mFooterNavBar.height) != scaledHeight) {
                        updateNeeded = true
                    }
                }

                //Check if we need to show the back button
                var showBackBtn = false
                // When this flag is off, showBackBtn stays false, so a stored true flag is cleared
                // and an update is requested.
                if (resources.getBoolean(BoolIds.showBackButtonFromSectionsOnly)) {
                    val templateReader = mReaderFragment as? TemplateReader
                    if (templateReader != null) {
                        val previousTemplatePage = templateReader.mPreviousPage
                        val hasSectionsOnlyButtonLeft = hasItemForSectionConfig(navBarConfig.leftItems, previousTemplatePage)
                        val hasSectionsOnlyButtonMiddle = hasItemForSectionConfig(navBarConfig.middleItems, previousTemplatePage)
                        val hasSectionsOnlyButtonRight = hasItemForSectionConfig(navBarConfig.rightItems, previousTemplatePage)

                        showBackBtn = hasSectionsOnlyButtonLeft || hasSectionsOnlyButtonMiddle || hasSectionsOnlyButtonRight
                    }
                }

                //Trigger update needed
                if ((if (isHeader) mBackBtnInHeaderToolbar else mBackBtnInFooterToolbar) != showBackBtn) {
                    if (isHeader) {
                        mBackBtnInHeaderToolbar = showBackBtn
                    }
                    else {
                        mBackBtnInFooterToolbar = showBackBtn
                    }
                    updateNeeded = true
                }
            }
            
            //Update was required
            if (updateNeeded || (navBarConfig == null && (if (isHeader) mHeaderNavBar else mFooterNavBar)?.height ?: 0 > 0)) {
                hasRequestedUpdate = true
            }
        }
        catch (ex: Throwable) {
            // After an error the result is the superclass answer, or true if it was already set
            // before the throw.
            ReaderManager.reportError(ContentException(ContentException.ContentExceptionType.EXCEPTION, javaClass.simpleName, ex))
        }

        return hasRequestedUpdate
    }

    fun jumpToSection(section: TemplateSection?) {
        //Locate the spread holding the pullout page of this section
        try {
            //Search the spreads for the pullout page matching this section
            var newPosition = -1
            // A reader that is not a TemplateReader, or a collection that is not a
            // TemplateEdition, throws here. The error is reported below and no jump happens.
            val editionPagesList = ((mReaderFragment as TemplateReader).getPageCollection() as TemplateEdition).getPages()
            // The labelled return leaves both the forEach lambda and the for loop, so the first
            // spread holding a matching pullout page wins.
            run loop@ {
                editionPagesList?.let { spreadsList ->
                    for (spreadIndx in spreadsList.indices) {
                        spreadsList[spreadIndx]?.getPages()?.forEach { pageElm ->
                            if ((pageElm as TemplatePage).getSection() == section?.name) {
                                //Only a pullout page counts as a match
                                if (pageElm.isPullout()) {
                                    // Pages of the section that are not pullouts are skipped. If
                                    // nothing matches, newPosition stays at -1 and the reader does
                                    // not move.
                                    newPosition = spreadIndx
                                    return@loop
                                }
                            }
                        }
                    }
                }
            }

            //Jump to real page
            if (newPosition != -1) {
                (mReaderFragment as TemplateReader)?.goToIndex(newPosition)
            }
        }
        catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ContentExceptionType.EXCEPTION, javaClass.simpleName, ex))
        }
    }

    @SuppressLint
    override fun loadContent(edition: ReaderEdition?, options: ContentOptions?, loadListener: ReaderLoadListener?) {
        super.loadContent(edition, options, loadListener)

        try {
            val preferences = AppPreferencesKt.getPreferences()
            // Only the key's presence is checked. Once the key is written, the helper screens are
            // never shown again, whatever value is stored.
            if (!preferences.contains("shownTutorial")) {
                showHelperScreensFragment("helper")
                preferences.edit().putBoolean("shownTutorial", true).apply()
            }
        }
        catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ContentExceptionType.EXCEPTION, PopupContainerActivity.TAG, ex))
        }
    }

    /**
     * A null edition does nothing.
     */
    fun loadEdition(edition: IBrowsable?, pullout: TemplatePullout?, forceLoad: Boolean) {
        if (edition != null) {
            try {
                //Hide content drawer if visible
                if (getReader().isPageBrowserVisible()) {
                    // The page browser is hidden before the load. A finishing or destroyed
                    // activity skips the load but still hides the browser.
                    hidePageBrowser("Editions")
                }

                //Validation before continuing
                if (!isFinishing && !isDestroyed) {
                    //Load requested content
                    shouldLoadEdition(edition, pullout, forceLoad = forceLoad)
                }
            }
            catch (ex: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ContentExceptionType.EXCEPTION, javaClass.simpleName, ex))
            }
        }
    }

    fun notifyViewShown(customViewName: String) {
        try {
            //Notify view shown
            val action = Action(Action.ActionName.SHOWN_VIEW, PopupContainerActivity.TAG)
            // Default params are added before the edition id and view name. Without an SDK manager
            // or action manager, no action is sent.
            SdkHolder.accessor.getSdkManager()?.readerManager?.actionManager?.addDefaultParams(action)
            action.addParam(Action.ActionParam.EDITION_GUID, getMContentDelegate()?.editionWithDefaults()?.id)
            action.addParam(Action.ActionParam.CUSTOM_VIEW, customViewName)
            SdkHolder.accessor.getSdkManager()?.readerManager?.actionManager?.notify(action)
        }
        catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ContentExceptionType.EXCEPTION, javaClass.simpleName, ex))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        try {
            //Intercept for OldArticle
            if (getMDisableTouchToDismissBlock()) {
                //Remove old article
                if (getMOldArticleContent() != null) {
                    // The old article fragment is removed, and the reader is updated to the
                    // edition that article held. The reference is then cleared, so the next press
                    // can finish.
                    getMOldArticleContent()?.let {
                        supportFragmentManager.beginTransaction().remove(it).commit()

                        //Update reader to latest
                        forceUpdateEdition(it.getCurrentEditionGuid())
                    }
                    setMOldArticleContent(null)
                }
                //Finish if no OldArticle to dismiss
                else {
                    // With touches blocked and no old article left, the back press closes the
                    // activity.
                    finish()
                }
                // Either way the press is consumed here, and the superclass never sees it.
                return
            }

            //Dismiss the privacy manager first if visible
            var refreshLandingCarouselControls = true
            try {
                if (SdkHolder.accessor.getSdkManager()?.getConsentManager()?.isPrivacyManagerVisible() == true) {
                    SdkHolder.accessor.getSdkManager()?.getConsentManager()?.dismiss()
                    // Dismissing the privacy manager consumes the press: super is not called and
                    // nothing is refreshed.
                    return
                }

                //Handle media inside bookmarks section
                if (isBookmarksVisible()) {
                    // Inside bookmarks, open media is closed first, and bookmarks stay visible.
                    if(isArticleMediaVisible()){
                       setArticleMediaVisible(false)
                       refreshLandingCarouselControls = false
                    }
                    else if (getMBookmarkReader() == null || getMBookmarkReader()?.isPageBrowserVisible() == false) {
                        // Bookmarks close only when there is no bookmark reader or its page
                        // browser is hidden. Otherwise the press goes to super without a carousel
                        // refresh.
                        setBookmarksVisible(false)
                    }
                    else {
                        refreshLandingCarouselControls = false
                    }
                }
                else if (getReader() == null || getReader()?.isPageBrowserVisible() == true) {
                    // A missing reader or a visible page browser skips the refresh, but super
                    // still handles the press.
                    refreshLandingCarouselControls = false
                }
            }
            catch (ex: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ContentExceptionType.EXCEPTION, javaClass.simpleName, ex))
                // On error, the press still reaches super, but no refresh is attempted.
                refreshLandingCarouselControls = false
            }

            //Back press content drawer if visible
            val drawerDismissed = isPageBrowserVisible

            //Back press as expected
            super.onBackPressed()

            //Refresh the controls for the current page if required
            if (refreshLandingCarouselControls) {
                try {
                    // A current page that is not a TemplatePage is passed as null.
                    val currentPage = mReaderFragment?.getCurrentPage() as? TemplatePage
                    refreshControls(currentPage, null, null)
                }
                catch (ex: Throwable) {
                    ReaderManager.reportError(ContentException(ContentException.ContentExceptionType.EXCEPTION, javaClass.simpleName, ex))
                }
            }

            //Enable reader touches if content drawer was dismissed
            if (drawerDismissed) {
                // The flag, the touch blocker and the reader touch block are all released together
                // once the page browser was open before the press.
                isPageBrowserVisible = false
                toggleTouchBlocker(View.GONE)

                //Unblock
                val action = Action(Action.ActionName.BLOCK_READER_TOUCH_PAGE_BROWSER, PopupContainerActivity.TAG)
                action.addParam(Action.ActionParam.FLAG, false)
                ReaderManagerHolder.getReaderManager()?.actionManager?.notify(action)
            }
        }
        catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ContentExceptionType.EXCEPTION, javaClass.simpleName, ex))
        }
    }

    /**
     * Toolbars are reset before super handles the new configuration. Drawer toolbars and the touch
     * blocker colour are refreshed after it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        //Reset toolbars for orientation change
        resetToolbars()

        //Forward notification of orientation change
        super.onConfigurationChanged(newConfig)

        try {
            //Refresh the drawer layout based on orientation
            if (mMenuDrawer is TemplatesMenuDrawer) {
                (mMenuDrawer as TemplatesMenuDrawer)?.updateToolbars(false, null)
            }

            //Refresh the touch blocker colour
            updateTouchBlockerColour()
        }
        catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ContentExceptionType.EXCEPTION, javaClass.simpleName, ex))
        }
    }

    /**
     * The coordinator hears about the load before the superclass, and only when the bar was
     * updated.
     */
    override fun onNavBarLoaded(updated: Boolean) {
        if (updated) {
            try {
                //Handle Coordinator configuration
                mNavBarCoordinator?.onLoaded()
            }
            catch (ex: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ContentExceptionType.EXCEPTION, javaClass.simpleName, ex))
            }
        }
        super.onNavBarLoaded(updated)
    }

    fun openInBrowser(uri: String?, mimeType: String?) {
        //Open the uri in an external app
        try {
            // A null or empty uri opens nothing.
            if (!TextUtils.isEmpty(uri)) {
                val locationIntent = Intent(Intent.ACTION_VIEW)
                // With no mime type, only the data is set.
                if (mimeType != null) {
                    locationIntent.setDataAndType(Uri.parse(uri), mimeType)
                } else {
                    locationIntent.data = Uri.parse(uri)
                }
                // With no app able to handle the intent, the start throws. The error is reported
                // and nothing opens.
                startActivity(locationIntent)
            }
        }
        catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ContentExceptionType.EXCEPTION, javaClass.simpleName, ex))
        }
    }

    fun openPdfFragment(itemName: String?, uri: String?) {
        try {
            //Lookup PDF from <array> group and associate Login status of User
            var shouldCheckLoginStatus = false
            // Names match without regard to case. A null itemName matches nothing, so it never
            // needs login.
            val arrayItemProviders: Array<out String> = resources.getStringArray(ArrayResIds.itemsRequiringLogin)
            if (arrayItemProviders.isNotEmpty()) {
                for (name in arrayItemProviders) {
                    if (name.equals(itemName, ignoreCase = true)) {
                        shouldCheckLoginStatus = true
                        break
                    }
                }
            }

            //Check the user's login and subscription state
            val usLogin = SdkHolder.accessor.getSdkManager()?.readerManager?.securityManager?.isLoggedIn() == true
            val usLoginSubscriber = SdkHolder.accessor.getSdkManager()?.readerManager?.securityManager?.hasSubscription() == true
            SdkHolder.accessor.getSdkManager()?.readerManager?.securityManager?.isRegistered()

            //Display error message for users to log in to view PDF
            if (shouldCheckLoginStatus && (!usLogin && !usLoginSubscriber)) {
                // Being logged in or having a subscription is enough. The message fills {ITEM}
                // with the item name, or with "this option" when it is null.
                showErrorMessage(getString(StringResIds.error_actionRequires_titleLogin), getString(StringResIds.error_actionRequires_login).replace("{ITEM}", itemName ?: "this option", ignoreCase = false))
                return
            }

            //Load PDF
            val argument = Bundle()
            argument.putString("url", uri)
            // These keys are read by the fragment that loadFragmentHolder creates from this
            // bundle.
            argument.putBoolean("add_back_btn", true)
            argument.putBoolean("arg_doubletap", false)

            //Display PDF reader
            PdfFragment::class.qualifiedName?.let {
                //Open PDF resource
                loadFragmentHolder(this, it, "", argument)

                //Log destination URL for debug purposes
                if (FirebaseApp.getApps(applicationContext).isNotEmpty()) {
                    // The log is written only when a FirebaseApp exists, because the Crashlytics
                    // instance depends on one.
                    FirebaseCrashlytics.getInstance().log("${javaClass.simpleName}.openUrl: $uri, in $it")
                }
            }
        }
        catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ContentExceptionType.EXCEPTION, javaClass.simpleName, ex))
        }
    }
}
