/*
 * Shows a template edition's pages as a thumbnail carousel, with a bar of section tabs above it.
 * Each template page becomes a thumbnail entry whose picture and label depend on its template
 * type. The lifecycle runs in order: hasEditionGuid finds and caches the saved edition,
 * loadEdition consumes that cache to set pages and sections, and loadContent pushes the fragment's
 * display flags, style and section dividers into the carousel. Styling flows from the configured
 * page browser settings through applyStyleSettings and applyStyling into fonts, backgrounds and
 * tab colours. The tab bar is repainted in the current section's colour whenever a tab is styled
 * or found, or a thumbnail is clicked, and most failures are reported through
 * ReaderManager.reportError instead of propagating.
 */
package com.sollario.timessdk.ui.fragment.reader.contentbrowser

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.tabs.CustomTabLayout
import com.google.android.material.tabs.TabLayout
import com.sollario.configlib.model.StyleSettings
import com.sollario.configlib.util.TemplateConsts
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageBrowserPage
import com.sollario.reader_sdk.component.`object`.content.ReaderSection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateImage
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.`object`.content.template.TemplateVideo
import com.sollario.reader_sdk.component.styling.IStylingManager
import com.sollario.reader_sdk.fragment.pagebrowser.PSPageBrowserFragment
import com.sollario.reader_sdk.fragment.pagebrowser.PageBrowserFragment
import com.sollario.timessdk.ui.widget.carousel.TemplateCarouselView
import java.util.Locale
import unnamed.DrawableResources
import unnamed.ImageOptions
import unnamed.LayoutIds6
import unnamed.ColorParser
import unnamed.SdkHolder
import unnamed.StringResIds
import unnamed.ViewIds2

/**
 * Page browser for template editions, built on PSPageBrowserFragment.
 * Builds its sections from the edition's section data or from its section pages.
 */
open class TemplatePageBrowserFragment : PSPageBrowserFragment<IBrowsable>() {

    /**
     * Content area found by id in setupViews and painted by applyBackground and applyStyling. It
     * stays null until setupViews assigns it.
     */
    open var contentContainer: ViewGroup? = null

    /**
     * Page browser style, set by applyStyleSettings. applyStyling does nothing while it is null,
     * and loadContent hands it to the carousel.
     */
    open var styleSettings: StyleSettings? = null

    /**
     * Typefaces resolved in loadFonts from the title and subtitle font entries. getPrimaryTypeface
     * and getSecondaryTypeface prefer them and fall back to the base class when they are null.
     */
    open var titleFont: Typeface? = null
    open var subtitleFont: Typeface? = null

    /**
     * Edition found by hasEditionGuid and held until loadEdition applies it. loadEdition clears
     * it, so a second loadEdition without another hasEditionGuid returns without changing
     * anything.
     */
    private var pendingEdition: TemplateEdition? = null

    /**
     * Display flags forwarded to the carousel in loadContent and by the update helpers. They are
     * saved and restored across recreation under the tpb_ keys.
     */
    open var applyHeadlineResize: Boolean = true
    open var showPageTitles: Boolean = true
    /**
     * Set from the "pageBrowserType" argument in setupArguments; it stays -1 when that argument is
     * absent and no saved state restores it.
     */
    open var readerPageType: Int = -1

    /**
     * Changed only through updateCurrentBrowserType or restored state, and -1 until then.
     */
    open var currentBrowserType: Int = -1

    /**
     * Moves input focus and accessibility focus to the carousel child whose index equals
     * startPage, so the starting thumbnail is the one announced. It runs from the delayed post in
     * loadContent. When no child exists at that index, nothing happens.
     */
    private fun focusCurrentPage(f: TemplatePageBrowserFragment) {
        f.imageCarousel?.let { carousel ->
            val child: View? = carousel.getChildAt(startPage)
            if (child != null) {
                child.requestFocus()
                // Ensure content description / semantics are announced
                child.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                child.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
            }
        }
    }

    /**
     * After base styling, repaints the tab bar for the tab's section. The safe cast turns tab text
     * that is not a String into null before the section lookup.
     */
    override fun styleTab(tab: TabLayout.Tab?, selected: Boolean) {
        super.styleTab(tab, selected)
        try {
            updateSectionTabColor(tab?.text as? String)
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * With this body empty, the base class's tab colouring is not applied. Tab colours here come
     * from applyStyling and updateSectionTabColor instead.
     */
    override fun applyTabColors() {
        // do nothing;
    }

    /**
     * Both the content area and the section container take the background colour named
     * "reader_pagebrowser_bg" from the styling manager. Nothing happens when the manager is null.
     */
    override fun applyBackground(stylingManager: IStylingManager?) {
        stylingManager?.setViewBackgroundColor(contentContainer, "reader_pagebrowser_bg")
        stylingManager?.setViewBackgroundColor(sectionContainer, "reader_pagebrowser_bg")
    }

    override fun applyTextColor(
        stylingManager: IStylingManager,
        defaultColor: Int
    ) {
        // The caller's default colour is used unless the title font entry in styleSettings carries
        // a non-empty colour string, which is then parsed with ColorParser.
        var txtColor = defaultColor

        val titleFont = styleSettings?.fontMap?.get(TemplateConsts.TemplateFonts.FONT_TITLE)
        val hex = titleFont?.color
        if (!hex.isNullOrEmpty()) {
            txtColor = ColorParser.parseColor(hex)
        }

        jumpToStartText?.setTextColor(txtColor)
        jumpToEndText?.setTextColor(txtColor)

        // Icons are tinted with a colour filter so they match the jump label text colour chosen
        // above.
        jumpToStartIcon?.setColorFilter(txtColor)
        jumpToEndIcon?.setColorFilter(txtColor)
    }

    /**
     * FIT_CENTER scales each thumbnail to fit wholly inside its view while keeping its aspect
     * ratio, replacing whatever scale type the base options set.
     */
    override fun createImageOptions(): ImageOptions {
        val options = super.createImageOptions()
        options.scaleType = ImageView.ScaleType.FIT_CENTER

        return options
    }

    /**
     * After base styling, every tab view also gets the selector background from
     * applyTabBackground. That method reports its own exceptions, so this catch only sees failures
     * outside it.
     */
    override fun styleTabView(tab: TabLayout.Tab?) {
        super.styleTabView(tab)

        try {
            applyTabBackground(tab)
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * Looks up the saved edition with no guid argument and, when it is a TemplateEdition, caches
     * it in pendingEdition for loadEdition and returns true. A non-template edition or any thrown
     * error yields false, and the error is swallowed without being reported.
     */
    override fun hasEditionGuid(): Boolean {
        try {
            val edition = findTemplateEdition()
            if (edition != null) {
                pendingEdition = edition
                return true
            }
        } catch (e: Throwable) { }

        return false
    }

    /**
     * Maps a page to its section tab. The page's 1-based number is its list index plus one, and
     * sections are scanned from last to first; the first whose startPage is at or below that
     * number wins. Example: sections starting at 1, 5 and 9, with the page at index 6, give number
     * 7, so the section at index 1 is chosen.
     */
    override fun findTabFor(page: IBrowsable?): TabLayout.Tab? {
        var tab: TabLayout.Tab? = null
        try {
            if (page != null) {
                // A page not in the list gives -1 + 1 = 0. That matches no section starting at
                // page 1 or later, so sectionIndex stays -1.
                val index = pages.indexOf(page) + 1
                var sectionIndex = -1
                quitLoop@ for (i in sections.size - 1 downTo 0) {
                    val section = sections[i]
                    if (index >= section.startPage) {
                        sectionIndex = i
                        break@quitLoop
                    }
                }

                // Tab positions are taken to line up with section positions, and getTabAt returns
                // null for -1 or any out-of-range index. The String cast throws for tab text of
                // another CharSequence type, and the catch below reports it.
                tab = sectionTabs.getTabAt(sectionIndex)
                updateSectionTabColor(tab?.text as String?)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }

        return tab
    }

    /**
     * Turns a TemplatePage into a thumbnail entry. src starts as the page's thumbnail URL, and the
     * template type then picks the headline and may swap src for an article asset. An empty src
     * finally falls back to an endpoint URL. Pages of any other type, and any exception, go to the
     * base class's version instead.
     */
    override fun buildPageBrowserPage2(page: IBrowsable?): PageBrowserPage? {
        try {
            if (page is TemplatePage) {
                val out = PageBrowserPage()

                var src: String? = page.thumbnailUrl
                out.templateName = page.originalTemplateName

                val sdkAccessor = SdkHolder

                // Handed, together with the full and the small asset, to every checkAsset call
                // below. It is false when no SDK manager is available.
                val useLowRes: Boolean =
                    sdkAccessor.sdkManager?.shouldUseLowResImages(
                        page.editionGuid
                    ) ?: false

                // Set label based on type
                when (out.templateName) {
                    "advert_html" -> {
                        // Keeps the page's default src
                        out.headline = page.section
                    }

                    "pdf", "jpeg", "advert_pdf", "contents" -> {
                        // These types keep the thumbnail URL and are labelled with their section
                        // name.
                        out.headline = page.section
                    }

                    "replica_pdf_page" -> {
                        // Section-level replica pages get no headline. Other levels take their
                        // picture and headline from the first article, or the "Page N" label when
                        // the article list is null or empty. A null first article leaves both
                        // untouched.
                        if (page.level == "section") {
                            out.headline = null
                        } else {
                            // Prefer asset from the first article's primary content
                            val articles = page.fullArticles
                            if (!articles.isNullOrEmpty()) {
                                val article = articles[0]
                                if (article != null) {
                                    // Only image or video primary content replaces src; any other
                                    // content keeps the thumbnail URL. checkAsset can still return
                                    // null or empty, which sends control to the second attempt
                                    // below.
                                    when (val content = article.primaryContent) {
                                        is TemplateImage -> {
                                            val img = content
                                            src = sdkAccessor.sdkManager?.checkAsset(
                                                useLowRes,
                                                img.image,
                                                img.imageSmall,
                                                page.editionGuid
                                            )
                                        }
                                        is TemplateVideo -> {
                                            val vid = content
                                            src = sdkAccessor.sdkManager?.checkAsset(
                                                useLowRes,
                                                vid.videoImageUrl,
                                                vid.videoImageUrlSmall,
                                                page.editionGuid
                                            )
                                        }
                                    }

                                    // Second attempt, used when neither the primary content nor
                                    // the thumbnail gave a URL. The first video's image is
                                    // preferred over the first image, and only one of the two is
                                    // tried.
                                    if (src.isNullOrEmpty()) {
                                        val videos = article.videos
                                        val images = article.images
                                        if (videos?.isNotEmpty() == true) {
                                            val vid = videos[0]
                                            src = sdkAccessor.sdkManager?.checkAsset(
                                                useLowRes,
                                                vid.videoImageUrl,
                                                vid.videoImageUrlSmall,
                                                page.editionGuid
                                            )
                                        } else if (images?.isNotEmpty() == true) {
                                            val img = images[0]
                                            src = sdkAccessor.sdkManager?.checkAsset(
                                                useLowRes,
                                                img.image,
                                                img.imageSmall,
                                                page.editionGuid
                                            )
                                        }
                                    }
                                    // The headline falls back to the short headline. When both are
                                    // empty, the headline is left as it was.
                                    if (!article.headline.isNullOrEmpty()) {
                                        out.headline = article.headline
                                    } else if (!article.shortHeadline.isNullOrEmpty()) {
                                        out.headline = article.shortHeadline
                                    }
                                }
                            } else {
                                // Fallback to page label
                                out.headline = "Page " + page.pageNum
                            }
                        }
                    }

                    "templateContents" -> {
                        out.headline = page.section
                    }

                    "templateMultiArticles" -> {
                        out.headline = page.section
                    }

                    "templateArticle", "page_pdf" -> {
                        // Same asset and headline selection as the non-section replica branch, but
                        // with no section-level check.
                        val articles = page.fullArticles
                        if (!articles.isNullOrEmpty()) {
                            val article = articles[0]
                            if (article != null) {
                                when (val content = article.primaryContent) {
                                    is TemplateImage -> {
                                        val img = content
                                        src = sdkAccessor.sdkManager?.checkAsset(
                                            useLowRes,
                                            img.image,
                                            img.imageSmall,
                                            page.editionGuid
                                        )
                                    }
                                    is TemplateVideo -> {
                                        val vid = content
                                        src = sdkAccessor.sdkManager?.checkAsset(
                                            useLowRes,
                                            vid.videoImageUrl,
                                            vid.videoImageUrlSmall,
                                            page.editionGuid
                                        )
                                    }
                                }

                                if (src.isNullOrEmpty()) {
                                    val videos = article.videos
                                    val images = article.images
                                    if (videos?.isNotEmpty() == true) {
                                        val vid = videos[0]
                                        src = sdkAccessor.sdkManager?.checkAsset(
                                            useLowRes,
                                            vid.videoImageUrl,
                                            vid.videoImageUrlSmall,
                                            page.editionGuid
                                        )
                                    } else if (images?.isNotEmpty() == true) {
                                        val img = images[0]
                                        src = sdkAccessor.sdkManager?.checkAsset(
                                            useLowRes,
                                            img.image,
                                            img.imageSmall,
                                            page.editionGuid
                                        )
                                    }
                                }
                                if (!article.headline.isNullOrEmpty()) {
                                    out.headline = article.headline
                                } else if (!article.shortHeadline.isNullOrEmpty()) {
                                    out.headline = article.shortHeadline
                                }
                            }
                        } else {
                            // Fallback to page label
                            out.headline = "Page " + page.pageNum
                        }
                    }

                    "webview" -> {
                        // Web view pages also record their page id and always use the thumbnail
                        // URL. "webview" is labelled by page number, while "templateWebview" below
                        // uses the page name.
                        out.pageId = page.id
                        src = page.thumbnailUrl
                        out.headline = "Page " + page.pageNum
                    }

                    "templateWebview" -> {
                        out.pageId = page.id
                        src = page.thumbnailUrl
                        out.headline = page.name
                    }

                    "templateSection" -> {
                        // Template names that no branch lists keep the thumbnail URL and get no
                        // headline here.
                        out.headline = page.section
                    }
                }

                // Fall back to an endpoint URL when no src was found
                if (src.isNullOrEmpty()) {
                    // In popup mode the endpoint's image URL for the page id is used. Otherwise
                    // the preview URL built from iosPid is used, or an empty string when iosPid is
                    // empty.
                    if (popup) {
                        val endpoint = sdkAccessor.sdkManager?.readerManager?.getEndpointManager()
                        src = endpoint?.getImageUrl(page.pageId, 0).toString()
                    } else if (!page.iosPid.isNullOrEmpty()) {
                        val endpoint = sdkAccessor.sdkManager?.readerManager?.getEndpointManager()
                        src = endpoint?.getPreviewUrl(page.iosPid, page.isEncrypted(), 0).toString()
                    } else {
                        src = ""
                    }
                }

                out.imageUrl = src
                out.isEncrypted = page.isEncrypted
                out.pageNum = page.pageNum

                // Runs last, once image URL, encryption flag and page number are set on the entry.
                applyCommenting(out, page)

                return out
            }
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }

        return super.buildPageBrowserPage2(page)
    }

    /**
     * Prefers subtitleFont from loadFonts over the base class's secondary font.
     */
    override fun getSecondaryTypeface(): Typeface? {
        return subtitleFont ?: super.getSecondaryTypeface()
    }

    /**
     * Resolves the four template font names through the reader's styling manager. Headline and
     * subheadline fill the base class's primary and secondary fonts, and title and subtitle fill
     * titleFont and subtitleFont. A missing font entry passes a null name to getTypeface, and a
     * null styling manager sets all four to null.
     */
    open fun loadFonts(styleSettings: StyleSettings) {
        try {
            val stylingManager =
                SdkHolder.sdkManager?.readerManager
                    ?.getStylingManager()

            val fontHeadline = styleSettings.fontMap?.get(TemplateConsts.TemplateFonts.FONT_HEADLINE)?.name
            val fontSubHeadline = styleSettings.fontMap?.get(TemplateConsts.TemplateFonts.FONT_SUBHEADLINE)?.name
            val fontTitle = styleSettings.fontMap?.get(TemplateConsts.TemplateFonts.FONT_TITLE)?.name
            val fontSubtitle = styleSettings.fontMap?.get(TemplateConsts.TemplateFonts.FONT_SUBTITLE)?.name

            mPrimaryFont = stylingManager?.getTypeface(fontHeadline)
            mSecondaryFont = stylingManager?.getTypeface(fontSubHeadline)
            titleFont = stylingManager?.getTypeface(fontTitle)
            subtitleFont = stylingManager?.getTypeface(fontSubtitle)
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * Applies styleSettings to the views: content background, fonts, tab bar background, and tab
     * text size and colours. It does nothing while styleSettings is null. Both setupViews and
     * applyStyleSettings call it, so settings that arrive after the views exist are applied then.
     * A malformed colour string makes Color.parseColor throw; that error is reported and skips the
     * remaining steps.
     */
    open fun applyStyling() {
        try {
            val settings = styleSettings
            if (settings != null) {
                // background
                val background = styleSettings?.backgroundColor
                // A missing or empty background colour passes Int.MAX_VALUE to setViewBackground
                // in place of a parsed colour.
                val color = if (background != null && background.isNotEmpty()) {
                    Color.parseColor(background)
                } else {
                    Int.MAX_VALUE
                }

                val stylingManager =
                    ReaderManagerHolder.getReaderManager()
                        .getStylingManager()

                // Uses the same "reader_pagebrowser_bg" key as applyBackground but supplies an
                // explicit colour. Only the content container is painted here.
                stylingManager.setViewBackground(contentContainer, "reader_pagebrowser_bg", color)

                // fonts
                loadFonts(settings)

                // TabLayout coloring
                val toolbar = settings.toolbarConfig
                // The toolbar's background colour paints both the section container and the tab
                // bar. updateSectionTabColor may later repaint the tab bar per section.
                if (toolbar != null) {
                    val bg = toolbar.backgroundColor
                    if (!bg.isNullOrEmpty()) {
                        sectionContainer?.setBackgroundColor(Color.parseColor(bg))
                        sectionTabs?.setBackgroundColor(Color.parseColor(bg))
                    }
                }

                // update section tab font colour/size
                val headlineColor = settings.fontMap?.get(TemplateConsts.TemplateFonts.FONT_TITLE)?.color
                // Tab text colours are set only when both the title and subtitle colours exist:
                // unselected tabs use the subtitle colour and the selected tab the title colour.
                // The title font size is applied only when sectionTabs is a CustomTabLayout.
                if (!headlineColor.isNullOrEmpty()) {
                    val subheadlineColor =
                        settings.fontMap?.get(TemplateConsts.TemplateFonts.FONT_SUBTITLE)?.color
                    if (!subheadlineColor.isNullOrEmpty()) {
                        val titleFontSize =
                            styleSettings?.fontMap?.get(TemplateConsts.TemplateFonts.FONT_TITLE)?.size
                        if (titleFontSize != null) {
                            (sectionTabs as? CustomTabLayout)?.updateTextSize(
                                titleFontSize.toFloat()
                            )
                        }

                        sectionTabs?.setTabTextColors(
                            ColorParser.parseColor(settings.fontMap?.get(TemplateConsts.TemplateFonts.FONT_SUBTITLE)?.color),
                            ColorParser.parseColor(settings.fontMap?.get(TemplateConsts.TemplateFonts.FONT_TITLE)?.color)
                        )
                    }
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * Prefers titleFont from loadFonts over the base class's primary font.
     */
    override fun getPrimaryTypeface(): Typeface? {
        return titleFont ?: super.getPrimaryTypeface()
    }

    override fun getLayout(): Int {
        return LayoutIds6.ps_template_pagebrowser_fragment
    }

    // --- Configuration helpers exposed to host ---
    fun updateHeadlineResize(apply: Boolean) {
        // Each update helper stores the value for loadContent and saved state. It pushes the value
        // to the carousel at once only when the carousel is a TemplateCarouselView; otherwise just
        // the stored field changes.
        this.applyHeadlineResize = apply
        (imageCarousel as? TemplateCarouselView)?.setApplyHeadlineResize(apply)
    }

    fun updateShowPageTitles(show: Boolean) {
        this.showPageTitles = show
        (imageCarousel as? TemplateCarouselView)?.setShowPageTitles(show)
    }

    fun updateCurrentBrowserType(type: Int) {
        this.currentBrowserType = type
        (imageCarousel as? TemplateCarouselView)?.setCurrentPageBrowserType(type)
    }

    /**
     * Upper-casing with Locale.ROOT makes section names independent of the device language. For
     * example, a Turkish locale would otherwise map i to a dotted capital.
     */
    override fun getSectionName(section: ReaderSection): String {
        return super.getSectionName(section).uppercase(Locale.ROOT)
    }

    /**
     * Saves the four display fields under tpb_ keys. onCreate reads the same keys back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("tpb_apply_headline_resizing", applyHeadlineResize)
        outState.putBoolean("tpb_show_page_title", showPageTitles)
        outState.putInt("tpb_reader_page_type", readerPageType)
        outState.putInt("tpb_current_browser_type", currentBrowserType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            // Each restore falls back to the field's current value, so a missing key keeps the
            // default.
            applyHeadlineResize = savedInstanceState.getBoolean("tpb_apply_headline_resizing", applyHeadlineResize)
            showPageTitles = savedInstanceState.getBoolean("tpb_show_page_title", showPageTitles)
            readerPageType = savedInstanceState.getInt("tpb_reader_page_type", readerPageType)
            currentBrowserType = savedInstanceState.getInt("tpb_current_browser_type", currentBrowserType)
        }
    }

    /**
     * Article-level template pages, with level compared ignoring case, open as a popup and close
     * the page browser. Every other page uses the base click handling. Afterwards any TemplatePage
     * also repaints the tab bar and selects its section tab. A position outside the page list
     * throws, and the catch reports it.
     */
    override fun onImageClicked(v: View?, position: Int) {
        try {
            val page = pages?.get(position)
            if (page is TemplatePage && "article".equals(page.level, ignoreCase = true)) {
                // Nothing is sent when usable() returns false.
                if (usable() && pages != null) {
                    // The popup action carries the page id, page number, edition guid and a
                    // "PageBrowser" custom view marker. It is sent before the close action aimed
                    // at "PAGE_BROWSER".
                    var action = Action(Action.ActionName.OPEN_POPUP, javaClass.simpleName)
                    action.addParam(Action.ActionParam.POPUP_ID, page.pageId)
                    action.addParam(Action.ActionParam.PAGE_NUM, page.pageNum)
                    action.addParam(Action.ActionParam.EDITION_GUID, edition?.editionGuid)
                    action.addParam(Action.ActionParam.CUSTOM_VIEW, "PageBrowser")

                    ReaderManagerHolder.getReaderManager()
                        .getActionManager()
                        .notify(action)

                    action = Action(Action.ActionName.CLOSE_VIEW, "PAGE_BROWSER")
                    ReaderManagerHolder.getReaderManager()
                        .getActionManager()
                        .notify(action)
                }
            } else {
                super.onImageClicked(v, position)
            }

            if (page is TemplatePage) {
                updateSectionTabColor(page.section)
                selectTabFor(page)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * Before the base class loads content, configures the carousel: page labels instead of display
     * names, popup mode, then the style and display flags stored on this fragment. The cast to
     * TemplateCarouselView throws when the carousel is another type. That error is reported, and
     * the base loadContent still runs.
     */
    override fun loadContent() {
        try {
            if (pages != null && imageCarousel != null) {
                with(imageCarousel!!) {
                    setUsePageDisplayName(false)
                    setUsePageLabel(true)
                    setPopup(true)

                    with(this as TemplateCarouselView) {
                        val fragment = this@TemplatePageBrowserFragment
                        setStyle(fragment.styleSettings)
                        setApplyHeadlineResize(fragment.applyHeadlineResize)
                        setShowPageTitles(fragment.showPageTitles)
                        setReaderPageType(fragment.readerPageType)
                        setCurrentPageBrowserType(fragment.currentBrowserType)
                        // Dividers go before the first page of every section except the first.
                        // Example: sections starting at pages 1, 5 and 9 with 10 pages give
                        // 0-based positions 4 and 8. Any start beyond the last page is dropped by
                        // the filter.
                        if (fragment.showDividers && fragment.sections != null) {
                            val pageCount = fragment.pages?.size ?: 0
                            // Positions are 0-based page indices where separators should be drawn
                            val positions = fragment.sections
                                .drop(1)
                                .map { it.startPage - 1 }
                                .filter { it in 0 until pageCount }

                            separatorPositions = positions
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }

        super.loadContent()
        try {
            // Focus is moved 1000 ms after loading through a post on the carousel. Nothing is
            // posted when the carousel is null.
            imageCarousel?.postDelayed({
                focusCurrentPage(this)
            }, 1000)
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * Applies the pending edition found by hasEditionGuid and builds its pages and sections.
     */
    override fun loadEdition() {
        try {
            val edition = pendingEdition
            if (edition == null)
                return

            pendingEdition = null

            this.edition = edition

            // load pages
            val pageList = edition.pageList
            if (!pageList.isNullOrEmpty()) {
                // Keeps null entries and IBrowsable entries in their original order and drops
                // everything else. Pages are replaced only when the edition's list is non-empty.
                val li = java.util.ArrayList<IBrowsable?>()
                for (o in pageList) {
                    if (o == null || o is IBrowsable) {
                        li.add(o as IBrowsable?)
                    }
                }
                setPages(li)
            }

            // build sections from edition and pages
            val sections = buildSectionsFromPages(edition, pageList)
            setSections(sections)
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * Applies the configured page browser style when preparing content.
     */
    override fun onPrepareContent() {
        try {
            val sdkAccessor = SdkHolder
            // When any link in this chain is null, nothing is applied and the previous
            // styleSettings stay in place.
            val styleSettings = sdkAccessor.sdkManager?.configModel?.styling?.reader?.pageBrowser

            if (styleSettings != null) {
                applyStyleSettings(styleSettings)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * Paints the tab bar with the colour of the template section whose name matches sectionName,
     * ignoring case. An unmatched name, or a section without a colour, uses the colour string from
     * defaults_tabs_noSection. Nothing changes when the edition is not a TemplateEdition or has no
     * template sections. A null sectionTabs or an unparsable colour throws, and the error is
     * reported.
     */
    open fun updateSectionTabColor(sectionName: String?) {
        try {
            if (edition is TemplateEdition) {
                val templateSections = (edition as TemplateEdition).templateSections
                if (!templateSections.isNullOrEmpty()) {
                    val section = (edition as TemplateEdition).templateSections
                        ?.firstOrNull { it.name.equals(sectionName, true) }

                    if (section != null) {
                        if (!section.colour.isNullOrEmpty()) {
                            sectionTabs!!.setBackgroundColor(ColorParser.parseColor(section.colour!!))
                        } else {
                            sectionTabs!!.setBackgroundColor(Color.parseColor(getString(StringResIds.defaults_tabs_noSection)))
                        }
                    } else {
                        sectionTabs!!.setBackgroundColor(Color.parseColor(getString(StringResIds.defaults_tabs_noSection)))
                    }
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    override fun onPageChanged(
        index: Int,
        page: IBrowsable?
    ) {
        // Selects the tab for the page at index, fetched again with getBrowsable. The local val
        // shadows the page argument, which is only passed to the base class.
        super.onPageChanged(index, page)
        try {
            val page = getBrowsable(index)
            if (page != null) {
                selectTabFor(page)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * Reads the start page and page browser type from arguments.
     */
    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)

        // Only keys present in args override startPage and readerPageType. The page browser type
        // argument goes into readerPageType, not currentBrowserType.
        if (args != null) {
            try {
                if (args.containsKey("arg_pagenum")) {
                    startPage = args.getInt("arg_pagenum")
                }

                if (args.containsKey("pageBrowserType")) {
                    readerPageType = args.getInt("pageBrowserType")
                }
            } catch (t: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
            }
        }
    }

    /**
     * Setup header views and apply initial styling.
     */
    override fun setupViews(rootView: View?) {
        super.setupViews(rootView)

        try {
            // Containers are looked up only after the base setup has run. The applyStyling call
            // below does nothing until applyStyleSettings has supplied settings.
            contentContainer = rootView?.findViewById<ViewGroup>(ViewIds2.pageBrowser_content)
            sectionContainer = rootView?.findViewById<ViewGroup>(ViewIds2.pageBrowser_jumpControls)

            applyStyling()
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * Stores the settings, forwards them to the carousel, resolves the subheadline font into the
     * base class's secondary font and reapplies styling. The field is set before the try, so it
     * keeps the new settings even when a later step fails. Null settings make applyStyling do
     * nothing.
     */
    fun applyStyleSettings(settings: StyleSettings?) {
        styleSettings = settings

        try {
            (imageCarousel as? TemplateCarouselView)?.setStyle(settings)

            // update secondary font to style settings defaults
            val sdkAccessor = SdkHolder
            val stylingManager =
                sdkAccessor.sdkManager?.readerManager?.getStylingManager()

            val fontSubHeadline = settings?.fontMap?.get(TemplateConsts.TemplateFonts.FONT_SUBHEADLINE)?.name
            // applyStyling then calls loadFonts, which resolves the same subheadline font again
            // when settings are non-null.
            mSecondaryFont = stylingManager?.getTypeface(fontSubHeadline)
            applyStyling()
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * Gives the tab view a new drawable from the selector resource on each call. A null tab, or a
     * tab without a view, returns early. requireContext throws when the fragment is detached, and
     * that error is reported.
     */
    open fun applyTabBackground(tab: TabLayout.Tab?) {
        try {
            val tabView = tab?.view ?: return

            val hoover = ResourcesCompat.getDrawable(requireContext().resources, DrawableResources.selector_tab_background_tint, null)

            tabView.background = hoover
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    companion object {
        // Builds sections in the order of the edition's template sections, starting at each section's first page
        fun buildSectionsFromEdition(
            edition: TemplateEdition?,
            pages: MutableList<IBrowsable?>?
        ): ArrayList<ReaderSection?> {
            val output = ArrayList<ReaderSection?>()

            val templateSections = edition?.templateSections
            // The result is empty when the edition or its template sections are missing, or when
            // pages is null or empty.
            if (templateSections == null) {
                return output
            }

            if (pages.isNullOrEmpty()) {
                return output
            }

            // Sections follow the order of the edition's template sections. For each one, the
            // first page whose section matches the name, ignoring case, sets a 1-based startPage,
            // and sections with no matching page are left out. Example: "Sport" first matching at
            // index 3 gets startPage 4 and target "Sport".
            for (t in templateSections) {
                var firstMatchIndex = -1

                for (i in pages!!.indices) {
                    val page = pages[i]
                    if (page is TemplatePage) {
                        if (page.section.equals(t.name, ignoreCase = true)) {
                            firstMatchIndex = i
                            break
                        }
                    }
                }

                if (firstMatchIndex > -1) {
                    val section = ReaderSection()
                    section.id = (t.id)
                    section.name = (t.name)
                    section.target = (t.name)
                    section.startPage = (firstMatchIndex + 1)
                    output.add(section)
                }
            }
            output.trimToSize()

            return output
        }

        // Builds sections from the edition's page browser sections, or else from its section pages
        fun buildSectionsFromPages(
            edition: TemplateEdition?,
            pages: List<Any?>?
        ): ArrayList<ReaderSection?> {
            val output = ArrayList<ReaderSection?>()

            // Missing template sections give no sections at all, even when page browser sections
            // exist.
            if (edition?.templateSections == null) {
                return output
            }

            // Prefer explicit pageBrowserSections provided by TemplateEdition if available
            val map = edition.getPageBrowserSections()

            // Each key is a 0-based page index, so key 4 named "Sport" gives startPage 5 and
            // target "5". Entries are added in keyAt order.
            if (map != null && map.size() > 0) {
                val count = map.size()
                for (i in 0..<count) {
                    val key = map.keyAt(i)
                    val name = map.get(key) as String?
                    val section = ReaderSection()
                    section.name = name
                    section.id = (name)
                    section.startPage = key + 1
                    section.target = (section.startPage.toString())
                    output.add(section)
                }
            } else if (pages != null) {
                // Fallback: derive from pages with originalTemplateName == templateSection
                for (page in pages) {
                    if (page is TemplatePage) {
                        val t = page
                        if ("templateSection".equals(
                                t.originalTemplateName,
                                ignoreCase = true
                            )
                        ) {
                            val section = ReaderSection()
                            section.name = t.section
                            section.id = (t.id)
                            section.startPage = (pages.indexOf(page) + 1)
                            section.target = ((pages.indexOf(page) + 1).toString())
                            output.add(section)
                        }
                    }
                }
            }
            output.trimToSize()

            return output
        }

        /**
         * Returns the saved edition stored under the given key only when it is a TemplateEdition,
         * and null otherwise. hasEditionGuid calls it with the default null.
         */
        fun findTemplateEdition(type: String? = null): TemplateEdition? {
            val edition = PageBrowserFragment.getSavedEditionByGuid(type)
            return edition as? TemplateEdition
        }
    }
}
