/*
 * Customises the reader SDK's navigation bar by overriding PSNavigationBarView hooks for the
 * layout, bar colour, action handling, item creation, item styling, sizing and enabled state.
 * Toolbar items of type logo, section, date, verticalKeyline and nested "view" groups are built
 * here and take their data from mContentDelegate; every other type goes to the base class. Set the
 * delegate before items are built, because logo, section and date items read edition and section
 * data from it when they are created. Most overrides catch any Throwable, report it through
 * ReaderManager.reportError and then fall back to the base implementation.
 */
package com.sollario.timessdk.ui.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import com.sollario.configlib.model.Font
import com.sollario.configlib.model.Padding
import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView
import com.sollario.reader_sdk.component.`object`.config.ConfigItemState
import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.reader_sdk.component.`object`.config.IConfigNavigationBar
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateSection
import com.sollario.reader_sdk.component.styling.IStylingManager
import com.sollario.timessdk.util.IContentDelegate

import kotlin.jvm.JvmOverloads

import unnamed.ColorParser
import unnamed.DimenResources
import unnamed.DrawableResources
import unnamed.KeylineItemView
import unnamed.LayoutIds
import unnamed.NavigationBarLogoView
import unnamed.NavigationBarView
import unnamed.ReaderItemView
import unnamed.ReaderUtils
import unnamed.SdkHolder
import unnamed.StringResIds
import unnamed.TextItemView
import unnamed.ViewIds

open class TemplateNavigationBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : PSNavigationBarView(context, attrs) {
    /**
     * Reads and writes the same mContentDelegate field, so assigning either one replaces the
     * delegate for both.
     */
    var delegate: IContentDelegate?
        get() = mContentDelegate
        set(value) {
            this.mContentDelegate = value
        }

    fun setLeftItemPadding(leftItemPadding: Padding?) {
        this.mLeftItemPadding = leftItemPadding
    }

    fun setRightItemPadding(rightItemPadding: Padding?) {
        this.mRightItemPadding = rightItemPadding
    }

    /**
     * Runs the base setup first, then looks up the progress bar. The lookup is skipped in the
     * layout editor, and any failure is reported instead of thrown.
     */
    override fun initViews(context: Context) {
        super.initViews(context)
        try {
            if (!isInEditMode) {
                progressBar = rootView.findViewById(ViewIds.templateNavigationBar_progressBar)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    /**
     * The layout returned here must contain templateNavigationBar_progressBar, or the lookup in
     * initViews yields no progress bar.
     */
    override fun getLayout(): Int {
        return LayoutIds.templatenavigation_bar_with_tabs
    }

    /**
     * Zero means "unset" here. A missing config, missing settings or a colour of 0 (which includes
     * fully transparent black) falls back to the base colour.
     */
    override fun resolveBarColor(config: IConfigNavigationBar?): Int {
        var navBarColor = config?.settings?.backgroundColor ?: 0
        if (navBarColor == 0) {
            navBarColor = super.resolveBarColor(config)
        }
        // Assumes getReaderManager() returns an instance; only the styling manager itself may be
        // null.
        val stylingManager: IStylingManager? = ReaderManagerHolder.getReaderManager().stylingManager
        // The styling manager's "reader_primary" colour takes priority over both the config and
        // the base colour, which only serve as its default; with no styling manager that colour is
        // returned as is.
        return stylingManager?.getColorOrDefault("reader_primary", navBarColor) ?: navBarColor
    }

    /**
     * A resolved colour of 0 leaves the app bar's current background as it is. Unlike the other
     * overrides, errors are only printed here, not reported.
     */
    override fun applyBarStyling(config: IConfigNavigationBar?) {
        try {
            if (this.appBar != null) {
                val navBarColor = resolveBarColor(config)
                if (navBarColor != 0) {
                    this.appBar?.setBackgroundColor(navBarColor)
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Whatever the action is, the result always comes from the base handler, even after an
     * exception has been reported.
     */
    override fun handleAction(action: Action?): Boolean {
        try {
            when (action?.name) {
                Action.ActionName.OPEN_CUSTOM_VIEW -> {
                    val params = action?.params
                    if (params != null && params.containsKey(Action.ActionParam.CUSTOM_VIEW)) {
                        val customView = params[Action.ActionParam.CUSTOM_VIEW]
                        if (customView is String && !TextUtils.isEmpty(customView)) {
                            when (customView) {
                                "data" -> {
                                }
                                "textsize" -> {
                                }
                            }
                        }
                    }
                }
                else -> {
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, t))
        }
        return super.handleAction(action)
    }

    /**
     * Logo and bookmarkLogo items get a NavigationBarLogoView. Every other type, and any failure,
     * goes to the base factory.
     */
    override fun createItemView(item: IConfigItem?): ReaderItemView {
        try {
            if (context != null && ("logo" == item?.type || "bookmarkLogo" == item?.type)) {
                return NavigationBarLogoView(context)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, t))
        }
        return super.createItemView(item)
    }

    /**
     * Styles ToolbarItems and then sizes their content view from the configured size. Config sizes
     * are multiplied by the density scale and truncated, for example width 41 at scale 2.5 gives
     * 102 px.
     */
    override fun applyItemSizing(customView: ReaderItemView?, item: IConfigItem?, configItemState: ConfigItemState?) {
        try {
            if (ReaderUtils.isDebugMode()) {
                Log.d("PS_NavBar", "Template.setupNaviItemContentViewLayoutParams: " +
                        "type=${item?.type} hasSize=${(item as? ToolbarItem)?.size != null} " +
                        "targetH=$targetHeight viewH=$height viewMeasuredH=$measuredHeight " +
                        "isLaidOut=$isLaidOut")
            }

            // Items nested inside a NavigationBarView are left untouched
            val parentOfContentView = customView?.parentView?.parent
            // The parent's parent is a NavigationBarView only for children built into a group by
            // createCustomItemView, so those children keep their sizing.
            if (parentOfContentView is NavigationBarView) {
                return
            }
            val toolbarItem = item as? ToolbarItem
            if (toolbarItem != null && customView != null) {
                // Styling runs before the size check, so a ToolbarItem without a size is styled
                // here and then also handled by the base sizing.
                applyItemStyle(customView, toolbarItem, configItemState)
            }
            if (toolbarItem?.size != null && customView != null) {
                // With no SDK manager the scale is 1, so config sizes are used as raw pixels.
                val scale = SdkHolder.sdkManager?.screenDensityScale ?: 1f
                val layoutParams = customView.contentView?.layoutParams
                if (layoutParams != null) {
                    // A missing width keeps the current width. In the else branch below, a missing
                    // height likewise keeps the current height.
                    toolbarItem.size?.width?.let { layoutParams.width = (it * scale).toInt() }
                    when {
                        "verticalKeyline" == toolbarItem.type -> layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        "view" == toolbarItem.type -> layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        else -> toolbarItem.size?.height?.let { layoutParams.height = (it * scale).toInt() }
                    }
                    // The params object is assigned back so that the view applies the changed
                    // width and height.
                    customView.contentView?.layoutParams = layoutParams
                }
            } else {
                // Non-ToolbarItems and items without a size use the base sizing.
                super.applyItemSizing(customView, item, configItemState)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, t))
        }
    }

    /**
     * Builds LinearLayout params for sized ToolbarItems, vertically centred and with margins from
     * the state. Items without a size use the base behaviour.
     */
    override fun applyLayoutParams(itemView: ReaderItemView?, item: IConfigItem?, configItemState: ConfigItemState?) {
        try {
            val toolbarItem = item as? ToolbarItem
            if (toolbarItem?.size != null) {
                val scale = SdkHolder.sdkManager?.screenDensityScale ?: 1f

                // A NavigationBarView, or an item inside one, keeps its existing layout params
                val layoutParams = if (itemView is NavigationBarView || itemView?.parentView?.parent is NavigationBarView) {
                    // Existing params are reused and changed in place. If they are not
                    // LinearLayout params the cast throws, the error is reported and the view
                    // keeps its old params. New params are created only when none exist:
                    // wrap-content width and the scaled config height.
                    itemView?.layoutParams as LinearLayout.LayoutParams?
                        ?: LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            toolbarItem.size?.height?.let { (it * scale).toInt() } ?: ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                } else {
                    // For example, a size of 24×24 at scale 2.0 gives 48×48 px. A dimension
                    // missing from the config becomes WRAP_CONTENT.
                    val w = toolbarItem.size?.width?.let { (it * scale).toInt() } ?: ViewGroup.LayoutParams.WRAP_CONTENT
                    val h = toolbarItem.size?.height?.let { (it * scale).toInt() } ?: ViewGroup.LayoutParams.WRAP_CONTENT
                    LinearLayout.LayoutParams(w, h)
                }
                layoutParams.gravity = Gravity.CENTER_VERTICAL
                // Without a state the margins stay at the values the params already had, which are
                // 0 for newly created params.
                if (configItemState != null) {
                    layoutParams.leftMargin = configItemState.mMarginLeft
                    layoutParams.rightMargin = configItemState.mMarginRight
                }
                itemView?.layoutParams = layoutParams
            } else {
                super.applyLayoutParams(itemView, item, configItemState)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, t))
        }
    }

    /**
     * Builds views for the custom item types. Each branch fills the state from the delegate or SDK
     * before creating the view. Unknown types, empty groups and failures fall through to the base
     * factory.
     */
    override fun createCustomItemView(item: IConfigItem?, state: ConfigItemState?, existingView: ReaderItemView?): ReaderItemView? {
        try {
            if (context != null && item is ToolbarItem) {
                if ("view" == item.type) {
                    val children = item.items
                    if (!children.isNullOrEmpty()) {
                        // An existing view is reused so that rebuilding keeps the same group
                        // container. It always gets wrap-content width and match-parent height.
                        val navigationBarView: ReaderItemView = existingView
                            ?: NavigationBarView(context)

                        navigationBarView.layoutParams = LinearLayoutCompat.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )

                        val size = children.size
                        // The pending counter rises by the child count and then falls by one after
                        // populating. For example, a group of 3 children leaves the counter 2
                        // higher when the group returns.
                        pendingItemCount = pendingItemCount + size

                        // Child items are built into the group's content view
                        populateGroup(navigationBarView.contentView as ViewGroup, children)

                        pendingItemCount = pendingItemCount - 1
                        return navigationBarView
                    }
                } else if ("logo" == item.type || "bookmarkLogo" == item.type) {
                    val sdkManager = SdkHolder.sdkManager
                    var logoUrl: String? = null
                    if (sdkManager != null) {
                        val edition = mContentDelegate?.getEdition() as? TemplateEdition
                        // The edition is cast to TemplateEdition, so an edition of another type or
                        // no delegate passes null to getLogo.
                        logoUrl = sdkManager.getLogo(edition)
                    }
                    // The url is written even when it is null, which clears any url the state held
                    // before.
                    state?.url = logoUrl
                    return bindImageItem(item, state, existingView)
                } else if ("section" == item.type || "bookmarkSection" == item.type) {
                    if (state != null) {
                        val section: TemplateSection? = mContentDelegate?.getSection()
                        if (section != null) {
                            state.label = section.name
                            state.textColor = ColorParser.parseColor(section.colour)
                        } else {
                            // Without a current section, the label is the resource string with the
                            // literal placeholder segment removed, drawn in black.
                            state.label = context.getString(StringResIds.browser_mycontent_sectionTitle).replace("| {{{sectionName}}}", "")
                            state.textColor = Color.BLACK
                        }
                    }
                    return createTextItem(item, state)
                } else if ("verticalKeyline" == item.type) {
                    val keylineItemView = KeylineItemView(context)
                    // With no state the keyline colour is 0, which is transparent.
                    keylineItemView.setBackgroundColor(state?.backgroundColor ?: 0)
                    // Besides the group branch, this is the only branch that lowers the pending
                    // counter.
                    pendingItemCount = pendingItemCount - 1
                    return keylineItemView
                } else if ("date" == item.type || "bookmarkDate" == item.type) {
                    // The label becomes null when there is no delegate, no edition or no date.
                    val date: String? = mContentDelegate?.getEdition()?.date
                    state?.label = date
                    return createTextItem(item, state)
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, t))
        }
        return super.createCustomItemView(item, state, existingView)
    }

    /**
     * Lets the base class build the text item, then applies the configured font's typeface. It
     * also limits the text to one line and ends it with an ellipsis.
     */
    override fun createTextItem(item: IConfigItem?, configItemState: ConfigItemState?): ReaderItemView {
        val textItemView: ReaderItemView? = super.createTextItem(item, configItemState)
        try {
            if (textItemView is TextItemView && item is ToolbarItem) {
                val font: Font? = item.font
                if (font != null) {
                    val stylingManager = ReaderManagerHolder.getReaderManager().stylingManager
                    (textItemView.contentView as TextView).typeface = stylingManager.getTypeface(font.name)
                }
                val textView = textItemView.contentView as? TextView
                if (textView != null) {
                    textView.maxLines = 1
                    textView.ellipsize = TextUtils.TruncateAt.END
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, t))
        }
        // The try block covers only the restyling; the base result is returned even if restyling
        // failed.
        return textItemView!!
    }

    /**
     * Styles an item only when there is no state, the state has a non-zero background, or the item
     * declares a background colour.
     */
    fun applyItemStyle(view: ReaderItemView, item: ToolbarItem, state: ConfigItemState?) {
        if (state == null || state.backgroundColor != 0 || !TextUtils.isEmpty(item.backgroundColor)) {
            if ("text" == item.type) {
                // mutate() gives this view its own drawable state, so tinting it does not change
                // other views that use the same resource.
                view.background = ContextCompat.getDrawable(context, DrawableResources.button_material_style)?.mutate()
                val paddingSize = resources.getDimensionPixelSize(DimenResources.padding_large)
                view.setPadding(paddingSize, 0, paddingSize, 0)
            } else {
                // Items that are not text get the circular background. If their content is an
                // ImageView, it gets equal icon padding on all four sides.
                view.background = ContextCompat.getDrawable(context, DrawableResources.background_white_circular)?.mutate()
                val contentView = view.contentView
                if (contentView is ImageView) {
                    val iconPaddingSize = resources.getDimensionPixelSize(DimenResources.toolbar_icon_padding)
                    contentView.setPadding(iconPaddingSize, iconPaddingSize, iconPaddingSize, iconPaddingSize)
                }
            }
            // The state colour wins over the item colour. For example, a state with background 0
            // and an item with a non-empty colour still yields 0 here, because the item colour is
            // parsed only when the state is null.
            val backgroundColor = state?.backgroundColor ?: ColorParser.parseColor(item.backgroundColor)
            val stylingManager = ReaderManagerHolder.getReaderManager().stylingManager
            // The colour is passed to the styling manager together with the "reader_secondary" key
            // and the item's current state name.
            stylingManager?.setViewStyle(view, "reader_secondary", item.currentState?.name, backgroundColor)
        }
    }

    /**
     * A section item is disabled while its label equals the current section's name; for example,
     * the label "Sport" in section "Sport" gives false. With no delegate or section the name is
     * null, so the item stays enabled unless its label is also null.
     */
    override fun isItemEnabled(item: IConfigItem?, state: ConfigItemState): Boolean {
        return if ("section" == item?.type || "bookmarkSection" == item?.type) {
            state.label != mContentDelegate?.getSection()?.name
        } else {
            super.isItemEnabled(item, state)
        }
    }

    /**
     * The source of edition and section data for item creation and for isItemEnabled. It is also
     * exposed through the delegate property.
     */
    open var mContentDelegate: IContentDelegate? = null

    open var rel_top_header: RelativeLayout? = null

    open var hasPushed: Boolean = false

    /**
     * Written by setLeftItemPadding; setRightItemPadding writes mRightItemPadding below.
     */
    open var mLeftItemPadding: Padding? = null

    open var mRightItemPadding: Padding? = null
}
