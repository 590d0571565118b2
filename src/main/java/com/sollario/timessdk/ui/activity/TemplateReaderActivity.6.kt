package com.sollario.timessdk.ui.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.model.Padding
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.activity.popups.PopupContainerActivity
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.config.ConfigItemState
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.`object`.content.template.TemplateSection
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.sdk.SdkManager
import com.sollario.timessdk.ui.fragment.reader.bookmark.BookmarkReader
import com.sollario.timessdk.ui.widget.TemplateNavigationBar
import com.sollario.timessdk.util.IContentDelegate
import java.io.ByteArrayOutputStream
import unnamed.ActionConfig
import unnamed.DrawableResources
import unnamed.SdkHolder
import unnamed.StringResIds

/**
 * Reader activity that supplies the content delegate, footer styling and login/registration
 * handling for template editions.
 */
class TemplateReaderActivity: PopupContainerActivity() {

    var mSdkConfig: ConfigModel? = null
    var sdkManager: SdkManager? = null
    var mBookmarkReader: BookmarkReader? = null
    /**
     * Decoded on first use and kept, so the resource is read at most once per activity while
     * decoding succeeds.
     */
    var mImageGalleryIcon: Bitmap? = null
    var mVideoGalleryIcon: Bitmap? = null

    /**
     * Selects whether the section lookup uses the bookmark reader's page or the reader fragment's
     * current page.
     */
    var isBookmarksVisible: Boolean = false


    /**
     * A failure anywhere in this setup is reported rather than thrown. Later steps, such as the
     * listeners, may then be left unset.
     */
    override fun setupComponents() {
        super.setupComponents()
        try {
            sdkManager = SdkHolder.getSdkManager()
            mSdkConfig = sdkManager?.configModel
            mContentDelegate = object : IContentDelegate {

                override fun getPageCount(): Int {
                    // Both the config switch and a visibility request are required, and a null
                    // coordinator counts as not requested, so a missing coordinator yields 0 here.
                    if (getConfigSettings()?.isEnabled() ?: false 
                        && mNavBarCoordinator?.isVisibleRequested ?: false) {
                        // The coordinator's target height is preferred over the bar's measured
                        // height.
                        if (mNavBarCoordinator != null) {
                            return mNavBarCoordinator?.headerTargetHeight ?: 0
                        } 
                        if (mHeaderNavBar != null) {
                            return mHeaderNavBar?.height ?: 0
                        }
                    }
                    return 0
                }

                // Larger of the configured header height and the visible header bar's height
                override fun getHeaderHeight(page: TemplatePage?): Int {
                    if (getConfigSettings()?.isEnabled() ?: false
                        && mNavBarCoordinator?.isVisibleRequested ?: (false)) {
                        val configToolbarHeight = getConfigToolbarHeight(page, true)
                        // The header bar's height only counts while it is VISIBLE. For example, a
                        // config height of 48 with a visible 56 bar gives 56, and with a hidden
                        // bar gives 48.
                        val top = mHeaderNavBar?.visibility?.let { if (it == View.VISIBLE) mHeaderNavBar else null }?.height ?: 0
                        return if (configToolbarHeight < top) top else configToolbarHeight
                    }
                    return 0
                }

                override fun getPageIndex(page: TemplatePage?): Int? {
                    if (getConfigSettings()?.isEnabled() ?: false 
                        && mNavBarCoordinator?.isVisibleRequested ?: (false)) {
                        return getTopPadding(page).also {
                            Log.d("PS_Jitter", "getTopPadding=$it") 
                        }
                    }
                    return 0
                }

                override fun getPageIndexOrNull(page: TemplatePage?): Int? {
                    if (getConfigSettings()?.isEnabled() ?: false
                        && mNavBarCoordinator?.isVisibleRequested ?: (false)
                        && mNavBarCoordinator?.isPageBrowserOpen?.not() ?: (true)) {

                        val template = page?.getOriginalTemplateName()
                        // Advert pages get no bottom inset unless their footer config sets a
                        // non-zero height. A missing config, a null height or 0 all return 0, and
                        // a non-zero height falls through to the normal lookup.
                        if (isAdvertTemplate(template)) {
                            val footerConfig = getFooterForTemplateName(page)
                            if (footerConfig == null || footerConfig.height == null) {
                                return 0
                            }
                            val height = footerConfig.height
                            if (height != null && height == 0) {
                                return 0
                            }
                        }

                        val configToolbarHeight = getConfigToolbarHeight(page, false) 
                        // -1 means no configured height for this page. A configured 0 is still
                        // returned as 0 instead of falling back to the footer bar.
                        if (configToolbarHeight > -1) {
                            return configToolbarHeight
                        }

                        // A footer bar that is GONE or INVISIBLE counts as 0, whatever its height.
                        val bottom = (mFooterNavBar?.visibility?.let { if (it == View.VISIBLE) mFooterNavBar else null }?.height ?: 0)
                            .also { Log.d("PS_Jitter", "getBottomPadding=$it template=$template") }
                        
                        return bottom 
                    }
                    return 0
                }

                override fun getPagePosition(page: TemplatePage?): Int {
                    if (getConfigSettings()?.isEnabled() ?: false
                        && mNavBarCoordinator?.isVisibleRequested ?: (false)
                        && mNavBarCoordinator?.isPageBrowserOpen?.not() ?: (true)) {
                        val configToolbarHeight = getConfigToolbarHeight(page, false) 
                        val bottom = mFooterNavBar?.visibility?.let { if (it == View.VISIBLE) mFooterNavBar else null }?.height ?: 0
                        // Takes the larger of the two, so a -1 (unconfigured) result loses to any
                        // visible footer height. For example, -1 and 0 give 0, and 40 and 60 give
                        // 60.
                        return if (configToolbarHeight < bottom) bottom else configToolbarHeight
                    }
                    return 0
                }

                override fun isLoaded(): Boolean {
                    return canReaderChangeSection()
                }

                override fun getPagePositionById(pageId: String?): Int {
                    // Returns -1 when there is no fragment, when the page groups are null or
                    // empty, or when the id is not among them.
                    return if (mReaderFragment != null
                        && (mReaderFragment?.pageGroups?.isNullOrEmpty() ?: (false)).not())
                        mReaderFragment?.pageGroups?.indexOf(pageId) ?: -1

                    else -1 
                }

                override fun getPublishedEdition(editionGuid: String?): PublishedEdition? {
                    sdkManager?.publishedEditionsManager?.getPublishedEditions(
                        null, editionGuid)?.flattenedList?.let {
                        // Only the first flattened entry is used. A null manager or a null list
                        // gives null.
                        return it.firstOrNull() 
                    }
                    return null
                }

                override fun getSection(): TemplateSection? {
                    try {
                        if (!isBookmarksVisible) {
                            val page = mReaderFragment?.currentPage
                            if (page is TemplatePage) {
                                // The section is matched on its exact name. No match returns null,
                                // as does a current page that is not a TemplatePage.
                                return (getCurrentEdition() as TemplateEdition).getTemplateSections().firstOrNull { section -> section.name.equals(page.section) }
                            }
                        } else {
                            mBookmarkReader?.getTemplatePage()?.let { page ->
                                val section = (getCurrentEdition() as TemplateEdition).getTemplateSections().firstOrNull {
                                    it.name.equals(page.section) }
                                if (section != null) {
                                    // In bookmark mode a new section is returned rather than the
                                    // edition's own. Its title comes from the string resource with
                                    // {{{sectionName}}} replaced. For example, the page colour
                                    // "255, 0, 0" becomes "rgb(255, 0, 0)", and an empty colour
                                    // gives black.
                                    return TemplateSection().also { templateSection ->
                                        templateSection.name = getString(StringResIds.browser_mycontent_sectionTitle).replace("{{{sectionName}}}", section.name)
                                        if (!TextUtils.isEmpty(page.getSectionColour())) {
                                            templateSection.colour = "rgb(" + page.getSectionColour() + ")"
                                        } else {
                                            templateSection.colour = "rgb(0, 0, 0)"
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG, e))
                    }
                    return null
                }

                override fun getEdition(editionId: String?): PageCollection? {
                    return getCurrentEdition()
                }

                override fun getCurrentEditionGuid(): String? {
                    // Null when there is no config or it has no app section.
                    mSdkConfig?.let { config ->
                        config.app?.let { app ->  
                            return app.shortname
                        }
                    }
                    return null
                }

                override fun getCurrentPageId(): String? {
                    try {
                        // The encoded string is built once and then reused. Only a null or empty
                        // cache triggers another decode and encode.
                        if (!TextUtils.isEmpty(mImageGalleryIconBase64)) {
                            return mImageGalleryIconBase64
                        }
                        if (mImageGalleryIcon == null) {
                            mImageGalleryIcon = BitmapFactory.decodeResource(resources, DrawableResources.image_gallery_transparent)
                        }
                        val baos = ByteArrayOutputStream()
                        // Encodes at JPEG quality 100. If the bitmap failed to decode, the stream
                        // stays empty and an empty string is cached, so the next call rebuilds it.
                        mImageGalleryIcon?.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                        val b = baos.toByteArray()
                        mImageGalleryIconBase64 = Base64.encodeToString(b, Base64.DEFAULT)
                        return mImageGalleryIconBase64
                    } catch (e: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG, e))
                        return null
                    }
                }

                override fun getEditionTitle(): String? {
                    try {
                        // Same caching as the image icon, applied to the video icon.
                        if (!TextUtils.isEmpty(mVideoGalleryIconBase64)) {
                            return mVideoGalleryIconBase64
                        }
                        if (mVideoGalleryIcon == null) {
                            mVideoGalleryIcon = BitmapFactory.decodeResource(resources, DrawableResources.video_transparent)
                        }
                        val baos = ByteArrayOutputStream()
                        mVideoGalleryIcon?.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                        val b = baos.toByteArray()
                        mVideoGalleryIconBase64 = Base64.encodeToString(b, Base64.DEFAULT)
                        return mVideoGalleryIconBase64
                    } catch (e: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG, e))
                        return null
                    }
                }

                override fun performAction(action: Action) {
                    showStandaloneFragment(action.params)
                }
            }

//After successful login
            setLoginListener(LoginListener())
//After successful registration
            setRegistrationListener(RegistrationListener())
        } catch (throwable: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ContentExceptionType.EXCEPTION,
            javaClass.getSimpleName(), throwable))
        }
    }

    /**
     * Sets the delegate and item padding only when the footer is a TemplateNavigationBar. The
     * container padding applies to any footer type.
     */
    override fun setupFooter() {
        super.setupFooter()
        try {
            if (mFooterNavBar is TemplateNavigationBar) {
                var templateNavBar = mFooterNavBar as TemplateNavigationBar
                (mFooterNavBar as TemplateNavigationBar).setDelegate(mContentDelegate)
                templateNavBar.setLeftItemPadding(mSdkConfig?.footer?.leftItemPadding);
                templateNavBar.setRightItemPadding(mSdkConfig?.footer?.rightItemPadding);
            }
            var padding: Padding? = null
            mSdkConfig?.footer?.let {
                padding = it.padding
            }
            // Only a configured padding block is applied. Each side left null keeps the
            // container's current padding.
            if (padding != null) {
                var toolbarView = mFooterNavBar?.getItemsContainer()
                toolbarView?.let {
                    it.setPadding(
                        padding?.left?.let { it } ?: it.paddingLeft,
                        padding?.top?.let { it } ?: it.paddingTop,
                        padding?.right?.let { it } ?: it.paddingRight,
                        padding?.bottom?.let { it } ?: it.paddingBottom
                    )
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ContentExceptionType.EXCEPTION,
                    javaClass.getSimpleName(), t))
        }
    }

    internal inner class LoginListener : ISecurityCheckListener {
        /**
         * Login failures are only reported. No navigation or indicator change happens here.
         */
        override fun failed(e: ContentException?) {
            ReaderManager.reportError(e)
        }

        override fun success() {
            try {
                if (mMenuDrawer.isMenuOpen) {
                    mMenuDrawer.closeMenu()
                }
                if (reader.isPageBrowserVisible) {
                    hidePageBrowser("PageBrowser")
                }
                val mLoginAction = Action(ActionConfig().let {
                    it.name = Action.ActionName.ACCESS_CHECK_USER.configName
                    it
                })
                // Subscription is checked before login, so a subscriber's login item shows
                // INACTIVE even while logged in.
                val loginState =
                    if (ReaderManagerHolder.getReaderManager().securityManager.hasSubscription())  ConfigItemState.ConfigItemStateType.INACTIVE
                    else if (ReaderManagerHolder.getReaderManager().securityManager.isLoggedIn()) ConfigItemState.ConfigItemStateType.ACTIVE
                    else ConfigItemState.ConfigItemStateType.DEFAULT
                val regState =
                    if (ReaderManagerHolder.getReaderManager().securityManager.isRegistered())  ConfigItemState.ConfigItemStateType.ACTIVE
                    else ConfigItemState.ConfigItemStateType.DEFAULT

                val mRegisterAction = Action(ActionConfig().let {
                    it.name = Action.ActionName.REGISTER_ACCOUNT.configName
                    it
                })
                // The actions and states lists are paired by index, so each action must be added
                // together with its own state.
                val actions = ArrayList<Action>()
                val states = ArrayList<ConfigItemState.ConfigItemStateType>()
                actions.add(mLoginAction)
                states.add(loginState)
                actions.add(mRegisterAction)
                states.add(regState)
                onStateChanged(actions, states)
            } catch (throwable: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ContentExceptionType.EXCEPTION,
                javaClass.getSimpleName(), throwable))
            }
        }
    }

    internal inner class RegistrationListener : ISecurityCheckListener {
        override fun failed(e: ContentException?) {
            // A cancelled registration navigates back instead of reporting an error. The working
            // indicator is dismissed in both cases.
            if (e?.error == ContentException.ContentExceptionType.CANCELLED) {
                this@TemplateReaderActivity.onBackPressed()
            } else {
                ReaderManager.reportError(e)
            }
            this@TemplateReaderActivity.dismissWorking()
        }

        /**
         * Closes the menu and the page browser and clears the working indicator. Unlike login, it
         * sends no state change.
         */
        override fun success() {
            try {
                if (this@TemplateReaderActivity.mMenuDrawer.isMenuOpen) {
                    this@TemplateReaderActivity.mMenuDrawer.closeMenu()
                }
                if (this@TemplateReaderActivity.reader.isPageBrowserVisible) {
                    this@TemplateReaderActivity.hidePageBrowser("PageBrowser")
                }
                this@TemplateReaderActivity.dismissWorking()
            } catch (throwable: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ContentExceptionType.EXCEPTION,
                RegistrationListener::class.java.getSimpleName(), throwable))
            }

        }
    }

}
