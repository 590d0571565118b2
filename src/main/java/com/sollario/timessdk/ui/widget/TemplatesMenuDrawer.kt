/*
 * A settings side drawer that builds itself from a Settings menu config: item groups become tabs
 * over a pager, and sub-menus are pushed onto a second flipper page as fragments. It listens to
 * the reader's action manager. OPEN_CUSTOM_MENU actions with certain custom-view keys push a
 * SettingsMenuFragment built from a toolbar item's children, and the BackNavigationController view
 * pops one. A title stack and a fragment stack track the push depth; flipper child 0 is the root
 * and any later child holds the pushed fragments. Header and footer bars are re-stated on every
 * push, pop and open, and most methods catch Throwable and report it through
 * ReaderManager.reportError instead of throwing.
 */
package com.sollario.timessdk.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.sollario.configlib.model.ItemGroup
import com.sollario.configlib.model.Settings
import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionListener
import com.sollario.reader_sdk.component.listener.LoadingCallback
import com.sollario.reader_sdk.component.menu.PSMenuDrawer
import com.sollario.reader_sdk.component.menu.PSMenuView
import com.sollario.reader_sdk.component.`object`.config.ConfigItemState
import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.reader_sdk.component.`object`.config.IConfigNavigationBar
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.ui.adapter.SettingsPagerAdapter
import com.sollario.timessdk.ui.fragment.reader.menu.SettingsMenuFragment
import java.util.HashMap
import java.util.Stack
import unnamed.AnimResources
import unnamed.BoolIds
import unnamed.ColorParser
import unnamed.DrawableResources
import unnamed.SdkHolder
import unnamed.ViewIds2

open class TemplatesMenuDrawer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : PSMenuDrawer(context, attrs) {

    /**
     * These view fields are filled by setupViews from the inflated layout. They stay null until
     * setupMenuView sees a Settings config, or when an id is missing, so every use goes through a
     * null-safe call.
     */
    open var mToolbarHeader: TemplateNavigationBar? = null
    open var mToolbarFooter: TemplateNavigationBar? = null
    open var mTabStrip: TabLayout? = null
    open var mPager: ViewPager? = null
    open var mAdapter: SettingsPagerAdapter? = null

    open var mDrawerChildContainer: ViewGroup? = null
    open var mDrawerFlipper: ViewFlipper? = null
    /**
     * Created once in init and registered with the action manager. releaseMenu unregisters this
     * same instance, so replacing it in between would leave the old listener registered.
     */
    open var mActionListener: IActionListener? = null

    /**
     * Titles of pushed menus. A title is pushed only when the action carries TITLE, while a
     * fragment is always pushed, so this stack can be shallower than mFragmentStack.
     */
    open var mTitleStack: Stack<String?>? = null
    /**
     * Fragments added to drawer_childContainer, in push order. When this stack is empty, goBack
     * slides the flipper back to the root.
     */
    open var mFragmentStack: Stack<Fragment>? = null
    open var mHeaderDivider: View? = null

    /**
     * The generic findViewById returns whatever sits at drawer_container as a PSMenuView, so the
     * layout must place a PSMenuView at that id.
     */
    override fun createMenuView(context: Context?): PSMenuView {
        return findViewById(ViewIds2.drawer_container)
    }

    /**
     * The stacks and the listener are created only outside edit mode. In a layout preview they
     * stay null, and the null-safe calls elsewhere then do nothing.
     */
    override fun init(context: Context?) {
        super.init(context)
        try{
            if(!isInEditMode) {
                mTitleStack = Stack()
                mFragmentStack = Stack()
                gravity = GravityCompat.END

                mActionListener = IActionListener { action: Action? ->
                    handleAction(action)
                }

                // Registration followed by enabling; releaseMenu undoes these two steps in the
                // reverse order.
                ReaderManagerHolder.getReaderManager().actionManager.addObserver(mActionListener)
                ReaderManagerHolder.getReaderManager().actionManager.enableObserver(mActionListener)
            }
        }
        catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * Unregistering runs in its own try block, so a failure there is reported and
     * super.releaseMenu still runs.
     */
    override fun releaseMenu() {
        try{
            ReaderManagerHolder.getReaderManager().actionManager.disableObserver(mActionListener)
            ReaderManagerHolder.getReaderManager().actionManager.removeObserver(mActionListener)
        }
        catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
        super.releaseMenu()
    }

    /**
     * Each opening resets the drawer to the root. Pushed fragments are removed, both stacks are
     * cleared, flipper child 0 is shown and the toolbars go back to their unpushed states, all
     * before super.openMenus.
     */
    override fun openMenus() {
        try{
            mTitleStack?.clear()

            // The cast throws if the host activity is not an AppCompatActivity. The catch then
            // reports the error and skips the rest of the reset, but super.openMenus still runs.
            mFragmentStack?.forEach { fragment ->
                (activity as AppCompatActivity).supportFragmentManager.beginTransaction().remove(fragment).commit()
            }
            mFragmentStack?.clear()

            mDrawerFlipper?.displayedChild = 0

            updateToolbars(false, null)
        }
        catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
        super.openMenus()
    }

    /**
     * Left empty; the drawer's content is built in setupMenuView instead.
     */
    override fun populateMenuView() {
    }

    /**
     * Only a Settings config builds anything; any other config type leaves the drawer's views
     * unbound. setupViews runs first because the tab, pager and toolbar steps read the fields it
     * fills.
     */
    override fun setupMenuView(context: Context?) {
        super.setupMenuView(context)
        try{
            val menuConfig = menuConfig
            if (menuConfig is Settings) {
                setupViews(context)

                val groups: List<ItemGroup>? = menuConfig.itemGroups

                // Tabs and pager are set up only when there is at least one group, while the
                // header and footer are set up either way.
                if(!groups.isNullOrEmpty()) {
                    setupTabStrip(groups)
                    setupPager(groups)
                }

                setupToolbarHeader()
                setupToolbarFooter()
            }
        }
        catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * createSettingsPagerAdapter returns null when the activity is not an AppCompatActivity, and
     * then the safe calls set nothing. A menu item selected in the pager is forwarded to
     * addMenuView with this drawer's menuView.
     */
    open fun setupPager(itemGroups: List<ItemGroup>?) {
        try {
            if(!itemGroups.isNullOrEmpty()) {
                mAdapter = createSettingsPagerAdapter()
                // toMutableList makes a new list, so the adapter does not share the config's list
                // instance.
                mAdapter?.itemGroups = itemGroups.toMutableList()
                mAdapter?.menuListener = object : SettingsPagerAdapter.MenuRecyclerListener {
                    override fun onMenuItemSelected(action: String?, customView: View?) {
                        addMenuView(menuView, action, customView)
                    }
                }

                mPager?.let { pager ->
                    pager.adapter = mAdapter
                }
            }
        }
        catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * The strip is shown only for two or more groups: one group hides it with GONE, three show it.
     * Visibility is written only when it differs from the current value.
     */
    open fun setupTabStrip(itemGroups: List<ItemGroup>?) {
        try {
            if(!itemGroups.isNullOrEmpty() && itemGroups.size > 1) {
                if(mTabStrip?.visibility != View.VISIBLE) {
                    mTabStrip?.visibility = View.VISIBLE
                }
            }
            else {
                if(mTabStrip?.visibility != View.GONE) {
                    mTabStrip?.visibility = View.GONE
                }
            }

            mTabStrip?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The tab text is found by searching the tab's view tree. The selected tab's
                    // text turns bold and the unselected tab's text returns to normal, and each
                    // selection also reports a SHOWN_VIEW action.
                    findTextView(tab?.view)?.let { tv ->
                        tv.setTypeface(null, Typeface.BOLD)
                    }
                    reportShownView()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    findTextView(tab?.view)?.let { tv ->
                        tv.setTypeface(null, Typeface.NORMAL)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    // Purposedly blank
                }
            })

            val brandColor = SdkHolder.sdkManager?.configModel?.app?.theme?.brandColor
            // mutate() gives this drawable its own state, so the colour filter does not tint other
            // users of the same resource.
            val indicator: Drawable? = ContextCompat.getDrawable(context, DrawableResources.custom_tab_indicator)?.mutate()

            // Without a brand colour the indicator keeps its own colour.
            if (!brandColor.isNullOrEmpty()) indicator?.setColorFilter(PorterDuffColorFilter(ColorParser.parseColor(brandColor), PorterDuff.Mode.SRC_ATOP))
            mTabStrip?.setSelectedTabIndicator(indicator)

            val secondaryColor = SdkHolder.sdkManager?.configModel?.app?.theme?.secondaryColor
            // Integer.MAX_VALUE asks getColorOrDefault for its own colour when the theme has none.
            val accentSecondaryColor = if (!secondaryColor.isNullOrEmpty()) ColorParser.parseColor(secondaryColor) else Integer.MAX_VALUE

            // Unselected tabs use reader_text_secondary, falling back to the theme's secondary
            // colour; the selected tab uses reader_text_primary. Both are black when there is no
            // stylingManager.
            val textColor = ReaderManagerHolder.getReaderManager().stylingManager?.getColorOrDefault("reader_text_secondary", accentSecondaryColor) ?: Color.BLACK
            val primaryColor = ReaderManagerHolder.getReaderManager().stylingManager?.getColor2("reader_text_primary") ?: Color.BLACK

            mTabStrip?.setTabTextColors(textColor, primaryColor)

            ReaderManagerHolder.getReaderManager().stylingManager?.setViewBackgroundColor(mTabStrip, "reader_primary")
        }
        catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * Looks up the drawer's children by id. The divider becomes INVISIBLE rather than GONE when
     * the flag is off, so it still takes up its space in the layout.
     */
    open fun setupViews(context: Context?) {
        try {
            mToolbarHeader = findViewById(ViewIds2.drawer_toolbar_header)
            mToolbarFooter = findViewById(ViewIds2.drawer_toolbar_footer)
            mTabStrip = findViewById(ViewIds2.drawer_itemGroups)
            mPager = findViewById(ViewIds2.drawer_pager)
            mDrawerChildContainer = findViewById(ViewIds2.drawer_childContainer)
            mDrawerFlipper = findViewById(ViewIds2.drawer_viewFlipper)
            mHeaderDivider = findViewById(ViewIds2.divider)

            if(resources.getBoolean(BoolIds.flag_settings_showDividers)) {
                mHeaderDivider?.visibility = View.VISIBLE
            }
            else {
                mHeaderDivider?.visibility = View.INVISIBLE
            }
        }
        catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * Three outcomes. With no bar view or no header config, nothing happens. With items, the bar
     * is set up and given its layout height. With zero items, hiding is posted to the view's queue
     * so that it runs after the current pass. This is called again from updateToolbars, so the bar
     * is rebuilt after every state change.
     */
    open fun setupToolbarHeader() {
        try {
            if(mToolbarHeader != null) {
                if(menuConfig?.header != null) {
                    if(menuConfig.header.items.getItemCount() > 0) {
                        // Only an explicit pixel height is passed on. MATCH_PARENT (-1) and
                        // WRAP_CONTENT (-2) fail the > 0 test, and the bar keeps its own height.
                        val height = mToolbarHeader?.layoutParams?.height ?: 0
                        if(height > 0) {
                            mToolbarHeader?.setBarHeight(height)
                        }

                        // The callback ignores both success and failure, so setup errors reported
                        // this way have no effect here.
                        mToolbarHeader?.setupNavBar(menuConfig.header, object : LoadingCallback {
                            override fun loaded(success: Boolean) {
                            }

                            override fun failed(exception: ContentException?) {
                            }
                        })
                    }
                    else {
                        mToolbarHeader?.post {
                            try {
                                mToolbarHeader?.hideToolbar(true)
                            }
                            catch (t: Throwable) {
                                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
                            }
                        }
                    }
                }
            }
        }
        catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * Mirrors setupToolbarHeader, using the footer config and mToolbarFooter.
     */
    open fun setupToolbarFooter() {
        try {
            if(mToolbarFooter != null) {
                if(menuConfig?.footer != null) {
                    if(menuConfig.footer.items.getItemCount() > 0) {
                        val height = mToolbarFooter?.layoutParams?.height ?: 0
                        if(height > 0) {
                            mToolbarFooter?.setBarHeight(height)
                        }

                        mToolbarFooter?.setupNavBar(menuConfig.footer, object : LoadingCallback {
                            override fun loaded(success: Boolean) {
                            }

                            override fun failed(exception: ContentException?) {
                            }
                        })
                    }
                    else {
                        mToolbarFooter?.post {
                            try {
                                mToolbarFooter?.hideToolbar(true)
                            }
                            catch (t: Throwable) {
                                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
                            }
                        }
                    }
                }
            }
        }
        catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * Acts only when MEDIA_OBJECT holds a ToolbarItem with non-null items; otherwise the call does
     * nothing. It pushes the optional title and the new fragment, re-states the toolbars as
     * pushed, adds the fragment and then slides to the child page.
     */
    open fun openCustomMenu(params: HashMap<Action.ActionParam, Any>) {
        try {
            if(params.containsKey(Action.ActionParam.MEDIA_OBJECT)) {
                val toolbarItem: ToolbarItem? = params[Action.ActionParam.MEDIA_OBJECT] as? ToolbarItem

                if(toolbarItem != null && toolbarItem.items != null) {
                    val fragment: SettingsMenuFragment = createSettingsMenuFragment()
                    fragment.setMenuItems(toolbarItem.items.toMutableList<Any>())

                    if(params.containsKey(Action.ActionParam.TITLE)) {
                        val title: String? = params[Action.ActionParam.TITLE] as? String
                        mTitleStack?.push(title)
                    }
                    mFragmentStack?.push(fragment)

                    // Toolbars are updated before the fragment is added, so a ChangeTitle item
                    // already shows the pushed title from params.
                    updateToolbars(true, params)
                    (activity as AppCompatActivity).supportFragmentManager.beginTransaction().add(ViewIds2.drawer_childContainer, fragment).commit()

                    // Only the first push moves off the root. Later pushes add fragments to the
                    // same container, and the flipper stays where it is.
                    showNextView()
                }
            }
        }
        catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * Flips only when the current view is child 0. A second push while child 1 is showing leaves
     * the flipper alone.
     */
    open fun showNextView() {
        try {
            val drawerFlipper = mDrawerFlipper
            if (drawerFlipper != null) {
                val displayedChild = drawerFlipper.indexOfChild(mDrawerFlipper?.currentView)
                if (displayedChild == 0) {
                    mDrawerFlipper?.setInAnimation(
                        context,
                        AnimResources.fab_slide_in_from_right
                    )
                    mDrawerFlipper?.setOutAnimation(context, AnimResources.fab_slide_out_to_left)
                    mDrawerFlipper?.showNext()
                }
            }
        }
        catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * Past the root, this pops one fragment; at the root it closes the drawer. When params lack
     * TITLE, the current title is popped and the new top is copied into params so the toolbar
     * shows the parent's title. For example, titles [A, B] become [A], with TITLE=A in params. A
     * TITLE already in params leaves the stack untouched.
     */
    open fun goBack(params: HashMap<Action.ActionParam, Any>?) {
        try {
            if (canGoBack()) {
                if (params != null && !params.containsKey(Action.ActionParam.TITLE)) {
                    if (!mTitleStack.isNullOrEmpty()) {
                        mTitleStack?.pop()
                    }
                    if (!mTitleStack.isNullOrEmpty()) {
                        val existingTitle: String? = mTitleStack?.peek()
                        params[Action.ActionParam.TITLE] = existingTitle as Any
                    }
                }

                var fragmentToRemove: Fragment? = null
                if (mFragmentStack != null) {
                    fragmentToRemove = mFragmentStack?.pop()
                }
                // The popped fragment is removed. This then counts the fragments left after the
                // pop: with at least one left, the flipper stays on the child view; with none left,
                // it slides back to the root and the toolbars return to their unpushed state.
                if (fragmentToRemove != null) {
                    (activity as AppCompatActivity).supportFragmentManager.beginTransaction().remove(fragmentToRemove).commit()
                }
                if ((mFragmentStack?.size ?: 0) == 0) {
                    updateToolbars(false, params)
                    mDrawerFlipper?.setInAnimation(context, AnimResources.fab_slide_in_from_left)
                    mDrawerFlipper?.setOutAnimation(context, AnimResources.fab_slide_out_to_right)
                    mDrawerFlipper?.showPrevious()
                }
            } else {
                closeMenus()
            }
        }
        catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * A depth-first search that returns the first TextView in child order. The view itself is
     * returned when it is a TextView; any other view, or null, gives null.
     */
    open fun findTextView(tab: View?): TextView? {
        try {
            if (tab is ViewGroup) {
                val childTab: ViewGroup = tab
                var i = 0
                val size = childTab.childCount
                while (i < size) {
                    val child: View? = childTab.getChildAt(i)
                    val childTextView = findTextView(child)
                    if (childTextView != null) {
                        return childTextView
                    }
                    i++
                }
            } else if (tab is TextView) {
                return tab
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
        return null
    }

    /**
     * True only when the flipper shows a child after index 0. A missing flipper counts as being at
     * the root.
     */
    open fun canGoBack(): Boolean {
        return (mDrawerFlipper?.displayedChild ?: 0) > 0
    }

    /**
     * Items whose configured state equals "ShowWhenPushed" become ACTIVE when hasPushed is true.
     * Each bar's item states are updated before that bar is rebuilt, so the rebuilt bar reflects
     * the new states.
     */
    open fun updateToolbars(hasPushed: Boolean, params: HashMap<Action.ActionParam, Any>?) {
        try {
            val state = if(hasPushed) "ShowWhenPushed" else ""

            setupNavigationBar(menuConfig.header, state, mToolbarHeader, params)
            setupToolbarHeader()

            setupNavigationBar(menuConfig.footer, state, mToolbarFooter, params)
            setupToolbarFooter()
        }
        catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * Updates the left, middle and right item groups in turn, and only when the bar config has at
     * least one item.
     */
    open fun setupNavigationBar(navigationBarConfig: IConfigNavigationBar?, stateShowWhenPushed: String, navigationBar: TemplateNavigationBar?, params: HashMap<Action.ActionParam, Any>?) {
        try {
            val items = navigationBarConfig?.items

            if(items != null && items.getItemCount() > 0) {
                updateItemStates(items.left, stateShowWhenPushed, params)
                updateItemStates(items.middle, stateShowWhenPushed, params)
                updateItemStates(items.right, stateShowWhenPushed, params)
            }
        }
        catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * Recursive over sub-items. Each item is cast to ToolbarItem; any other IConfigItem throws,
     * the throw is reported, and the remaining items are left unchanged. A ChangeTitle item gets
     * the TITLE from params as the label of its current state only, and a non-string TITLE sets
     * that label to null.
     */
    open fun updateItemStates(configItems: List<IConfigItem?>?, stateShowWhenPushed: String, params: HashMap<Action.ActionParam, Any>?) {
        try {
            configItems?.forEach { configItem ->
                val toolbarItem: ToolbarItem = configItem as ToolbarItem

                // For example, with "ShowWhenPushed" as the match value, an item whose state is
                // "ShowWhenPushed" becomes ACTIVE, and every other item becomes DEFAULT.
                toolbarItem.currentState = if(toolbarItem.state == stateShowWhenPushed) {
                    ConfigItemState.ConfigItemStateType.ACTIVE
                }
                else {
                    ConfigItemState.ConfigItemStateType.DEFAULT
                }

                if(toolbarItem.action == "ChangeTitle" && params != null && params.containsKey(Action.ActionParam.TITLE)) {
                    val existingTitle: String? = params[Action.ActionParam.TITLE] as? String
                    val configItemState: ConfigItemState? = toolbarItem.itemStates?.get(toolbarItem.currentState)

                    configItemState?.label = existingTitle
                }

                toolbarItem.items?.let { subItems ->
                    if(subItems.isNotEmpty()) {
                        updateItemStates(subItems, stateShowWhenPushed, params)
                    }
                }
            }
        }
        catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    open fun createSettingsMenuFragment(): SettingsMenuFragment {
        return SettingsMenuFragment()
    }

    /**
     * Returns null when the host activity is not an AppCompatActivity.
     */
    open fun createSettingsPagerAdapter(): SettingsPagerAdapter? {
        return (activity as? AppCompatActivity)?.supportFragmentManager?.let {
            SettingsPagerAdapter(it)
        }
    }

    /**
     * Sends an action only while the menu is open. The action carries the manager's default
     * params, plus the selected tab's text as CUSTOM_VIEW when that text exists.
     */
    open fun reportShownView(){
        try {
            if (isMenuOpen) {
                val action = Action(Action.ActionName.SHOWN_VIEW, javaClass.simpleName)
                SdkHolder.sdkManager?.readerManager?.actionManager?.addDefaultParams(action)

                mTabStrip?.let { strip ->
                    strip.getTabAt(strip.selectedTabPosition)?.text?.let { title ->
                        action.addParam(Action.ActionParam.CUSTOM_VIEW, title)
                    }
                }

                SdkHolder.sdkManager?.readerManager?.actionManager?.notify(action)
            }
        }
        catch(t:Throwable){
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * All seven listed custom-view names route to openCustomMenu, and any other name is ignored.
     * Back navigation comes through OPEN_CUSTOM_VIEW with BackNavigationController. This method
     * always returns false, even after an action has been handled.
     */
    open fun handleAction(action: Action?): Boolean {
        try {
            when (action?.name) {
                Action.ActionName.OPEN_CUSTOM_MENU -> {
                    val params = action?.params
                    if (params != null && params.containsKey(Action.ActionParam.CUSTOM_VIEW)) {
                        val customViewObj = params[Action.ActionParam.CUSTOM_VIEW]
                        // A CUSTOM_VIEW value that is not a String, or is an empty String, is
                        // ignored.
                        if (customViewObj is String && !TextUtils.isEmpty(customViewObj as CharSequence?)) {
                            val customView = customViewObj
                            when (customView) {
                                "submenu" -> {
                                    openCustomMenu(params)
                                }
                                "textsize" -> {
                                    openCustomMenu(params)
                                }
                                "appShortCode" -> {
                                    openCustomMenu(params)
                                }
                                "editionStorage" -> {
                                    openCustomMenu(params)
                                }
                                "developer" -> {
                                    openCustomMenu(params)
                                }
                                "radioGroup" -> {
                                    openCustomMenu(params)
                                }
                                "data" -> {
                                    openCustomMenu(params)
                                }
                            }
                        }
                    }
                }
                Action.ActionName.OPEN_CUSTOM_VIEW -> {
                    val params = action?.params
                    if (params != null && params.containsKey(Action.ActionParam.CUSTOM_VIEW)) {
                        val customViewObj = params[Action.ActionParam.CUSTOM_VIEW]
                        if (customViewObj is String && !TextUtils.isEmpty(customViewObj as CharSequence?)) {
                            val customView = customViewObj
                            when (customView) {
                                "BackNavigationController" -> {
                                    goBack(params)
                                }
                            }
                        }
                    }
                }
                else -> {}
            }
        }
        catch(t:Throwable){
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }

        return false
    }
}
