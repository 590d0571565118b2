package com.sollario.timessdk.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.model.Keyline
import com.sollario.configlib.model.Padding
import com.sollario.configlib.model.StyleSettings
import com.sollario.configlib.model.ToolbarConfig
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.activity.popups.PopupContainerActivity
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.listener.Listeners
import com.sollario.reader_sdk.component.`object`.config.IConfigNavigationBar
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.reader_sdk.component.`object`.content.template.TemplateSection
import com.sollario.timessdk.sdk.SdkManager
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import com.sollario.timessdk.ui.fragment.reader.bookmark.BookmarkReader
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.EditionsBrowserFragment
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentHelperScreens
import com.sollario.timessdk.ui.widget.TemplateNavigationBar
import java.util.HashMap
import unnamed.BoolIds
import unnamed.ColorParser
import unnamed.RoundUtils
import unnamed.ReaderUtils
import unnamed.SdkHolder
import unnamed.StringResIds
import unnamed.ViewIds2

open class TemplateReaderActivity : PopupContainerActivity() {
    open var mReaderContainer: View? = null
    open var mPostLoadArticleId: String? = null
    open var mBookmarkReader: BookmarkReader? = null
    open var mSdkConfig: ConfigModel? = null

    override fun setupFooterNavBar(config: IConfigNavigationBar?, hideWhileUpdating: Boolean, usesTabs: Boolean, loadNavBar: Boolean) {
        if (config is ToolbarConfig) {
            // Only ToolbarConfig instances are remembered; other configs are passed on without
            // changing the stored one.
            mPreviousFooterConfig = config
        }
        super.setupFooterNavBar(config, hideWhileUpdating, usesTabs, loadNavBar)
    }

    override fun setupHeader(shouldUpdate: Boolean) {
        super.setupHeader(shouldUpdate)
        try {
            // Runs after super.setupHeader so the header nav bar already exists.
            if (mHeaderNavBar is TemplateNavigationBar) {
                (mHeaderNavBar as TemplateNavigationBar).setDelegate(mContentDelegate)
            }
            val padding: Padding? = mSdkConfig?.header?.padding
            if (null != padding) {
                val container: View? = mHeaderNavBar?.itemsContainer
                if (null != container) {
                    // Each side missing from the config keeps the container's current padding.
                    container.setPadding(
                            padding.left ?: container.paddingLeft,
                            padding.top ?: container.paddingTop,
                            padding.right ?: container.paddingRight,
                            padding.bottom ?: container.paddingBottom
                    )
                }
            }
            val keylineBottom: Keyline? = mSdkConfig?.header?.keylineBottom
            if (null != keylineBottom) {
                val keyline: View? = mHeaderNavBar?.keyline
                // The colour is applied even when no height is configured; only sizing and showing
                // need a height.
                keyline?.setBackgroundColor(ColorParser.parse(keylineBottom.backgroundColor))
                val params: ViewGroup.LayoutParams? = mHeaderNavBar?.keyline?.layoutParams
                if (null != keylineBottom.height) {
                    val manager: SdkManager? = SdkHolder.getSdkManager()
                    // Without an SdkManager the scale is 1, so the height is used as raw pixels.
                    val scale: Float = manager?.screenDensityScale ?: 1F
                    // Config height is scaled by density, e.g. height 2 at scale 3.0 gives 6.0
                    // before RoundUtils.round.
                    params?.height = RoundUtils.round(scale * (keylineBottom.height ?: 0))
                    // An already visible keyline needs no re-show; the return skips only the
                    // posted call.
                    if (mHeaderNavBar?.keyline?.visibility == View.VISIBLE) {
                        return
                    }
                    // Posted so the new height is applied before the keyline is shown.
                    mHeaderNavBar?.keyline?.post { showHeaderKeyline(this) }
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
    }

    override fun setupHeaderNavBar(config: IConfigNavigationBar?, hideWhileUpdating: Boolean, usesTabs: Boolean, loadNavBar: Boolean) {
        if (config is ToolbarConfig) {
            mPreviousHeaderConfig = config
        }
        super.setupHeaderNavBar(config, hideWhileUpdating, usesTabs, loadNavBar)
    }

    override fun setupMenu() {
        super.setupMenu()
        try {
            // Locked closed, so a swipe cannot open the drawer; it only opens from code.
            mMenuDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            mMenuDrawer.addDrawerListener(object : DrawerLayout.DrawerListener {
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                    try {
                        // Before setupViews has found the container, slide events are ignored.
                        val readerContainer: View = mReaderContainer ?: return
                        // Shifts the reader left by the drawer's visible width, e.g. a 300px
                        // drawer at slideOffset 0.5 moves it to -150px.
                        readerContainer.translationX = drawerView.width * slideOffset * -1
                    } catch (t: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, t))
                    }
                }

                override fun onDrawerOpened(drawerView: View) {}
                override fun onDrawerClosed(drawerView: View) {}

                override fun onDrawerStateChanged(newState: Int) {}
            })
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
    }

    override fun setupViews() {
        super.setupViews()
        try {
            mReaderContainer = findViewById(ViewIds2.reader_container)
            mPopoverContainer = findViewById(ViewIds2.popoverContainer)
            mReaderTouchBlocker = findViewById(ViewIds2.reader_touchBlocker)
            // Colour is set before the click listener so the blocker is styled before it can take
            // taps.
            updateTouchBlockerColour()
            mReaderTouchBlocker?.setOnClickListener { view -> onBlockerTouched(this, view) }
            // Posted so the browser state is restored after the container is attached and laid
            // out.
            mReaderContainer?.post { restoreBrowserStateLater(this) }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
    }

    open fun shouldLoadEdition(edition: IBrowsable?, pullout: TemplatePullout?, pnum: Int, forceLoad: Boolean) {
        try {
            // Throws ClassCastException when the reader fragment is not a TemplateReader; the
            // catch below reports it and nothing loads.
            val reader: TemplateReader = mReaderFragment as TemplateReader
            //Check what we are currently viewing... if we are browsing... stop
            val pageCollection: TemplateEdition? = reader.pageCollection

            //Check if we are already showing this edition in reader
            if (null != pageCollection && edition?.id == pageCollection.id) {
                //We are already mid reading edition
                //Still ensure we don't have force reload flagged
                if (!forceLoad) {
                    //Check if we have a pullout first
                    if (null != pullout) {
                        var s: TemplateSection? = null

                        //Get the section by id
                        val sections = pageCollection.templateSections
                        if (sections != null) {
                            for (sec: TemplateSection in sections) {
                                // First section whose guid matches the pullout's section id wins.
                                if (sec.sectionGuid == pullout.sectionid) {
                                    s = sec
                                    break
                                }
                            }
                        }

                        //Check if we found section
                        if (null != s) {
                            //Jump to pullout section
                            jumpToSection(s)
                            return
                        }
                    } else if (null != edition) {
                        //If we have pageNum loaded for this... then jump..
                        if (pnum > -1) {
                            //Jump to page
                            mReaderFragment.goToPage(pnum)
                            return
                        } else if (!TextUtils.isEmpty(mPostLoadArticleId)) {
                            val page: BaseReaderPage? =
                                    mReaderFragment.pageGroups.getPage(mPostLoadArticleId)

                            if (ReaderUtils.isDebugMode()) {
                                Log.d("PS_NavBar", "postLoadArticle: id=" + mPostLoadArticleId + ", page=" + page?.id + ", pnum=" + page?.pageNum)
                            }

                            //Check if found
                            if (null != page) {
                                //Jump to page
                                mReaderFragment.goToPage(page.pageNum)
                                return
                            }
                        } else {
                            //return to page 1
                            mReaderFragment.goToPage(1)
                            return
                        }
                    }
                    // Same edition and no forceLoad: if no pullout section, page or article
                    // matched, this still returns, so nothing reloads and the reader stays where
                    // it is.
                    return
                }
            }

            //Reset nav bar and footer bar actions
            resetToolbars()
            val options: ContentOptions = ContentOptions(mInitialContentOptions)

            //Update our pull from section id for later processing
            if (null != pullout) {
                //Update post load page section
                reader.mPostLoadPageSectionId = pullout.sectionid
            } else if (!TextUtils.isEmpty(mPostLoadPageSectionId)) {
                //Update post load page section
                reader.mPostLoadPageSectionId = mPostLoadPageSectionId
            } else if (pnum > -1) {
                options.maxAge = pnum
            } else if (null != mPostLoadArticleId && !mPostLoadArticleId!!.isEmpty()) {
                options.guid = mPostLoadArticleId
            }

            //Load selected edition
            loadContent(edition as ReaderEdition, options, mLoadListener)
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, PopupContainerActivity.TAG, t))
        }
    }

    override fun shouldOpenPageBrowserOnFirstLoad(edition: ReaderEdition): Boolean {
        // Template editions never open the page browser on first load, whatever the base class
        // decides.
        return super.shouldOpenPageBrowserOnFirstLoad(edition) && edition !is TemplateEdition
    }

    /**
     * Show the access expired page as a 1st class fragment
     **/
    open fun showAccessExpired(title: String?, description: String?) {
        try {
            val parms: HashMap<Action.ActionParam, Any?> = HashMap()
            parms[Action.ActionParam.CUSTOM_VIEW] = "accessExpired"
            // Null title or description is left out of the map, not stored as null; the
            // description goes under the POPUPS key.
            if (null != title) parms[Action.ActionParam.VALUE] = title
            if (null != description) parms[Action.ActionParam.POPUPS] = description
            showStandaloneFragment(parms)
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
    }

    open fun showBookmarks(id: String?) {
        try {
            // The page browser is hidden first so bookmarks are not shown beneath it.
            if (reader?.isPageBrowserVisible == true) {
                hidePageBrowser("MyContent")
            }
            setBookmarksVisible(true)
            val manager: SdkManager? = SdkHolder.getSdkManager()
            // Stops the reader's action delegate from observing actions while bookmarks are open;
            // a non-TemplateReader passes null.
            manager?.readerManager?.actionManager?.disableObserver((mReaderFragment as? TemplateReader)?.actionDelegate)
            notifyViewShown("OPEN_BOOKMARK")
            mBookmarkReader = this.bookmarkReader
            val bookmarks: BookmarkReader? = mBookmarkReader
            if (null != bookmarks) {
                bookmarks.mDelegate = mContentDelegate
                val args: Bundle = Bundle()
                // A null or empty id leaves "currentpageid" out of the arguments.
                if (!TextUtils.isEmpty(id)) args.putString("currentpageid", id)
                bookmarks.arguments = args
                // Added to the back stack so Back removes the bookmarks view.
                supportFragmentManager.beginTransaction().replace(bookmarksTarget, bookmarks).addToBackStack(
                        BookmarkReader::class.java.simpleName).commit()
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
    }

    open fun showCurrentPageAsStandalone(isUpdate: Boolean) {
        try {
            val action: Action = Action()
            action.name = Action.ActionName.OPEN_CUSTOM_VIEW
            // Default params are added before the custom ones below.
            SdkHolder.getSdkManager()?.readerManager?.actionManager?.addDefaultParams(action)
            action.addParam(Action.ActionParam.CUSTOM_VIEW, "oldContent")
            // With no current page or edition, the ids are passed as null.
            action.addParam(Action.ActionParam.PAGE_GUID, mReaderFragment?.currentPage?.id)
            action.addParam(Action.ActionParam.EDITION_GUID, this.currentEdition?.editionGuid)
            action.addParam(Action.ActionParam.FLAG, isUpdate)
            SdkHolder.getSdkManager()?.readerManager?.actionManager?.notify(action)
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
    }

    open fun showEditionsBrowser(customViewName: String) {
        try {
            //Get browser fragment
            val fragment: EditionsBrowserFragment = editionBrowserFragment

            //Create and pass browser args
            val args: Bundle = Bundle()
            //We don't want the browser to auto load editions
            args.putBoolean("arg_manual_load", true)

            //Apply configuration
            fragment.setShowDividers(false)
            fragment.setShowTopTitle(false)
            fragment.setShowClose(resources.getBoolean(BoolIds.browser_editions_showClose))
            fragment.setShowTabStrip(false)
            fragment.setSkipButtonsEnabled(false)
            fragment.setApplyTopMargin(false)
            fragment.setApplyItemDecoration(false)
            fragment.setSavedEdition(mCurrentEdition)

            //Apply styling
            val manager: SdkManager? = SdkHolder.getSdkManager()
            val style: StyleSettings? = manager?.configModel?.styling?.reader?.editionBrowser
            fragment.applyStyle(style)

            fragment.setHeadlineResize(false)
            val activity: TemplateReaderActivity = this

            //Register browser delegate
            fragment.setPendingAction(getEditionsForBrowser(Listeners.SimpleResult<List<*>> { list ->
                applyEditionsToBrowser(fragment, activity, list)
            }))

            //Set fragment args
            fragment.arguments = args

            //Setup click handler listener for the fragment
            fragment.setClickHandler(object : EditionsBrowserFragment.EditionBrowserClickHandler {})

            //Show fragment with custom view specified
            runOnUiThread { showCustomViewOnBrowser(activity, customViewName, fragment) }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * Show the error message screen within a 1st class fragment
     **/
    open fun showErrorMessage(title: String?, message: String?) {
        try {
            val parms: HashMap<Action.ActionParam, Any?> = HashMap()
            parms[Action.ActionParam.CUSTOM_VIEW] = "errorMessage"
            // A missing title or message falls back to the same please-wait string.
            parms[Action.ActionParam.VALUE] = title ?: getString(StringResIds.working_pleaseWait)
            parms[Action.ActionParam.EXCEPTION] = message ?: getString(StringResIds.working_pleaseWait)
            showStandaloneFragment(parms)

            //Track exception through crashlytics
            if (FirebaseApp.getApps(applicationContext).isNotEmpty()) {
                FirebaseCrashlytics.getInstance().log(javaClass.simpleName + ".showErrorMessage: " + message)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * Show the helper screens within a 1st class fragment
     **/
    open fun showHelperScreensFragment(customViewName: String) {
        try {
            val manager: SdkManager? = SdkHolder.getSdkManager()
            val helperScreens: Collection<*>? = manager?.configModel?.app?.helperScreens
            // With no helper screens configured, nothing is shown and no error is raised.
            if (null != helperScreens && !helperScreens.isEmpty()) {
                // An open menu is closed first so the helper screens are not covered.
                if (null != mMenuDrawer && mMenuDrawer.isMenuOpen) mMenuDrawer.closeMenus()
                notifyViewShown(customViewName)
                supportFragmentManager.beginTransaction().replace(ViewIds2.popoverContainer, FragmentHelperScreens()).addToBackStack(
                        FragmentHelperScreens::class.java.simpleName).commit()
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
    }
}
