/*
 * Provides a base screen with a row of tabs above a content area and a sort menu opened from a
 * side button. setupViews finds the views, makes the selected tab's label bold and calls
 * updateContent on each selection, and sets a minimum width on every label. setupComponents then
 * restores the last selected tab index and loads content. That index lives in mLastSelected; it is
 * written to both the saved-state bundle and shared preferences, and read back from both.
 * Subclasses supply the sort and delete actions and the real content update, while colours come
 * from the string fields and the reader styling manager.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.tab

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.tabs.TabLayout
import com.sollario.psreadersdkcontainer.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.BaseFragment

import unnamed.ColorParser
import unnamed.LocalizedStrings
import unnamed.NewsstandManager
import unnamed.AppPreferencesKt.getPreferences

/**
 * The restore in setupComponents only selects a tab if setupViews has already set
 * mContentSelectorTabs; the three click hooks below are empty here and are meant to be overridden.
 */
abstract class TabbedContentFragment : BaseFragment() {

    open var mContentSelectorTabs: TabLayout? = null
    open var mFragmentContainer: ViewGroup? = null
    open var mRightTab: View? = null

    open var mSortMenuPopup: PopupWindow? = null

    /**
     * When this equals "bookmarksFragment", the second sort option reads as order by bookmarked
     * instead of order by downloaded.
     */
    open var mCurrentTabTag: String? = null

    var mTabFontFace : Typeface? = null
    /**
     * -1 means no tab has been recorded yet. The value is stored under the runtime class's simple
     * name plus "lastSelectedTag", so each subclass keeps its own index.
     */
    open var mLastSelected = -1
    open var mIgnoreFirstSet = false

    /**
     * The colour strings are parsed by ColorParser; a null or empty value skips the styling step
     * that uses it.
     */
    var tabContainerColour : String? = null

    var inactiveTabTextColour : String? = null

    var tabTextColour : String? = null

    var brandColour : String? = null

    var brandColourDark : String? = null


    open fun onOrderByDateClicked() {
    }

    open fun onOrderByDBTimeStampClicked() {
    }

    open fun onDeleteAllClicked() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if(savedInstanceState != null) {
            try {
                // Bundle.getInt returns 0 when the key is absent, so a bundle without the key
                // restores the first tab rather than -1.
                mLastSelected = savedInstanceState.getInt(this::class.java.simpleName + "lastSelectedTag")
                mIgnoreFirstSet = true
            } catch(ex: Throwable){
                ex.printStackTrace()
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(this::class.java.simpleName + "lastSelectedTag", mLastSelected)
        // commit writes the preference synchronously, so setupComponents can read the index back
        // even when no bundle is delivered.
        getPreferences().edit().putInt(this::class.java.simpleName + "lastSelectedTag", mLastSelected).commit()
        super.onSaveInstanceState(outState)
    }

    override fun setupComponents() {
        super.setupComponents()
        try {
            // The stored preference takes priority over the bundle value, which is only the
            // fallback. For example, a bundle value of 2 and a stored value of 1 gives 1.
            mLastSelected = getPreferences().getInt(this::class.java.simpleName + "lastSelectedTag", mLastSelected)
            if (mLastSelected != -1) {
                // An index outside the tab count makes getTabAt return null, so nothing is
                // selected.
                mContentSelectorTabs?.getTabAt(mLastSelected)?.select()
            }

            // This runs even when no index was restored, so content still loads for whichever tab
            // is selected.
            updateContent()
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    override fun setupViews(root: View?) {
        super.setupViews(root)
        try {
            if (root != null) {
                mFragmentContainer = root.findViewById(R.id.sollaRio_contentTarget) as ViewGroup?
                mContentSelectorTabs = root.findViewById(R.id.sollaRio_contentSelectorTabs) as TabLayout?
                mRightTab = root.findViewById(R.id.sollaRio_rightTab)
                mRightTab?.setOnClickListener { v -> showSortMenuPopup(v) }
                if (mContentSelectorTabs != null) {
                    // Selection changes only the labels' typeface; label colours are set
                    // separately in setTabTextColour.
                    mContentSelectorTabs?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabReselected(tab: TabLayout.Tab?) {}

                        override fun onTabUnselected(tab: TabLayout.Tab?) {
                            findTextView(tab?.view)?.apply {
                                this.isAllCaps = false

                                this.setTypeface(mTabFontFace, Typeface.NORMAL)
                            }
                        }

                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            findTextView(tab?.view)?.apply {
                                this.isAllCaps = false
                                this.setTypeface(mTabFontFace, Typeface.BOLD)
                            }
                            // Reselecting the current tab does not reach this call, so content is
                            // not reloaded in that case.
                            updateContent()
                        }
                    })

                    if (mContentSelectorTabs != null) {
                        for (i in 0 until mContentSelectorTabs!!.tabCount) {
                            val tab = mContentSelectorTabs!!.getTabAt(i)
                            val tabLabel: TextView? = findTextView(tab?.view)
                            // Min width is measured with the bold typeface used for a selected tab
                            if (tabLabel != null) {

                                tabLabel.isAllCaps = false
                                // The label is forced to one line so it is drawn on the single
                                // line whose width is measured below.
                                tabLabel.isSingleLine = true
                                tabLabel.maxLines = 1
                                tabLabel.setLines(1)

                                val textPaint: TextPaint? = tabLabel.paint
                                // A copy of the label's paint keeps its text size and other
                                // settings while only the typeface is swapped, which leaves the
                                // label's own paint unchanged.
                                val boldTextPaint = TextPaint(textPaint)

                                boldTextPaint.setTypeface(Typeface.create(mTabFontFace, Typeface.BOLD))

                                // toInt truncates the measured width: bold text measuring 87.6 px
                                // gives a minWidth of 87.
                                tabLabel.minWidth = boldTextPaint.measureText(tabLabel.text.toString()).toInt()
                            }
                        }
                    }
                }
                // Colours are applied only after the tabs and labels have been found.
                applyColourScheme()
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }


    override fun doOnPostResume(isInitialized: Boolean) {
        super.doOnPostResume(isInitialized)
        try {
            // The styling manager's colours are read again on each post-resume and replace those
            // applied earlier.
            applyColourScheme()
        } catch(ex: Throwable){
            ex.printStackTrace()
        }
    }

    override fun onDestroyView() {
        // The popup is dismissed before the view it is anchored to goes away, and the reference is
        // cleared.
        mSortMenuPopup?.dismiss()
        mSortMenuPopup = null
        super.onDestroyView()
    }

    open fun applyColourScheme() {
        try {
            val stylingManager = ReaderManagerHolder.getReaderManager().stylingManager

            // TextUtils.isEmpty treats null and "" alike, so the !! below only runs on a non-empty
            // string.
            if(!TextUtils.isEmpty(tabContainerColour)) {
                val containerColour = ColorParser.parseColor(tabContainerColour!!)
                stylingManager?.setViewBackground(mRootView, "reader_primary", containerColour)
                stylingManager?.setViewBackground(mContentSelectorTabs, "reader_primary", containerColour)
            }

            if(mContentSelectorTabs != null) {
                stylingManager?.apply{
                    mContentSelectorTabs?.apply {
                        setSelectedTabIndicatorColor(stylingManager.getColor2("brand"))
                    }
                }
                setTabTextColour()

                mContentSelectorTabs?.also { tabLayout ->
                    for (i in 0 until tabLayout.tabCount) {
                        tabLayout.getTabAt(i)?.let { tab ->
                            tab.view.background = createTabBackground()
                            findTextView(tab.view)?.apply {
                                this.isAllCaps = false

                                // This repeats the listener's bold/normal split for the current
                                // selection, because the listener only fires when the selection
                                // changes.
                                if (tab.isSelected) {
                                    this.setTypeface(mTabFontFace, Typeface.BOLD)
                                } else {
                                    this.setTypeface(mTabFontFace)
                                }
                            }
                        }
                    }
                }
            }
        } catch(ex: Throwable){
            ex.printStackTrace()
        }
    }

    open fun createTabBackground() : Drawable?{
        try {
            val background = ResourcesCompat.getDrawable(resources, R.drawable.ps_tab_button_default, null)
            val stylingManager = ReaderManagerHolder.getReaderManager().stylingManager


            // Falls back to black when there is no styling manager.
            val colour = stylingManager?.getColor2("brand") ?: Color.BLACK
            if(background is StateListDrawable) {
                var currentStateDrawable : Drawable? = null
                // From Q onward the selected-state lookup is public API; on older releases the
                // same two methods are reached by reflection. Any failure on either path lands in
                // the catch, which returns null.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Finds the index of the entry that matches a state set holding only
                    // state_selected.
                    val selectedStateIdx = background.findStateDrawableIndex(intArrayOf(android.R.attr.state_selected))
                    currentStateDrawable = background.getStateDrawable(selectedStateIdx)
                } else {
                    val findStateDrawableIndex = StateListDrawable::class.java.getMethod("getStateDrawableIndex", IntArray::class.java)
                    val getStateDrawable = StateListDrawable::class.java.getMethod("getStateDrawable", Int::class.javaPrimitiveType)
                    val idx = findStateDrawableIndex.invoke(background, intArrayOf(android.R.attr.state_selected)) as Int
                    currentStateDrawable = getStateDrawable.invoke(background, idx) as Drawable
                }

                // mutate detaches this child drawable's state before the filter is set. SRC_ATOP
                // keeps the child's alpha and paints the brand colour over its visible pixels.
                currentStateDrawable?.mutate()?.colorFilter = PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_ATOP)
            }
            return background
        } catch(ex: Throwable){
            // The failure is reported with this class's simple name, and null is returned so the
            // caller clears the background.
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, ex))
            return null
        }
    }

    open fun showSortMenuPopup(anchor: View) {
        try {
            val popupLayout = LayoutInflater.from(anchor.context).inflate(R.layout.ps_library_sort_menu, null)
            // A focusable popup that also accepts outside touches is dismissed by a tap anywhere
            // else.
            val popupWindow = PopupWindow(popupLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            popupWindow.elevation = 8f
            popupWindow.isOutsideTouchable = true
            val popupRootView: View? = popupLayout
            val stylingManager = ReaderManagerHolder.getReaderManager().stylingManager

            (popupRootView as? CardView?)?.let { cardview ->
                stylingManager?.setViewBackgroundColor(cardview, "reader_primary")
            }

            popupLayout.findViewById<ImageView>(R.id.sollaRio_orderByDateIcon)?.let {
                stylingManager?.apply {
                    setViewTint(it, "reader_text_primary")
                }
            }

            popupLayout.findViewById<TextView>(R.id.sollaRio_orderByDateText)?.also { textview ->
                stylingManager?.apply {
                    setTextColor2(textview, "reader_text_primary")
                }
                // translateWithFallback receives the translation key and the bundled string
                // resource to use as the fallback.
                textview.text = LocalizedStrings.translateWithFallback("orderByDate", getString(R.string.ps_order_by_date))
            }

            popupLayout.findViewById<ImageView>(R.id.sollaRio_orderByDownloadedIcon)?.let {
                stylingManager?.apply {
                    setViewTint(it, "reader_text_primary")
                }
            }
            popupLayout.findViewById<TextView>(R.id.sollaRio_orderByDownloadedText)?.also { textview ->
                stylingManager?.apply {
                    setTextColor2(textview, "reader_text_primary")
                }
                // For example, a tag of "bookmarksFragment" uses the orderByBookmarked key; any
                // other tag, including null, uses orderByDownloaded.
                textview.text =
                        if (mCurrentTabTag == "bookmarksFragment") LocalizedStrings.translateWithFallback("orderByBookmarked", getString(R.string.ps_order_by_bookmarked)) else LocalizedStrings.translateWithFallback("orderByDownloaded", getString(R.string.ps_order_by_downloaded))
            }

            popupLayout.findViewById<TextView>(R.id.sollaRio_deleteAllText)?.apply {
                text =
                        LocalizedStrings.translateWithFallback("deleteAll", getString(R.string.ps_delete_all))
            }

            popupLayout.findViewById<View>(R.id.sollaRio_orderByDate)?.apply {
                // Every menu item dismisses the popup before running its hook.
                setOnClickListener {
                    popupWindow.dismiss()
                    onOrderByDateClicked()
                }
            }

            popupLayout.findViewById<View>(R.id.sollaRio_orderByDownloaded)?.apply {
                setOnClickListener {
                    popupWindow.dismiss()
                    onOrderByDBTimeStampClicked()
                }
            }

            popupLayout.findViewById<View>(R.id.sollaRio_deleteAll)?.apply {
                setOnClickListener {
                    popupWindow.dismiss()
                    onDeleteAllClicked()
                }
            }

            // The reference is kept so onDestroyView can dismiss the popup.
            mSortMenuPopup = popupWindow
            // Gravity.END aligns the popup with the anchor's end edge, with no x or y offset.
            popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END)
        } catch(ex: Throwable){
            ex.printStackTrace()
        }
    }

    open fun updateContent() {
        // Without a TabLayout this records 0; with a TabLayout but no selected tab,
        // selectedTabPosition gives -1.
        mLastSelected = mContentSelectorTabs?.selectedTabPosition ?: 0
    }

    /**
     * Searches depth-first in child order and returns the first TextView it finds. Errors are
     * reported through ReaderManager and produce null.
     */
    open fun findTextView(tab: View?) : TextView? {
        try {
            if (tab is ViewGroup) {
                for (x in 0 until tab.childCount) {
                    val result = findTextView(tab.getChildAt(x))
                    if (result != null) {
                        return result
                    }
                }
            } else if (tab is TextView) {
                return tab
            }
        } catch(ex: Throwable){
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, ex))
        }
        return null
    }

    open fun setTabTextColour() {
        try {
            // Both strings must be non-empty; otherwise the tab text colours are left as they are.
            if(!TextUtils.isEmpty(tabTextColour) && !TextUtils.isEmpty(inactiveTabTextColour)){
                val stylingManager = ReaderManagerHolder.getReaderManager().stylingManager
            if(stylingManager != null){
                val inactiveColor = ColorParser.parseColor(inactiveTabTextColour!!)
                // The styling manager's reader_text_primary colour takes priority; the parsed
                // tabTextColour is only its default.
                val activeColor = stylingManager.getColorOrDefault("reader_text_primary", ColorParser.parseColor(tabTextColour!!))

                // A parsed value of 0 on either side skips the update, so both colours must be
                // non-zero.
                if (activeColor != 0 && inactiveColor != 0) {
                        mContentSelectorTabs?.setTabTextColors(inactiveColor, activeColor)
                    }
                }
            }
        } catch(ex: Throwable){
            ex.printStackTrace()
        }
    }
}
