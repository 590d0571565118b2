package com.sollario.timessdk.ui.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.model.ToolbarConfig
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.activity.popups.PopupContainerActivity
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.config.IConfigNavigationBar
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.reader_sdk.fragment.WebViewFragment
import com.sollario.reader_sdk.fragment.pagebrowser.IPageBrowserFragment
import com.sollario.reader_sdk.fragment.reader.IReader
import com.sollario.timessdk.sdk.SdkManager
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import com.sollario.timessdk.ui.fragment.reader.bookmark.BookmarkReader
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentAccessExpired
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentOldArticle
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentWorking
import com.sollario.timessdk.util.IContentDelegate
import unnamed.ArrayResIds
import unnamed.SdkHolder
import unnamed.StringResIds
import unnamed.TtsDataFactory

open class TemplateReaderActivity: PopupContainerActivity() {

    var mContentDelegate: IContentDelegate? = null
    var mPostLoadPageSectionId: String? = null
    var mPostLoadArticleId: String? = null
    var mPostLoadPageNum: Int = -1


    fun openUrl(itemName: String?, uri: String?) {
       try {
           val itemsRequiringLogin =
               resources.getStringArray(ArrayResIds.itemsRequiringLogin)
           var requiresLogin = false
           for (item in itemsRequiringLogin) {
               // Matching is case-insensitive. A null itemName never matches, so it never requires
               // login.
               if(item.equals(itemName, ignoreCase = true)) {
                   requiresLogin = true
                   break
               }
           }

           val loggedIn = SdkHolder.getSdkManager()?.getReaderManager()?.getSecurityManager()?.isLoggedIn() == true
           val hasSubscription =  SdkHolder.getSdkManager()?.getReaderManager()?.getSecurityManager()?.hasSubscription() == true
           val isRegistered = SdkHolder.getSdkManager()?.getReaderManager()?.getSecurityManager()?.isRegistered() == true

           // "Times+" is matched exactly and checked before the login rule, so an unregistered
           // user gets the registration prompt even when the item also requires login.
           if(itemName == "Times+" && !isRegistered){
               val action = Action(
                   Action.ActionName.REGISTER_ACCOUNT,
                   this.javaClass.simpleName
               )
               SdkHolder.getSdkManager()?.getReaderManager()?.getActionManager()?.notify(action)
               return
           }
           // Either a login or a subscription is enough. If any manager in the chain is missing,
           // each flag above counts as false.
           if(requiresLogin && !loggedIn && !hasSubscription) {
               val errorTitle = getString(StringResIds.error_actionRequires_titleLogin)
               val rawError = getString(StringResIds.error_actionRequires_login)
               // With no item name, "this option" fills the {ITEM} placeholder in the message.
               val error = rawError.replace("{ITEM}", itemName ?: "this option")
               showErrorMessage(errorTitle, error)
               return
           }

           val args = Bundle()
           args.putString("url", uri)
           args.putBoolean("add_back_btn", true)
           args.putBoolean("arg_doubletap", false)
           args.putBoolean("arg_enableCookies", true)

           //Load WebViewFragment into holding fragment
           val holdingFragmentClass = WebViewFragment::class
           //Do we have a valid fragment name?
           val targetFragment: String? = holdingFragmentClass.qualifiedName
           if (targetFragment != null) {
               //Load the fragment
              loadFragmentHolder(this, targetFragment, "", args)
               //Add to Crashlytics
               val firebaseApps: List<FirebaseApp> = FirebaseApp.getApps(applicationContext)
               // Crashlytics is only logged when a FirebaseApp exists, because getInstance fails
               // without an initialised default app.
               if (firebaseApps.isNotEmpty()) {
                   FirebaseCrashlytics.getInstance()
                       .log(this.javaClass.simpleName + ".openUrl: " + uri + ", in " + targetFragment)
               }
           }
       }catch (e: Throwable){
           // Any failure, including one while loading the fragment, is reported rather than thrown
           // to the caller.
           ReaderManager.reportError(ContentException(ContentException.ContentExceptionType.EXCEPTION,  this.javaClass.simpleName, e))
       }

    }
    override fun pageAllowsBannerAds(page: BaseReaderPage?): Boolean {
        //Check what type of page we have
        val template: String = (page as? TemplatePage)?.originalTemplateName ?: return false;
        return !isAdvertTemplate(template);
    }

    /**
     * Returns null when parsing throws, which callers can tell apart from an empty paragraph list.
     */
    fun parseHTMLContentToParagraphs(htmlContent:String):List<String>?{
        try {
            return TtsDataFactory.parseParagraphs(htmlContent)
        }catch (e: Exception){
            ReaderManager.reportError(ContentException(ContentException.ContentExceptionType.EXCEPTION, this.javaClass.simpleName, e))
            return null
        }
    }

    var mDisableTouchToDismissBlock:Boolean = false

    var mWorkingFragment: FragmentWorking? = null
    var mOldArticleContent: FragmentOldArticle? = null
    var mAccessExpiredFragment: FragmentAccessExpired? = null
    var mBookmarkReader: BookmarkReader? = null
    var mReaderContainer: View? = null
    var mPopoverContainer: View? = null
    var loginListener: ISecurityCheckListener? = null
    var registrationListener: ISecurityCheckListener? = null
    var isBookmarksVisible = false;
    var isArticleMediaVisible = false;
    var mSdkConfig: ConfigModel? = null
    var sdkManager: SdkManager? = null

    var mPreviousHeaderConfig: ToolbarConfig? = null
    var mPreviousFooterConfig: ToolbarConfig? = null

    fun resetToolbars(){
        try {
            // Each bar's stored config is cleared together with its items, so the two stay in
            // step.
            mHeaderNavBar?.clearItems()
            mPreviousHeaderConfig = null

            mFooterNavBar?.clearItems()
            mPreviousFooterConfig = null
        }catch (e: Throwable){
            ReaderManager.reportError(ContentException(ContentException.ContentExceptionType.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    var mVideoGalleryIcon: Bitmap? = null
    var mImageGalleryIcon: Bitmap? = null
    var mVideoGalleryIconBase64:String? = null
    var mImageGalleryIconBase64:String? = null

    override fun resolveNavBarHeight(config: IConfigNavigationBar?): Int {
        // A missing config means no bar, so the height is 0 and super never sees null.
        return if(config == null) 0  else super.resolveNavBarHeight(config)
    }

    fun restorePageBrowserState(){
        try {
            val currentPageBrowser = supportFragmentManager.findFragmentById(getPageBrowserContainerId());
            // This only acts when a page browser fragment is already in its container. Reader
            // touches stay blocked and the nav bars are told the browser is showing.
            if (currentPageBrowser is IPageBrowserFragment) {
                //Block reader touches while the page browser is shown
                val blockEvent = Action(Action.ActionName.BLOCK_READER_TOUCH_PAGE_BROWSER, PopupContainerActivity.TAG)
                blockEvent.addParam(Action.ActionParam.FLAG, true)
                val readerManager = ReaderManagerHolder.getReaderManager()
                readerManager?.getActionManager()?.notify(blockEvent)
                mNavBarCoordinator?.onPageBrowserChanged(true);
            }
        }catch (e: Throwable){
            ReaderManager.reportError(ContentException(ContentException.ContentExceptionType.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    override fun <T : PageCollection> setReader(readerFragment: IReader<T>?) {
        super.setReader(readerFragment)
        try {
            // Native share is turned off for every reader set here, template or not.
            ReaderManagerHolder.getReaderManager().configManager.disableNativeShare(true)

            // Pending post-load targets are handed to a TemplateReader only once, then reset so a
            // later reader does not jump to the same place. -1 means no page jump.
            if(mReaderFragment is TemplateReader){
                (mReaderFragment as TemplateReader).setDelegate(mContentDelegate)
                (mReaderFragment as TemplateReader).mPostLoadPageSectionId = mPostLoadPageSectionId
                mReaderFragment.setPostLoadPageJumpNum(mPostLoadPageNum)
                (mReaderFragment as TemplateReader).mPostLoadArticleId = mPostLoadArticleId
                //Erase ready to load next content
                mPostLoadPageSectionId = null
                mPostLoadPageNum = -1
                mPostLoadArticleId = null
            }
        }catch (e: Throwable){
            ReaderManager.reportError(ContentException(ContentException.ContentExceptionType.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    override fun savePSConfig():Boolean{
        // This always reports success.
        return true;
    }


}
