package com.sollario.timessdk.ui.fragment.reader.menu

import android.content.res.Configuration
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionListener
import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.reader_sdk.component.`object`.config.ConfigItemState
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.timessdk.ui.adapter.SettingsPagerAdapter
import unnamed.BoolIds
import unnamed.ActionConfig
import unnamed.CryptoUtils
import unnamed.DimenResources
import unnamed.LayoutIds6
import unnamed.SdkHolder
import unnamed.MenuAdapter
import unnamed.ToolbarSpanSizeLookup
import unnamed.ViewIds
import unnamed.ViewIds2

/**
 * SettingsMenuFragment
 *
 * Fragment that lists the settings menu items and shows the app version.
 */
open class SettingsMenuFragment : BaseFragment() {

    private var title: String? = null
    private var menuItems: MutableList<Any>? = null
    private var menuListener: SettingsPagerAdapter.MenuRecyclerListener? = null
    open var mRecyclerView: RecyclerView? = null
    private var adapter: MenuAdapter? = null
    open var mLayoutManager: RecyclerView.LayoutManager? = null
    private var versionText: AppCompatTextView? = null
    open var mActionListener: IActionListener? = null


    //region Boilerplate Getters/Setters


    /**
     * Returns the adapter used to display items to the user.
     */
    open fun getAdapter(): MenuAdapter? {
        return adapter
    }


    /**
     * Returns a list of menu items to set up to be displayed within the fragment.
     */
    open fun getMenuItems(): MutableList<Any>? {
        return menuItems
    }


    /**
     * Returns the listener that is given the title and the recycler view once the views are set up.
     */
    open fun getMenuListener(): SettingsPagerAdapter.MenuRecyclerListener? {
        return menuListener
    }


    /**
     * Returns the title of the fragment.
     */
    open fun getTitle(): String? {
        return title
    }


    /**
     * Returns the text view that displays the version of the app.
     */
    open fun getVersionText(): AppCompatTextView? {
        return versionText
    }


    /**
     * Returns the main layout resource for the fragment.
     */
    override fun getLayout(): Int {
        return LayoutIds6.fragment_settings_menu
    }


    /**
     * Assigns the listener that is given the title and the recycler view once the views are set up.
     */
    open fun setMenuListener(listener: SettingsPagerAdapter.MenuRecyclerListener?) {
        this.menuListener = listener
    }


    /**
     * Assigns a list of menu items to set up to be displayed within the fragment.
     */
    open fun setMenuItems(items: MutableList<Any>?) {
        this.menuItems = items
    }


    /**
     * Assigns the title for the fragment.
     */
    open fun setTitle(title: String?) {
        this.title = title
    }


    /**
     * Assigns the adapter used to display items to the user.
     */
    open fun setAdapter(adapter: MenuAdapter?) {
        this.adapter = adapter
    }


    /**
     * Assigns the text view that displays the version of the app.
     */
    open fun setVersionText(textView: AppCompatTextView?) {
        this.versionText = textView
    }


    //endregion


    //region Lifecycle functions


    /**
     * Sets up views and registers the action listener.
     */
    override fun setupViews(root: View?) {
        super.setupViews(root)
        try {
            if (root != null) {
                mRecyclerView = root.findViewById<RecyclerView>(ViewIds2.settings_menu_recycler)

                val showDividers = root.context?.resources?.getBoolean(BoolIds.flag_settings_showDividers) ?: false
                // Dividers are only added when the recycler view has no decorations yet, so
                // running setup again does not stack another divider on top of the first.
                if (showDividers && (mRecyclerView?.itemDecorationCount ?: 0 == 0)) {
                    mRecyclerView?.addItemDecoration(DividerItemDecoration(root.context, DividerItemDecoration.VERTICAL))
                }

                // The listener receives the recycler view as found here, which is null if the
                // layout has no view with that id.
                getMenuListener()?.onMenuItemSelected(getTitle(), mRecyclerView)

                setVersionText(root.findViewById<AppCompatTextView>(ViewIds2.settings_menu_versionText))
                // Shows "Version " followed by the value from getAppVersion.
                getVersionText()?.text = "Version " + CryptoUtils.getAppVersion(root.context)

                // Styling runs after the version text is found, so that text view can be coloured
                // too.
                applyStyling()

                getVersionText()?.setOnClickListener { v ->
                    SdkHolder.sdkManager?.handleVersionClicked(v)
                }

                //  Listen for reader actions
                ReaderManagerHolder.getReaderManager()?.actionManager?.removeObserver(mActionListener)
                mActionListener = IActionListener {
                    // Delegates to the open handledAction so subclasses can change how actions are
                    // handled.
                    return@IActionListener handledAction(it)
                }
                // This registration is undone in onDestroy and is disabled and enabled again in
                // onPause and onResume.
                ReaderManagerHolder.getReaderManager()?.actionManager?.addObserver(mActionListener)
            }
        } catch (th: Throwable) {
            // Errors are reported rather than rethrown, so a failure part way leaves the remaining
            // views unset.
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, th))
        }
    }

    /**
     * Sets up the layout manager, the item decorations and the adapter.
     */
    override fun setupComponents() {
        super.setupComponents()
        try {
            // Without a recycler view no adapter is created, so later refresh calls on the adapter
            // do nothing.
            if (mRecyclerView != null) {
                setupLayoutManager()
                addDividers()
                setupAdapter()
            }
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, th))
        }
    }


    //endregion


    //region Miscellaneous Functions


    /**
     * Reacts to actions sent by the reader. Always returns false.
     */
    open fun handledAction(action: Action?): Boolean {
        if (action != null) {
            try {
                when (action.name) {
                    Action.ActionName.TOGGLE_MENU,
                    Action.ActionName.LOGIN_SUCCESS,
                    Action.ActionName.ORIENTATION_CHANGED,
                    Action.ActionName.LOGIN_LOGOUT,
                    Action.ActionName.UPDATE_SETTING,
                    Action.ActionName.OPEN_CUSTOM_VIEW -> {
                        if (action.name == Action.ActionName.OPEN_CUSTOM_VIEW) {
                            if (action.params?.containsKey(Action.ActionParam.CUSTOM_VIEW) == true) {
                                // Only a custom view param equal to "Settings" refreshes the list;
                                // other custom views, or a missing or non-String param, are
                                // ignored.
                                if (action.params?.get(Action.ActionParam.CUSTOM_VIEW) as? String == "Settings") {
                                    // The refresh is posted to the recycler view's queue rather
                                    // than run inside the observer callback. If there is no
                                    // recycler view, nothing is refreshed.
                                    mRecyclerView?.post {
                                        try {
                                            getAdapter()?.notifyDataSetChanged()
                                        } catch (th: Throwable) {
                                            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, th))
                                        }
                                    }
                                }
                            }
                        } else {
                            mRecyclerView?.post {
                                try {
                                    getAdapter()?.notifyDataSetChanged()
                                } catch (th: Throwable) {
                                    ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, th))
                                }
                            }
                        }
                    }
                    Action.ActionName.TOOLBAR_CHANGED -> {
                        // Keeps the adapter's current items as the menu items so a later
                        // setupAdapter shows the same list. Without an adapter the existing menu
                        // items are kept.
                        setMenuItems(getAdapter()?.getItems() ?: getMenuItems())
                    }
                    else -> {}
                }
            } catch (th: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, th))
            }
        }
        // Every path returns false, so the action is never reported as handled by this fragment.
        return false
    }


    /**
     * Called when a menu item is tapped by the user. Determines which action to perform based on the
     * data associated with the item.
     */
    open fun onItemClick(view: View?) {
        try {
            if (view != null) {
                // Only an Int tag is used as a position; views without one are ignored.
                val index = view.getTag(ViewIds.tag_metaPosition)
                if (index is Int) {
                    val items = getAdapter()?.getItems()

                    val itemAtTappedIndex: IConfigItem? = if (items != null) {
                        // An index past the end of the list, or an element that is not an
                        // IConfigItem, throws here and is reported by the catch below instead of
                        // crashing the tap.
                        items[index] as IConfigItem?
                    } else null

                    if (itemAtTappedIndex is ToolbarItem) {
                        val itemState: ConfigItemState? = itemAtTappedIndex.currentItemState

                        val action: ActionConfig? = itemState?.action

                        // Items whose current state has no action do nothing when tapped.
                        if (action != null) {
                            val a = Action(action)
                            a.origin = javaClass.simpleName
                            a.addParam(Action.ActionParam.MEDIA_OBJECT, itemAtTappedIndex)
                            ReaderManagerHolder.getReaderManager().actionManager.notify(a)
                        }
                    }
                }
            }
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, th))
        }
    }


    /**
     * Sets up the adapter to be displayed in the RecyclerView.
     */
    open fun setupAdapter() {
        try {
            setAdapter(MenuAdapter(null, null, null))
            getAdapter()?.setItemClickListener { view -> onItemClick(view) }
            // A null menu list is passed on to the adapter unchanged.
            getAdapter()?.setItems(getMenuItems())
            mRecyclerView?.adapter = getAdapter()
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, th))
        }
    }


    /**
     * Sets the layout manager for the recycler view containing the settings.
     */
    open fun setupLayoutManager() {
        try {
            mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            mRecyclerView?.layoutManager = mLayoutManager
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, th))
        }
    }


    /**
     * Removes all item decorations from a recycler view.
     */
    fun clearItemDecorations(recyclerView: RecyclerView) {
        // Always removing index 0 avoids skipping entries as the remaining decorations shift down.
        while (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
    }


    /**
     * Adds the padding item decoration when the recycler view has no decorations yet.
     */
    open fun addDividers() {
        try {
            val recyclerView = mRecyclerView
            // Any decoration already present, such as a divider added in setupViews, keeps the
            // padding decoration from being added, so the two are not combined.
            if (recyclerView != null && recyclerView.itemDecorationCount == 0) {
                val padding = resources.getDimensionPixelSize(DimenResources.padding_large)
                recyclerView.addItemDecoration(ToolbarSpanSizeLookup(0, padding, false, padding))
            }
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, th))
        }
    }


    /**
     * Applies the reader colours to the root view, the recycler view and the version text.
     */
    open fun applyStyling() {
        try {
            SdkHolder.sdkManager?.readerManager?.stylingManager?.setViewBackgroundColor(mRootView,
                    "reader_primary")
            SdkHolder.sdkManager?.readerManager?.stylingManager?.setViewBackgroundColor(mRecyclerView,
                    "reader_primary")
            SdkHolder.sdkManager?.readerManager?.stylingManager?.setTextColor2(getVersionText(),
                    "reader_text_primary")
            SdkHolder.sdkManager?.readerManager?.stylingManager?.setViewBackgroundColor(getVersionText(),
                    "reader_primary")
        } catch (ex: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
        }
    }


    //endregion


    //region Callback Functions


    /**
     * Called when configuration changes (e.g. screen orientation is changed).
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            applyStyling()
            val showDividers: Boolean = mRecyclerView?.context?.resources?.getBoolean(BoolIds.flag_settings_showDividers) ?: false
            if (showDividers) {
                // Clearing first means a configuration change leaves exactly one divider instead
                // of adding one more on every rotation.
                mRecyclerView?.let { clearItemDecorations(it) }
                if ((mRecyclerView?.itemDecorationCount ?: 0) == 0) {
                    mRecyclerView?.addItemDecoration(DividerItemDecoration(mRecyclerView?.context, DividerItemDecoration.VERTICAL))
                }
            }
            // Rebinds every row so the items pick up resources for the new configuration.
            getAdapter()?.notifyDataSetChanged()
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, th))
        }
    }


    /**
     * Releases the adapter and removes the action observer.
     */
    override fun onDestroy() {
        try {
            if (getAdapter() != null) {
                getAdapter()?.onAdapterDestroyed()
            }
            // The observer is removed before super.onDestroy, so no action arrives once the
            // fragment is destroyed.
            ReaderManagerHolder.getReaderManager()?.actionManager?.removeObserver(mActionListener)
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, th))
        }
        super.onDestroy()
    }


    /**
     * Disables the action observer while the fragment is paused.
     */
    override fun onPause() {
        try {
            // The observer is disabled before super.onPause, so no action reaches the list while
            // the fragment is paused.
            ReaderManagerHolder.getReaderManager()?.actionManager?.disableObserver(mActionListener)
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, th))
        }
        super.onPause()
    }


    /**
     * Enables the action observer again when the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        try {
            // The observer is enabled only after super.onResume has completed.
            ReaderManagerHolder.getReaderManager()?.actionManager?.enableObserver(mActionListener)
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, th))
        }
    }


    //endregion
}
