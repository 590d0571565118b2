/*
 * Parses a published, non-preview edition by running the preview edition parser and then rewriting
 * the result against a PublishedEditionContentModel. parse takes the edition from the base class,
 * sets the display name from extras, obtains the content model (given beforehand or looked up by
 * edition id), and maps page, thumbnail, image, crop and video URLs through the model's
 * resolveUrl, keeping the old value when it returns null. It also rebuilds each page's article
 * stubs and, when the first page is a page-0 ad, removes it and shifts page, order, section and
 * page-browser numbering down by one. preparePages links section stubs with their article pages by
 * article guid and gives PDF pages one link media object per hyperlink. Pages are parsed by
 * PublishedEditionPageParser, chosen through getPageParser.
 */
package com.sollario.timessdk.data.parser.published

import android.util.SparseArray
import com.sollario.reader_sdk.component.`object`.config.PSConfigEditionRules
import com.sollario.reader_sdk.component.`object`.content.MediaObject
import com.sollario.reader_sdk.component.`object`.content.template.TemplateArticle
import com.sollario.reader_sdk.component.`object`.content.template.TemplateArticleStub
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.`object`.content.template.TemplateSection
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import unnamed.BaseParser
import unnamed.PreviewEditionParser
import unnamed.SdkHolder

open class PublishedEditionParser : PreviewEditionParser {

    constructor(rules: PSConfigEditionRules?) : super(rules)
    constructor(existingEdition: TemplateEdition) : super(existingEdition)

    /**
     * Holds the model that resolves asset URLs. It is set through setContentModel or
     * setPublishedEditionContentModel, or looked up in parse when still null, and it is kept for
     * later parse calls on the same instance.
     */
    private var publishedEditionContentModel: PublishedEditionContentModel? = null

    override fun isPreview(): Boolean = false

    /**
     * The base edition parser asks for a page parser here; each page is read by
     * PublishedEditionPageParser, which also receives this parser's publication guid.
     */
    override fun getPageParser(
        editionGuid: String?,
        sectionsMap: HashMap<String, TemplateSection?>?, editionRules: PSConfigEditionRules?
    ): BaseParser<*> =
        PublishedEditionPageParser(editionGuid, sectionsMap, editionRules, mPublicationGuid)

    /**
     * All work after the base parse sits in a catch that discards errors. A failure part way
     * leaves the edition with the changes made so far: earlier pages rewritten, later ones not.
     * The edition is still returned.
     */
    override fun parse(input: Any?, position: Int): TemplateEdition {
        val edition = super.parse(input, position)

        try {
            // The display name is replaced by the extras "name" entry only when extras is present.
            if (extras != null) {
                edition.displayName = extras?.getString(
                    "name"
                )
            }

            // The model is looked up by edition id only when none was set or returned by the
            // getter. A missing SDK manager or published editions manager leaves it null.
            if (getPublishedEditionContentModel() == null) {
                val manager = SdkHolder.sdkManager
                val publishedEditionsManager = manager?.publishedEditionsManager

                setPublishedEditionContentModel(
                    if (manager != null && publishedEditionsManager != null) {
                        publishedEditionsManager.getPublishedEditionsContentModel(edition.getId())
                    } else {
                        null
                    }
                )
            }

            // With no model, no URLs are rewritten, pages are not marked downloaded, stubs are not
            // rebuilt and a leading ad page is kept.
            getPublishedEditionContentModel()?.let { publishedEditionContentModel ->

                edition.getPageList().forEach { baseReaderPage ->

                    var url = baseReaderPage.getUrl().replace(
                        "../../../templates/", ""
                    )

                    url = publishedEditionContentModel.resolveUrl(url) ?: url

                    baseReaderPage.setUrl(url)

                    baseReaderPage.setDownloaded(true)

                    if (baseReaderPage is TemplatePage) {

                        // Each asset below follows the same rule: resolveUrl returning null means
                        // no mapping, and the current value is written back unchanged.
                        var thumbnailUrl = publishedEditionContentModel
                            .resolveUrl(baseReaderPage.getThumbnailUrl())
                        if (thumbnailUrl == null) {
                            thumbnailUrl = baseReaderPage.getThumbnailUrl()
                        }
                        baseReaderPage.setThumbnailUrl(
                            thumbnailUrl
                        )

                        // The stub list is replaced with a new empty list and refilled from the
                        // full articles. Stubs produced by the base parse are dropped, leaving one
                        // stub per full article in the same order, as long as getArticles returns
                        // the list just set.
                        baseReaderPage.setArticles(ArrayList<TemplateArticleStub>())

                        val articles = baseReaderPage.getArticles()

                        articles?.let { it ->

                            baseReaderPage.getFullArticles()?.forEach { fullArticle ->

                                TemplateArticleStub().apply {
                                    setSectionName(fullArticle.getSectionName())
                                    setArticleGuid(fullArticle.getArticleGuid())
                                }.let {

                                    fullArticle.getImages()?.forEach { image ->

                                        var source = publishedEditionContentModel.resolveUrl(
                                            image.getImage()
                                        )

                                        if (source == null) {
                                            source = image.getImage()
                                        }

                                        image.setImage(source)

                                        var sourceSmall = publishedEditionContentModel.resolveUrl(
                                            image.getImageSmall()
                                        )

                                        if (sourceSmall == null) {
                                            sourceSmall = image.getImageSmall()
                                        }

                                        image.setImageSmall(sourceSmall)

                                        // Only crop11, crop23 and crop32 are rewritten, and each
                                        // only when non-null. Both url and urlSmall of each crop
                                        // go through resolve-or-keep.
                                        image.getCrops()?.let { crops ->

                                            crops.crop11?.let {
                                                var url = publishedEditionContentModel.resolveUrl(
                                                    it.getUrl()
                                                )

                                                if (url == null) {
                                                    url = it.getUrl()
                                                }

                                                it.setUrl(
                                                    url
                                                )

                                                var urlSmall = publishedEditionContentModel
                                                    .resolveUrl(it.getUrlSmall())
                                                if (urlSmall == null) {
                                                    urlSmall = it.getUrlSmall()
                                                }

                                                it.setUrlSmall(
                                                    urlSmall
                                                )
                                            }
                                        }

                                        image.getCrops()?.let { crops ->

                                            crops.crop23?.let {
                                                var url = publishedEditionContentModel.resolveUrl(
                                                    it.getUrl()
                                                )

                                                if (url == null) {
                                                    url = it.getUrl()
                                                }

                                                it.setUrl(
                                                    url
                                                )

                                                var urlSmall = publishedEditionContentModel
                                                    .resolveUrl(it.getUrlSmall())
                                                if (urlSmall == null) {
                                                    urlSmall = it.getUrlSmall()
                                                }

                                                it.setUrlSmall(
                                                    urlSmall
                                                )
                                            }
                                        }

                                        image.getCrops()?.let { crops ->

                                            crops.crop32?.let {
                                                var url = publishedEditionContentModel.resolveUrl(
                                                    it.getUrl()
                                                )

                                                if (url == null) {
                                                    url = it.getUrl()
                                                }

                                                it.setUrl(
                                                    url
                                                )

                                                var urlSmall = publishedEditionContentModel
                                                    .resolveUrl(it.getUrlSmall())
                                                if (urlSmall == null) {
                                                    urlSmall = it.getUrlSmall()
                                                }

                                                it.setUrlSmall(
                                                    urlSmall
                                                )
                                            }
                                        }
                                    }

                                    // Video thumbnail URLs and the video's crop11, crop23 and
                                    // crop32 follow the same resolve-or-keep rule as images.
                                    fullArticle.getVideos()?.forEach {

                                        var imageUrl = publishedEditionContentModel.resolveUrl(
                                            it.getVideoImageUrl()
                                        )

                                        if (imageUrl == null) {
                                            imageUrl = it.getVideoImageUrl()
                                        }

                                        it.setVideoImageUrl(
                                            imageUrl
                                        )

                                        var imageUrlSmall = publishedEditionContentModel
                                            .resolveUrl(it.getVideoImageUrlSmall())
                                        if (imageUrlSmall == null) {
                                            imageUrlSmall = it.getVideoImageUrlSmall()
                                        }

                                        it.setVideoImageUrlSmall(
                                            imageUrlSmall
                                        )

                                        it.getCrops()?.let { crops ->

                                            crops.crop11?.let {
                                                var url = publishedEditionContentModel.resolveUrl(
                                                    it.getUrl()
                                                )

                                                if (url == null) {
                                                    url = it.getUrl()
                                                }

                                                it.setUrl(
                                                    url
                                                )

                                                var urlSmall = publishedEditionContentModel
                                                    .resolveUrl(it.getUrlSmall())
                                                if (urlSmall == null) {
                                                    urlSmall = it.getUrlSmall()
                                                }

                                                it.setUrlSmall(
                                                    urlSmall
                                                )
                                            }
                                        }

                                        it.getCrops()?.let { crops ->

                                            crops.crop23?.let {
                                                var url = publishedEditionContentModel.resolveUrl(
                                                    it.getUrl()
                                                )

                                                if (url == null) {
                                                    url = it.getUrl()
                                                }

                                                it.setUrl(
                                                    url
                                                )

                                                var urlSmall = publishedEditionContentModel
                                                    .resolveUrl(it.getUrlSmall())
                                                if (urlSmall == null) {
                                                    urlSmall = it.getUrlSmall()
                                                }

                                                it.setUrlSmall(
                                                    urlSmall
                                                )
                                            }
                                        }

                                        it.getCrops()?.let { crops ->

                                            crops.crop32?.let {
                                                var url = publishedEditionContentModel.resolveUrl(
                                                    it.getUrl()
                                                )

                                                if (url == null) {
                                                    url = it.getUrl()
                                                }

                                                it.setUrl(
                                                    url
                                                )

                                                var urlSmall = publishedEditionContentModel
                                                    .resolveUrl(it.getUrlSmall())
                                                if (urlSmall == null) {
                                                    urlSmall = it.getUrlSmall()
                                                }

                                                it.setUrlSmall(
                                                    urlSmall
                                                )
                                            }
                                        }
                                    }

                                    // Inside this let, it is the stub, not a crop or video. The
                                    // stub is added only after its article's images and videos
                                    // have been rewritten.
                                    articles.add(it)
                                }
                            }
                        }
                    }
                }

                // get(0) throws on an empty page list. That error ends in the catch below, so the
                // edition comes back without the ad-page step.
                val firstPage = edition.getPageList()?.get(0)

                // A leading ad page is dropped and the numbering of the remaining pages shifted down
                if (firstPage is TemplatePage && firstPage.getOriginalTemplateName() == "advert_html"
                    && firstPage.getAdvertType() == "googleadmanager" && firstPage.isPage0()
                ) {

                    // Removing index 0 moves every later page one place forward in the list, so
                    // their stored numbers are lowered to match.
                    edition.getPageList()?.removeAt(0)

                    edition.getPageList().forEach {
                        if (it is TemplatePage) {

                            // Only values above 0 are lowered, so none goes negative. For example,
                            // a page with pageNum 3 becomes 2, while a page with 0 stays 0.
                            if (it.getOrderBy() > 0) {
                                it.setOrderBy(
                                    it.getOrderBy() - 1
                                )
                            }

                            if (it.getPageNum() > 0) {
                                it.setPageNum(
                                    it.getPageNum() - 1
                                )
                            }
                        }
                    }

                    // Section start pages shift by the same one page, so a section starting at
                    // page 5 now starts at 4. A start page of 0 is kept.
                    if (edition.getSections()?.isNotEmpty() == true) {
                        edition.getSections().forEach {
                            if (it.startPage > 0) {
                                it.startPage = it.startPage - 1
                            }
                        }
                    }

                    if ((edition.getPageBrowserSections()?.size() ?: 0) != 0) {

                        // A new SparseArray is filled because keys cannot be renumbered in place.
                        // Each key k is stored as k - 1, so key 4 becomes 3 and key 0 becomes -1;
                        // keyAt walks keys in ascending order, so the order is kept.
                        val pageBrowsers = SparseArray<Any>()

                        edition.getPageBrowserSections().size().let { size ->
                            (0 until size).forEach {
                                pageBrowsers.put(
                                    edition.getPageBrowserSections().keyAt(
                                        it
                                    ) - 1,
                                    edition.getPageBrowserSections().valueAt(
                                        it
                                    )
                                )
                            }
                        }

                        edition.setPageBrowserSections(
                            pageBrowsers
                        )
                    }
                }
            }
        } catch (error: Throwable) {
            //Ignore
        }

        return edition
    }

    /**
     * Called with the parsed page list. Pages are grouped by template name, keyed by their index
     * in the list; LinkedHashMap keeps list order, so later loops see pages in their original
     * sequence.
     */
    override fun preparePages(
        pages: MutableList<Any?>?,
        articles: HashMap<*, *>?
    ) {
        pages as MutableList<TemplatePage>?
        if (pages != null) {
            val sectionsMap = LinkedHashMap<Int, TemplatePage>()
            val articlesMap = LinkedHashMap<Int, TemplatePage>()
            val desktopPages = LinkedHashMap<Int, TemplatePage>()
            val pdfPages = LinkedHashMap<Int, TemplatePage>()

            // Any template name other than the three listed, including null, falls into
            // desktopPages.
            pages.forEachIndexed { index, page ->
                when (page.getTemplateName()) {
                    "page_pdf" -> {
                        pdfPages[index] = page
                    }

                    "templateSection" -> {
                        sectionsMap[index] = page
                    }

                    "templateArticle" -> {
                        articlesMap[index] = page
                    }

                    else -> {
                        desktopPages[index] = page
                    }
                }
            }

            // Each section stub and the article page with the same article guid are merged both ways
            sectionsMap.entries.forEach { entry ->
                entry.value.getFullArticles()?.let { stubs ->
                    stubs.forEach { stub ->

                        val articleEntries = LinkedHashMap<Int, TemplatePage>()

                        // An article page matches a stub only when its first full article has the
                        // stub's guid. Articles after index 0 on that page are never compared.
                        articlesMap.forEach { articleEntry ->

                            val values = articleEntry.value.getFullArticles()

                            if (values?.isNotEmpty() == true &&
                                articleEntry.value
                                    .getFullArticles()?.get(0)?.getArticleGuid()
                                    == stub.getArticleGuid()
                            ) {
                                articleEntries[articleEntry.key] = articleEntry.value
                            }
                        }

                        // The stub first merges from every matching article, in page order, and
                        // then each matching article merges from the updated stub. With two
                        // matches, the stub takes data from both before either merges back, so
                        // both end up merged with the combined stub.
                        articleEntries.entries.forEach {
                            stub.mergeFrom(
                                it.value.getFullArticles()?.get(0)
                            )
                        }

                        articleEntries.entries.forEach {
                            it.value.getFullArticles()?.get(0)?.mergeFrom(
                                stub
                            )
                        }
                    }
                }
            }

            // Each hyperlink on a PDF page becomes one LINK media object with x and y of 1.0 and
            // width and height of 99.0, so all links on a page share the same rectangle. A page
            // with three hyperlinks gets three overlapping objects, each numbered with the page's
            // pageNum.
            pdfPages.entries.forEach { entry ->
                val mediaObjects = ArrayList<MediaObject>()
                entry.value.getHyperlinks()?.forEach { hyperlink ->

                    val mediaObject = MediaObject()
                    mediaObject.setPageNumber(entry.value.getPageNum())
                    mediaObject.setEditionGuid(entry.value.getEditionGuid())
                    mediaObject.setX(1.0)
                    mediaObject.setY(1.0)
                    mediaObject.setWidth(99.0)
                    mediaObject.setHeight(99.0)
                    mediaObject.setTarget(hyperlink)
                    mediaObject.setMediaType("LINK")
                    mediaObjects.add(mediaObject)
                }
                // PDF pages without hyperlinks keep whatever media objects they already had.
                if (mediaObjects.isNotEmpty()) {
                    entry.value.setMediaObjects(mediaObjects)
                }
            }
        }
    }

    /**
     * parse reads the model only through this open getter, so an override that returns a model
     * skips the SDK lookup.
     */
    open fun getPublishedEditionContentModel() = publishedEditionContentModel

    /**
     * Forwards to the open setter, so a subclass override of setPublishedEditionContentModel also
     * handles models passed in here.
     */
    fun setContentModel(contentModel: PublishedEditionContentModel?) {
        setPublishedEditionContentModel(contentModel)
    }

    open fun setPublishedEditionContentModel(
        publishedEditionContentModel: PublishedEditionContentModel?
    ) {
        this.publishedEditionContentModel = publishedEditionContentModel
    }
}
