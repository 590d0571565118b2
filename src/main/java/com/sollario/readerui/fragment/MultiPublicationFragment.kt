/*
 * Shows a list of publications as pager pages with a TabLayout strip above them, and styles those
 * tabs. setupViews creates the adapter through createAdapter, attaches it to the pager and binds
 * the tabs to that pager, then starts reader-manager setup and applies colours.
 * setPublicationsList stores the list and posts refreshPublicationTabs, which feeds the list to
 * the adapter and restores the last selected page. Every page or tab change runs updateTabFonts,
 * which rebuilds tab backgrounds, text styles, minimum widths and text colours. mLastSelected
 * holds the selected index, is written to preferences when state is saved and is read back on each
 * adapter update.
 */
package com.sollario.readerui.fragment

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.activity.popups.PSPopupContainerActivity
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.reader_sdk.fragment.reader.PSPopupReader
import com.sollario.readerui.R
import com.sollario.readerui.activity.PSSearchActivity
import com.sollario.readerui.component.model.PublicationModel
import unnamed.ColorParser
import unnamed.NewsstandManager
import unnamed.PublicationPagerAdapter
import unnamed.ApplicationWrapper
import unnamed.AppPreferencesKt.getPreferences
import kotlin.math.ceil

open class MultiPublicationFragment(mTabFontFace: Typeface?,
                                    mSelectedTabFontFace: Typeface?,
                                    mSecondaryTabFontFace: Typeface?,
                                    mSecondarySelectedTabFontFace: Typeface?) : BaseFragment() {

    /**
     * Passed to ReaderManagerHolder.setReaderManager only when no initialised reader manager
     * exists, so it must be set before setupViews or onReaderManagerMissing runs.
     */
    open var mApiKey: String? = null

    open var mIgnoreFirstSet = false
    open var mAdapter: PublicationPagerAdapter? = null
    open var mPublications: ArrayList<PublicationModel>? = null

    /**
     * Runs reader-manager setup again, which in turn calls mReadyListener once the class manager
     * is configured.
     */
    override fun onReaderManagerMissing() {
        super.onReaderManagerMissing()
        initReaderManager()
    }

    /**
     * Invoked from apiKeyCallback after the article, popup and search classes are registered: at
     * once if the reader manager is already initialised, or later from the setReaderManager
     * callback. It is not invoked when that callback reports failure.
     */
    open var mReadyListener: (() -> Unit)? = null

    open var mPager: ViewPager? = null

    /**
     * When true, updateTabFonts applies the secondary text appearance styles to tab labels; when
     * false, it leaves their text appearance as it is.
     */
    open var useSecondaryFont: Boolean = false
    open var mTabFontFace: Typeface? = null
    open var mSelectedTabFontFace: Typeface? = null
    open var mSecondaryTabFontFace: Typeface? = null
    open var mSecondarySelectedTabFontFace: Typeface? =null
    open var mTabLayout: TabLayout? = null
    /**
     * -1 means there is nothing to restore, and refreshPublicationTabs then leaves the current
     * page alone. onViewPageSelected keeps this value up to date.
     */
    open var mLastSelected: Int = -1
    //Styling Choices
    /**
     * Tab text colour in hex format
     */
    open var tabTextColour: String? = null

    /**
     * Text colour of unselected tabs in hex format; falls back to [tabTextColour] when empty
     */
    open var inactiveTabTextColour: String? = null

    /**
     * Colour of the selected tab indicator and of the selected pill background, in hex format
     */
    open var brandColour: String? = null

    /**
     * Background colour of the tab layout in hex format
     */
    open var tabContainerColour: String? = null


    /**
     * If true, the tabs get a pill background instead of the selected tab indicator
     */
    open var applyPillStyleToTabs: Boolean = false

    /**
     * Copies the constructor typefaces into the same-named mutable properties.
     */
    init {
        this.mTabFontFace = mTabFontFace
        this.mSelectedTabFontFace = mSelectedTabFontFace
        this.mSecondaryTabFontFace = mSecondaryTabFontFace
        this.mSecondarySelectedTabFontFace = mSecondarySelectedTabFontFace
    }


    /**
     * The key is the runtime class's simple name plus "lastSelectedTag", so each subclass keeps
     * its own index; this class uses "MultiPublicationFragmentlastSelectedTag". commit() writes
     * synchronously before the base state is saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        getPreferences().edit().putInt(this::class.java.simpleName+"lastSelectedTag", mLastSelected).commit()
        super.onSaveInstanceState(outState);
    }

    open fun updateAdapter() {
        try {
            // Falls back to the in-memory index when nothing is stored yet.
            this.mLastSelected = getPreferences().getInt(this::class.java.simpleName+"lastSelectedTag", this.mLastSelected)
            // Before setupViews has found a pager, only the index is loaded and no refresh is
            // scheduled.
            val temp = mPager ?: return
            // Posting defers the refresh to the pager's message queue, so it runs after the
            // current pass instead of inside it.
            temp.post(this::refreshPublicationTabs)
        } catch (ex: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * On failure nothing is registered and mReadyListener is not called.
     */
    private fun apiKeyCallback(success: Boolean) {
        if (!success) return
        try {
            val readerMgr = ReaderManagerHolder.getReaderManager() ?: return
            val classMgr = readerMgr.classManager ?: return
            classMgr.setArticleClass(PSPopupContainerActivity::class.java)
            classMgr.setArticleClass(PSPopupContainerActivity::class.java)
            classMgr.setPopupReaderClass(PSPopupReader::class.java)
            classMgr.setSearchClass(PSSearchActivity::class.java)
            mReadyListener?.invoke()
        } catch (ex: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    open fun initReaderManager() {
        try {
            // An existing, initialised manager skips setup and runs the success path
            // synchronously.
            if (ReaderManagerHolder.getReaderManager() != null && ReaderManagerHolder.getReaderManager()?.isInitialized == true) {
                apiKeyCallback(true)
                return
            }
            // Otherwise creates the manager from the activity's application and mApiKey;
            // apiKeyCallback receives the outcome later.
            ReaderManagerHolder.setReaderManager(ApplicationWrapper(activity?.application), mApiKey, ::apiKeyCallback)
        } catch (ex: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * The pager and its adapter are set up before the tabs so that setupWithViewPager can attach
     * to an adapter-backed pager. Reader-manager setup and colouring come last.
     */
    override fun setupViews(root: View?) {
        super.setupViews(root)
        try {
            root?.apply {
                mPager = findViewById(R.id.ps_multiGroup_pager)
                if (mPager != null) {
                    mAdapter = createAdapter()
                    mPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                        override fun onPageScrollStateChanged(state: Int) {
                        }

                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        }

                        // Records the index and restyles all tabs.
                        override fun onPageSelected(position: Int) {
                            onViewPageSelected(position)
                        }

                    })
                    mPager?.adapter = mAdapter
                }

                mTabLayout = findViewById(R.id.ps_multiGroup_tabLayout)
                if (mTabLayout != null) {
                    // Selecting or unselecting a tab restyles every tab; reselecting one changes
                    // nothing.
                    mTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
                        override fun onTabReselected(p0: TabLayout.Tab?) {
                        }

                        override fun onTabSelected(p0: TabLayout.Tab?) { updateTabFonts() }

                        override fun onTabUnselected(p0: TabLayout.Tab?) { updateTabFonts() }
                    })
                    // Pill mode removes the indicator and adds medium top and bottom margins. The
                    // margins are added only when the layout params are LinearLayout.LayoutParams.
                    // The params are assigned back so that the new margins take effect.
                    if (applyPillStyleToTabs) {
                        mTabLayout?.setSelectedTabIndicator(null)
                        val layoutParams = mTabLayout?.layoutParams

                        (layoutParams as? LinearLayout.LayoutParams)?.apply {
                            topMargin = this@MultiPublicationFragment.resources.getDimensionPixelSize(R.dimen.padding_medium)
                            bottomMargin = this@MultiPublicationFragment.resources.getDimensionPixelSize(R.dimen.padding_medium)
                        }

                        mTabLayout?.layoutParams = layoutParams
                    }
                    // Builds one tab per adapter page and keeps tab and page selection in sync.
                    mTabLayout?.setupWithViewPager(mPager)
                }
            }

            initReaderManager()

            applyColourScheme()
        } catch (ex: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    override fun doOnPostResume(isInitialized: Boolean) {
        super.doOnPostResume(isInitialized)
        // Reapplies the colours after every resume, so they follow the styling manager's current
        // values.
        applyColourScheme()
    }

    override fun getLayout() = R.layout.ps_fragment_multipublication


    /**
     * A list of 0 or 1 publications hides the tab strip, 2 or more show it, and null leaves its
     * visibility unchanged. For example, a single publication gives View.GONE.
     */
    fun setPublicationsList(list: ArrayList<PublicationModel>?) {
        mPublications = list
        updateAdapter()
        val publicationCount = mPublications?.size
        if (publicationCount != null && publicationCount <= 1) {
            showHideView(mTabLayout, View.GONE)
        } else if (publicationCount != null) {
            showHideView(mTabLayout, View.VISIBLE)
        }
    }


    /**
     * Depth-first search that returns the first TextView found under the tab view. It returns null
     * when there is none or when an exception is caught.
     */
    open fun findTextView(tab: View?): TextView? {
        try {
            if (tab is ViewGroup) {
                for (i in 0 until tab.childCount) {
                    val itemView = findTextView(tab.getChildAt(i))
                    if (itemView != null) return itemView
                }
            } else if (tab is TextView) {
                return tab
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, ex))
        }
        return null
    }

    /**
     * Returns null when pill style is off, so updateTabFonts keeps the existing backgrounds. Each
     * call inflates a new drawable, so every tab gets its own instance.
     */
    open fun createTabBackground(): Drawable? {
        try {
            if (this.applyPillStyleToTabs) {
                val pillBackground = ResourcesCompat.getDrawable(resources, R.drawable.ps_tab_button_default, null)
                var selTabColor = ColorParser.parseColor(brandColour)
                val styleManager = ReaderManagerHolder.getReaderManager().stylingManager
                // The styling manager's "reader_icon_primary" colour, when it returns one,
                // replaces the parsed brandColour.
                styleManager?.getColorOrDefault("reader_icon_primary", selTabColor)?.let { temp -> selTabColor = temp }
                if (pillBackground is StateListDrawable) {
                    val activeDrawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Tints only the selected-state child drawable; the other states keep the
                        // resource's colours.
                        pillBackground.getStateDrawable(pillBackground.findStateDrawableIndex(intArrayOf(android.R.attr.state_selected)))
                    } else {
                        // these StateListDrawable methods are not public before API 29
                        val getStateDrawableIndexMethod = StateListDrawable::class.java.getMethod("getStateDrawableIndex", IntArray::class.java)
                        // Reflection reaches the same methods on older versions. A failed lookup
                        // is caught and reported, and null is returned.
                        val getStateDrawableMethod = StateListDrawable::class.java.getMethod("getStateDrawable", Int::class.javaPrimitiveType)

                        val index = getStateDrawableIndexMethod.invoke(pillBackground, intArrayOf(android.R.attr.state_selected)) as Int
                        getStateDrawableMethod.invoke(pillBackground, index) as Drawable
                    }
                    // mutate() keeps the tint from reaching other drawables that share this
                    // resource's state.
                    activeDrawable?.mutate()?.colorFilter = PorterDuffColorFilter(selTabColor, PorterDuff.Mode.SRC_ATOP)
                }
                return pillBackground
            }
        } catch (ex: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, ex))
        }
        return null
    }


    /**
     * Needs both a styling manager and a non-empty tabTextColour; without either, the tab colours
     * are left unchanged.
     */
    open fun setTabTextColour() {
        try {
            val styleManager = ReaderManagerHolder.getReaderManager().stylingManager
            if (styleManager != null && !TextUtils.isEmpty(tabTextColour)) {
                val tabColor = ColorParser.parseColor(tabTextColour)
                // Uses "reader_text_primary" if the styling manager has it, otherwise
                // inactiveTabTextColour, and falls back to tabTextColour when that is empty.
                val selectedTabColor = styleManager.getColorOrDefault("reader_text_primary",
                        if (TextUtils.isEmpty(inactiveTabTextColour)) tabColor else ColorParser.parseColor(inactiveTabTextColour))
                // Pill mode looks up "reader_text_primary_dark" instead, and both modes fall back
                // to tabTextColour.
                val inactiveTabColor = styleManager.getColorOrDefault(if (applyPillStyleToTabs) {"reader_text_primary_dark"} else {"reader_text_primary"}, tabColor)
                // A resolved value of 0 (fully transparent) skips the update.
                if (inactiveTabColor != 0 && selectedTabColor != 0) {
                    mTabLayout?.setTabTextColors(selectedTabColor, inactiveTabColor)
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * The adapter must hold the new list and be notified before the pager and tab can move to the
     * restored index. Restyling runs last, so that it sees the final selection.
     */
    private fun refreshPublicationTabs() {
        mAdapter?.setContents(mPublications)
        mAdapter?.notifyDataSetChanged()
        if (mLastSelected > -1) {
            mPager?.currentItem = mLastSelected
            mTabLayout?.getTabAt(mLastSelected)?.select()
        }
        updateTabFonts()
    }

    /**
     * Each tab gets a fresh background, a text style chosen by its selection state and a minimum
     * width. Text colours are then reapplied, because the text appearance styles can replace the
     * label colour.
     */
    open fun updateTabFonts() {
        try {
            mTabLayout?.apply {
                for (i in 0 until tabCount) {
                    val tab = getTabAt(i)
                    val drawable = createTabBackground()
                    if (drawable != null) {
                        tab?.view?.background = drawable
                    }
                    val tv = findTextView(tab?.view)
                    if (tv != null) {
                        if (tab?.isSelected == true) {
                            if (useSecondaryFont) {
                                tv.setTextAppearance(tv.context, R.style.EditionTabBoldThemeSecondary)
                            }
                        } else {
                            if (useSecondaryFont) {
                                tv.setTextAppearance(tv.context, R.style.EditionTabThemeSecondary)
                            }
                        }
                        val boldTextPaint = TextPaint(tv.paint)
                        boldTextPaint.typeface = Typeface.create(boldTextPaint.typeface, Typeface.BOLD)
                        // Measures the label with a bold copy of its paint and rounds up. A label
                        // that measures 87.3px in bold gets minWidth 88, so the tab keeps its
                        // width when its style turns bold.
                        tv.minWidth = ceil(boldTextPaint.measureText(tv.text.toString()).toDouble()).toInt()
                    }
                }
            }
            setTabTextColour()
        } catch (ex: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * The styling manager's colours take precedence over the hex properties, which only act as
     * fallbacks. An empty brandColour or tabContainerColour leaves the indicator or background
     * unchanged.
     */
    open fun applyColourScheme() {
        try {
            val styleManager = ReaderManagerHolder.getReaderManager().stylingManager
            if (styleManager != null) {
                if (!TextUtils.isEmpty(brandColour)) {
                    val brandColour = styleManager.getColorOrDefault("reader_icon_primary", ColorParser.parseColor(brandColour))
                    mTabLayout?.setSelectedTabIndicatorColor(brandColour)
                }
                if (!TextUtils.isEmpty(tabContainerColour)) {
                    val tabContainerColour = ColorParser.parseColor(tabContainerColour)
                    styleManager.setViewBackground(mTabLayout, "reader_primary_dark", tabContainerColour)
                }
                setTabTextColour()
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    open fun onViewPageSelected(position: Int) {
        try {
            // Stored so that onSaveInstanceState can persist the index.
            mLastSelected = position
            updateTabFonts()
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Override point for a different adapter. The default uses childFragmentManager, so the pages
     * are nested fragments of this fragment.
     */
    open fun createAdapter(): PublicationPagerAdapter? {
        return PublicationPagerAdapter(childFragmentManager)
    }
}
