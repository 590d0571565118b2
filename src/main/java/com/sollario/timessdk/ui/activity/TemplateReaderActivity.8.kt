package com.sollario.timessdk.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.sollario.configlib.model.StyleSettings
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.activity.popups.PopupContainerActivity
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.Action.ActionParam
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageSpread
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.reader_sdk.fragment.WebViewFragment
import com.sollario.timessdk.sdk.SdkManager
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentAccessExpired
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentEditionUpdated
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentErrorMessage
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentOldArticle
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentWorking
import com.sollario.timessdk.ui.fragment.reader.popover.IDismissListener
import com.sollario.timessdk.ui.fragment.reader.popover.IEditionUpdatedListener
import com.sollario.timessdk.ui.fragment.reader.popover.IOldContentListener
import com.sollario.timessdk.util.IContentDelegate
import unnamed.BoolIds
import unnamed.SdkHolder
import unnamed.StringResIds
import unnamed.ViewIds
import java.util.HashMap

/**
 * Reader activity that opens custom views and popover fragments from action params. Every entry
 * point catches any Throwable and reports it through ReaderManager.reportError instead of
 * rethrowing, so a bad param leaves the screen unchanged.
 */
open class TemplateReaderActivity : PopupContainerActivity() {

    /**
     * Handed to FragmentOldArticle and used for the edition id in visibility actions. Both
     * tolerate null.
     */
    var mContentDelegate: IContentDelegate? = null

    //Custom Views

    open fun showMyContentBrowser(customViewName: String) {
        try {
            // The same browser fragment is reconfigured on each call, so every setter here must
            // run before toggleCustomView attaches it.
            val myContentBrowserFragment = myContentBrowserFragment
            myContentBrowserFragment.setSavedEdition(mCurrentEdition)
            myContentBrowserFragment.setShowDividers(false)
            val showClose = resources.getBoolean(BoolIds.browser_bookmarks_showClose)
            myContentBrowserFragment.setShowClose(showClose)
            myContentBrowserFragment.setShowTopStrip(true)
            myContentBrowserFragment.setShowTopTitle(false)
            myContentBrowserFragment.setSkipButtonsEnabled(false)
            myContentBrowserFragment.setApplyTopMargin(false)
            myContentBrowserFragment.setApplyItemDecoration(false)
            myContentBrowserFragment.updateHeadlineResize(false)
            val sdkManager: SdkManager? = SdkHolder.getSdkManager()
            // This is null if the SDK manager or any config level is missing. In that case
            // applyStyleSettings receives null.
            val bookmarkBrowserSettings: StyleSettings? =
                sdkManager?.configModel?.styling?.reader?.bookmarkBrowser
            myContentBrowserFragment.applyStyleSettings(bookmarkBrowserSettings)
            // Listeners are notified before the fragment transaction is committed.
            notifyViewShown(customViewName)
            toggleCustomView(myContentBrowserFragment, customViewName)
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ContentExceptionType.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

    open fun showSettings(customViewName: String) {
        try {
            notifyViewShown(customViewName)
            mMenuDrawer.openMenus()
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ContentExceptionType.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

    //StandaloneFragment
    open fun showStandaloneFragment(params: HashMap<ActionParam, Any?>) {
        try {
            // An open menu drawer is closed first so it does not sit over the popover.
            if (mMenuDrawer?.isMenuOpen == true) {
                mMenuDrawer.closeMenus()
            }
            var editionId: String?
            var pageId: String?

            // If EditionGUID not provided, then attempt to get from Edition Object
            editionId = params[ActionParam.EDITION_GUID] as? String
            // TextUtils.isEmpty treats "" like null, so an empty EDITION_GUID still falls back to
            // the EDITION object.
            if (TextUtils.isEmpty(editionId)) {
                editionId = (params[ActionParam.EDITION] as? TemplateEdition)?.id
            }

            // If PageGUID not provided, then attempt to get from Page Object
            pageId = params[ActionParam.PAGE_GUID] as? String
            if (TextUtils.isEmpty(pageId)) {
                // PAGE may hold a whole PageSpread, in which case its primary page id is used. A
                // null PAGE gives a null pageId, while any other type throws on the cast.
                pageId = when (val obj = params[ActionParam.PAGE]) {
                    is PageSpread -> obj.primaryPage as TemplatePage
                    else -> obj as TemplatePage?
                }.let { page ->
                    page?.id
                }
            }

            val args = Bundle()
            val fragment: BaseFragment?
            when (val customView = params[ActionParam.CUSTOM_VIEW] as String) {
                "workingDialog" -> {
                    // Tapping the blocker will not dismiss this dialog. Only an explicit dismiss
                    // closes it.
                    toggleTouchBlocker(View.VISIBLE)
                    mDisableTouchToDismissBlock = true
                    val workingFragment = FragmentWorking()
                    mWorkingFragment = workingFragment

                    // show custom message if provided
                    if (params.containsKey(ActionParam.VALUE)) {
                        args.putString(
                            "arg_content",
                            params[ActionParam.VALUE] as? String
                        )
                    }

                    fragment = workingFragment
                }

                "accessExpired" -> {
                    toggleTouchBlocker(View.VISIBLE)
                    mDisableTouchToDismissBlock = true
                    val expiredFragment = FragmentAccessExpired()
                    mAccessExpiredFragment = expiredFragment

                    // show custom message if provided
                    if (params.containsKey(ActionParam.VALUE)) {
                        // arg_popup is only set when VALUE is present, so a POPUPS param on its
                        // own is ignored.
                        args.putString(
                            "arg_content",
                            params[ActionParam.VALUE] as? String
                        )

                        // show custom pop option if provided
                        args.putString("arg_popup", params[ActionParam.POPUPS] as? String)
                    }

                    fragment = expiredFragment
                }

                "errorMessage" -> {
                    toggleTouchBlocker(View.VISIBLE)
                    mDisableTouchToDismissBlock = true
                    val errorFragment = FragmentErrorMessage()
                    errorFragment.setDismissListener(object : IDismissListener {
                        override fun dismiss() {
                            dismissWorking()
                        }
                    })
                    // Stored as mWorkingFragment so that dismissWorking(), which its dismiss
                    // listener calls, closes this error popover the same way it closes the working
                    // dialog.
                    mWorkingFragment = errorFragment
                    if (params.containsKey(ActionParam.VALUE)) {
                        args.putString(
                            "arg_content",
                            params[ActionParam.VALUE] as? String
                        )
                    }
                    if (params.containsKey(ActionParam.EXCEPTION)) {
                        args.putString(
                            "arg_error",
                            params[ActionParam.EXCEPTION] as? String
                        )
                    }
                    fragment = errorFragment
                }

                "webview" -> {
                    val webViewFragment = WebViewFragment()
                    args.putString("url", params[ActionParam.URI] as String)
                    notifyViewShown(customView)
                    fragment = webViewFragment
                }

                "editionUpdate" -> {
                    toggleTouchBlocker(View.VISIBLE)

                    mDisableTouchToDismissBlock = true
                    val editionUpdatedFragment = FragmentEditionUpdated()
                    var updatedReformat = false

                    if (!editionId.isNullOrEmpty()) {
                        args.putString("arg_edition_id", editionId)
                    }

                    editionUpdatedFragment.setListener(object : IEditionUpdatedListener {
                        override fun onEditionUpdated(editionId: String?) {
                            forceUpdateEdition(editionId)
                        }

                        override fun onUpdateStarted() {
                            downloadEdition()
                        }

                        override fun onUpdateStatusChanged(refreshEdition: Boolean) {
                            showCurrentPageAsStandalone(refreshEdition)
                        }

                        // The dismiss block is cleared before onBackPressed so the popover can
                        // actually close.
                        override fun onUpdateFinished() {
                            mDisableTouchToDismissBlock = false
                            onBackPressed()
                        }
                    })

                    // FLAG is read only when the key exists. If present, it must be a non-null
                    // Boolean or the cast throws.
                    if (params.containsKey(ActionParam.FLAG)) {
                        updatedReformat = params[ActionParam.FLAG] as Boolean
                    }

                    editionUpdatedFragment.setUpdated(updatedReformat)
                    fragment = editionUpdatedFragment
                }

                "oldContent" -> {
                    // A missing or non-Boolean FLAG counts as not expired.
                    val expired = params[ActionParam.FLAG] as? Boolean ?: false
                    mDisableTouchToDismissBlock = true
                    val oldArticleContentFragment = FragmentOldArticle()
                    oldArticleContentFragment.mDelegate = mContentDelegate
                    mOldArticleContent = oldArticleContentFragment
                    val expiredChosen = expired
                    oldArticleContentFragment.setListener(object : IOldContentListener {
                        override fun onEditionSelected(editionGuid: String?) {
                            try {
                                // unblock reader touches before closing the popover
                                val action: Action = Action(
                                    Action.ActionName.BLOCK_READER_TOUCH_DIALOG,
                                    TAG
                                )
                                // FLAG false tells listeners to stop blocking reader touches. It
                                // is sent before onBackPressed closes the popover.
                                action.addParam(ActionParam.FLAG, false)
                                mDisableTouchToDismissBlock = false
                                SdkHolder.getSdkManager()
                                    ?.readerManager
                                    ?.actionManager
                                    ?.notify(action)
                                onBackPressed()
                                // An expired selection reloads the edition the user picked.
                                // Otherwise forceUpdateEdition(null) is called.
                                if (expiredChosen) {
                                    forceUpdateEdition(editionGuid)
                                } else {
                                    forceUpdateEdition(null)
                                }
                            } catch (e: Throwable) {
                                ReaderManager.reportError(
                                    ContentException(
                                        ContentException.ContentExceptionType.EXCEPTION,
                                        javaClass.simpleName,
                                        e
                                    )
                                )
                            }
                        }
                    })
                    if (!editionId.isNullOrEmpty()) {
                        args.putString("arg_edition_id", editionId)
                    }
                    if (!pageId.isNullOrEmpty()) {
                        args.putString("arg_pageId", pageId)
                    }
                    notifyViewShown(customView)
                    fragment = oldArticleContentFragment
                }

                else -> {
                    // This fallback requires PAGE_GUID as a String and VALUE as an Int. It reads
                    // the raw PAGE_GUID, not the pageId resolved above from PAGE.
                    isArticleMediaVisible = true

                    fragment = articleMediaFragment

                    args.putString("currentpageid", params[ActionParam.PAGE_GUID] as String)
                    args.putInt("currentpageindex", params[ActionParam.VALUE] as Int)
                }
            }

            // If fragment is null, nothing is committed. Each popover is added to the back stack
            // under its class name, so Back removes it from popoverContainer.
            fragment?.let { standaloneFragment ->
                standaloneFragment.arguments = args

                supportFragmentManager.beginTransaction()
                    .replace(ViewIds.popoverContainer, standaloneFragment)
                    .addToBackStack(standaloneFragment.javaClass.simpleName)
                    .commit()
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ContentExceptionType.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

    open fun showWorking(message: String?) {
        try {
            val params = HashMap<ActionParam, Any?>()
            params[ActionParam.CUSTOM_VIEW] = "workingDialog"
            // A null message falls back to the default "please wait" string resource. VALUE is
            // therefore always set, and the dialog always receives arg_content.
            params[ActionParam.VALUE] = message ?: getString(StringResIds.working_pleaseWait)
            showStandaloneFragment(params)
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ContentExceptionType.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

    open fun toggleCustomView(pageBrowser: Fragment, customViewName: String) {
        toggleCustomView(pageBrowser, pageBrowserContainerId, customViewName)
    }

    /**
     * Only one custom view is kept per container. The current occupant is removed and its back
     * stack entry popped before the new fragment is added, so Back returns to the reader rather
     * than to an earlier custom view.
     */
    open fun toggleCustomView(
        pageBrowser: Fragment,
        targetId: Int,
        customViewName: String
    ) {
        try {
            val fm = supportFragmentManager

            // remove the fragment currently in the target container
            val fragment = fm.findFragmentById(targetId)
            var ft = fm.beginTransaction()
            if (fragment != null) {
                ft.remove(fragment).commit()
                // popBackStackImmediate runs synchronously, so the old entry is gone before the
                // replacement transaction is built.
                fm.popBackStackImmediate()
            }

            ft = fm.beginTransaction()
            // The four fade animations cover enter, exit, pop enter and pop exit, so pressing Back
            // fades the view out too.
            ft.setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
                .replace(targetId, pageBrowser)
                .addToBackStack(null)
                .commit()

            val action = Action(
                Action.ActionName.PAGEBROWSER_VISBILITY_CHANGED,
                TAG
            )
            action.addParam(
                ActionParam.VISIBILITY,
                View.VISIBLE
            )
            action.addParam(ActionParam.FLAG, true)
            // The id is null when no content delegate is set or it has no edition. The action is
            // still sent.
            action.addParam(
                ActionParam.EDITION_GUID,
                mContentDelegate?.editionWithDefaults()?.id
            )

            // add custom param: CUSTOM_VIEW
            action.addParam(ActionParam.CUSTOM_VIEW, customViewName)
            // If no reader manager is registered yet, the visibility change is never broadcast.
            ReaderManagerHolder.getReaderManager()?.actionManager?.notify(action)
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ContentExceptionType.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

}
