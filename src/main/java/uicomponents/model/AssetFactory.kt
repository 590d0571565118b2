/*
 * Converts ApiFront asset elements, tag-feed asset elements, related asset elements and live post
 * nodes into the single domain Asset shape. Each public entry point builds the Asset directly and
 * hands each nested part (category, dates, tags, images, URLs, bylines) to small private mappers
 * that pass optional inputs through as null. The object holds no state, so its functions can be
 * called in any order. Byline text is built in two ways: ApiFront bylines get a comma-and-"and"
 * span, while tag and post bylines get plain comma-joined strings. Image renditions take their
 * aspect ratio from the nested ImageAssetType enum.
 */
package uicomponents.model

import org.joda.time.DateTime
import uicomponents.model.apifront.Byline
import uicomponents.model.apifront.CategoryUrls
import uicomponents.model.apifront.Dates
import uicomponents.model.apifront.ImageRendition
import uicomponents.model.apifront.Images
import uicomponents.model.apifront.AssetElement as ApiAssetElement
import uicomponents.model.apifront.Author as ApiAuthor
import uicomponents.model.apifront.Canonical as ApiCanonical
import uicomponents.model.apifront.Category as ApiCategory
import uicomponents.model.apifront.Published as ApiPublished
import uicomponents.model.apifront.Tag as ApiTag
import uicomponents.model.apifront.Tags as ApiTags
import uicomponents.model.apifront.Urls as ApiUrls

/**
 * Factory for creating domain [Asset] models from ApiFront and post responses.
 */
object AssetFactory {

    /**
     * Creates the appropriate domain Asset from an ApiFront API response.
     *
     * @param assetElement The asset from ApiFront
     * @param sectionKey The key of the section containing this asset
     * @returns A domain Asset
     */
    fun fromAssetElement(assetElement: ApiAssetElement, sectionKey: String): Asset {
        // Dates receive the element's extensions so lastPostPublished can fall back to them. The
        // byline feeds two fields: a display string through createNameSpan, and participants
        // through fromApiParticipants, which keeps only entries with an author object.
        return Asset(
            id = assetElement.publicId,
            assetType = assetElement.type,
            category = fromApiCategory(assetElement.category),
            dates = fromApiDates(assetElement.dates, assetElement.extensions),
            asset = fromApiAssetSummary(assetElement),
            tags = assetElement.tags?.let { fromApiTags(it) },
            featuredImages = fromApiFeaturedImages(assetElement.images),
            label = assetElement.overview?.label,
            sponsor = assetElement.ads?.sponsor?.let { apiSponsor -> Sponsor(name = apiSponsor.name) },
            urls = fromApiUrls(assetElement.urls),
            participants = assetElement.byline?.let { fromApiParticipants(it) },
            sectionKey = sectionKey,
            sectionAbout = assetElement.overview?.about,
            subType = assetElement.subType,
        )
    }

    /**
     * Joins every entry with ", ". AUTHOR entries (matched case-insensitively) use the nested
     * author name, and all others use their own name. A missing name becomes "" but still gets a
     * separator, so [AUTHOR "A", NAME with null name] gives "A, ". A null list gives null and an
     * empty list gives "".
     */
    private fun appendByline(authors: List<ByLine>?): String? =
        authors?.joinToString(", ") { byLine ->
            if (byLine.type?.equals("AUTHOR", ignoreCase = true) == true) {
                byLine.author?.name.orEmpty()
            } else {
                byLine.name.orEmpty()
            }
        }

    /**
     * The byline string is built only when the element has a byline list. live is always null
     * here.
     */
    private fun fromApiAssetSummary(apiAsset: ApiAssetElement): AssetSummary =
        AssetSummary(
            about = apiAsset.overview?.about,
            headline = Headline(apiAsset.headlines.headline),
            byline = apiAsset.byline?.let { byline -> createNameSpan(byline) },
            live = null,
        )

    /**
     * The separator depends on position: nothing after the last entry, " and " after the
     * second-to-last, and ", " otherwise. So A, B, C gives "A, B and C", A, B gives "A and B", and
     * an empty list gives "".
     */
    private fun createNameSpan(authors: List<Byline>): String =
        buildString {
            authors.forEachIndexed { index, byline ->
                append(fromApiByline(byline).orEmpty())
                when (index) {
                    // The lastIndex branch is checked first. For a one-entry list, index 0 is
                    // lastIndex and lastIndex - 1 is -1, so no separator is added.
                    authors.lastIndex -> Unit
                    authors.lastIndex - 1 -> append(" and ")
                    else -> append(", ")
                }
            }
        }

    /**
     * Only the name is carried over. firstName and lastName are always null.
     */
    private fun fromApiAuthor(apiAuthor: ApiAuthor): Author =
        Author(
            name = apiAuthor.name,
            firstName = null,
            lastName = null,
        )

    /**
     * AUTHOR entries take the linked author's name, which is null when no author object is
     * attached. Every other type uses the entry's own name.
     */
    private fun fromApiByline(byline: Byline): String? =
        if (byline.type.equals("AUTHOR", ignoreCase = true)) {
            byline.author?.name
        } else {
            byline.name
        }

    /**
     * The brand is stored as its key string, not as the brand object.
     */
    private fun fromApiCanonical(apiCanonical: ApiCanonical): Canonical =
        Canonical(
            path = apiCanonical.path,
            brand = apiCanonical.brand.key,
        )

    /**
     * The string id is parsed to Long. A non-numeric or out-of-range id becomes 0, so "123" gives
     * 123 and "abc" gives 0.
     */
    private fun fromApiCategory(apiCategory: ApiCategory): Category =
        Category(
            id = apiCategory.id.toLongOrNull() ?: 0L,
            name = apiCategory.name,
            urls = apiCategory.urls?.let { fromApiCategoryUrls(it) },
        )

    /**
     * Category URLs never carry an external link.
     */
    private fun fromApiCategoryUrls(apiCategoryUrls: CategoryUrls): Urls =
        Urls(
            canonical = apiCategoryUrls.canonical?.let { fromApiCanonical(it) },
            external = null,
            published = apiCategoryUrls.published?.let { fromApiPublishedList(it) },
        )

    /**
     * Timestamps go through the Joda DateTime constructor, which throws on a value it cannot
     * convert. lastPostPublished prefers the dates object and reads extensions only when that is
     * null. modified is always null.
     */
    private fun fromApiDates(
        apiDates: Dates,
        extensions: Extensions? = null,
    ): ArticleDates =
        ArticleDates(
            published = apiDates.published?.let { DateTime(it) },
            modified = null,
            firstPublished = apiDates.firstPublished?.let { DateTime(it) },
            lastPostPublished =
                (apiDates.lastPostPublished ?: extensions?.dates?.lastPostPublished)
                    ?.let { DateTime(it) },
        )

    /**
     * A null Images still yields a FeaturedImages, with all four slots null.
     */
    private fun fromApiFeaturedImages(apiImages: Images?): FeaturedImages =
        FeaturedImages(
            landscape16x9 = apiImages?.landscape16x9?.let { fromApiImageAsset(it) },
            landscape3x2 = apiImages?.landscape3x2?.let { fromApiImageAsset(it) },
            portrait2x3 = apiImages?.portrait2x3?.let { fromApiImageAsset(it) },
            square1x1 = apiImages?.square1x1?.let { fromApiImageAsset(it) },
        )

    /**
     * The aspect ratio comes from the rendition type through ImageAssetType. A null or
     * unrecognised type leaves it null, and each crop field is null when there is no crop.
     */
    private fun fromApiImageAsset(apiImageRendition: ImageRendition): ImageAsset {
        val crop = apiImageRendition.crop
        return ImageAsset(
            data =
                ImageAssetData(
                    mediaId = apiImageRendition.mediaId,
                    null,
                    aspectRatio = apiImageRendition.type?.let { t -> ImageAssetType.fromValue(t)?.aspectRatio },
                    cropWidth = crop?.width,
                    cropOffsetX = crop?.offsetX,
                    cropOffsetY = crop?.offsetY,
                    cropZoom = crop?.zoom,
                    null,
                    format = apiImageRendition.mimeType,
                ),
            null,
        )
    }

    /**
     * Entries without an author object are dropped. The result is never null, but its authors list
     * may be empty.
     */
    private fun fromApiParticipants(byline: List<Byline>): Participants =
        Participants(authors = byline.mapNotNull { it.author?.let { a -> fromApiAuthor(a) } })

    /**
     * Same author filtering as fromApiParticipants, applied to the ByLine entries of tag-feed
     * elements.
     */
    private fun covertApiParticipants(byline: List<ByLine>): Participants =
        Participants(authors = byline.mapNotNull { it.author?.let { a -> fromApiAuthor(a) } })

    /**
     * Renditions are indexed by brand key. With duplicate keys, associateBy keeps the last one.
     * Only four fixed keys are read, so entries for any other brand are ignored.
     */
    private fun fromApiPublishedList(apiPublished: List<ApiPublished>): Published {
        val byBrand = apiPublished.associateBy { it.brand.key }
        return Published(
            smh = byBrand["smh"]?.let { fromApiCanonical(it) },
            theage = byBrand["theage"]?.let { fromApiCanonical(it) },
            canberratimes = byBrand["canberratimes"]?.let { fromApiCanonical(it) },
            watoday = byBrand["watoday"]?.let { fromApiCanonical(it) },
        )
    }

    /**
     * A missing displayName becomes "", while the other fields stay nullable as given.
     */
    private fun fromApiTag(apiTag: ApiTag): Tag =
        Tag(
            context = apiTag.context?.name,
            description = apiTag.description,
            displayName = apiTag.displayName ?: "",
            name = apiTag.name,
            publicId = apiTag.publicId,
        )

    /**
     * A missing primary tag is replaced by a Tag of five empty strings, so primaryTag is never
     * null. secondaryTag stays null when the list is absent.
     */
    private fun fromApiTags(apiTags: ApiTags): Tags =
        Tags(
            primaryTag = apiTags.primary?.let { fromApiTag(it) } ?: Tag("", "", "", "", ""),
            secondaryTag = apiTags.secondary?.map { fromApiTag(it) },
        )

    /**
     * The external link is the url field of the external object. Canonical and published mapping
     * is shared with category URLs.
     */
    private fun fromApiUrls(apiUrls: ApiUrls): Urls =
        Urls(
            canonical = apiUrls.canonical?.let { fromApiCanonical(it) },
            external = apiUrls.external?.url,
            published = apiUrls.published?.let { fromApiPublishedList(it) },
        )

    /**
     * Maps rendition type strings from the API to enum constants carrying a width-to-height ratio.
     */
    enum class ImageAssetType(
        val value: String,
    ) {
        LANDSCAPE_3X2("LANDSCAPE_3_2"),
        LANDSCAPE_2X1("LANDSCAPE_2_1"),
        LANDSCAPE_16X9("LANDSCAPE_16_9"),
        PORTRAIT_2X3("PORTRAIT_2_3"),
        SQUARE("SQUARE_1_1"),
        UNCROPPED("UNCROPPED"),
        ;

        companion object {
            /**
             * Matching is exact and case-sensitive, so "LANDSCAPE_3_2" finds LANDSCAPE_3X2 and
             * "landscape_3_2" gives null.
             */
            fun fromValue(value: String): ImageAssetType? = entries.find { it.value == value }
        }

        // The ratio is width over height: 3x2 gives 1.5 and 2x3 gives 0.66667, rounded to five
        // decimals. UNCROPPED returns 0.0 rather than null.
        val aspectRatio: Double
            get() =
                when (this) {
                    LANDSCAPE_3X2 -> 1.5
                    LANDSCAPE_2X1 -> 2.0
                    LANDSCAPE_16X9 -> 1.77778
                    PORTRAIT_2X3 -> 0.66667
                    SQUARE -> 1.0
                    UNCROPPED -> 0.0
                }
    }

    /**
     * This entry point reads overview, tags, urls and category without null checks. Dates get no
     * extensions, so lastPostPublished comes only from the dates object. The byline string uses
     * appendByline (commas only) and participants use covertApiParticipants.
     */
    fun fromTagAssetElement(
        assetElement: AssetElement,
        sectionKey: String,
    ): Asset =
        Asset(
            id = assetElement.publicId,
            assetType = assetElement.type,
            category = fromApiCategory(assetElement.category),
            dates = fromApiDates(assetElement.dates),
            asset =
                mapAssetSummary(
                    about = assetElement.overview.about,
                    headline = assetElement.headlines.headline,
                    byline = appendByline(assetElement.byline),
                ),
            tags = fromApiTags(assetElement.tags),
            featuredImages = fromApiFeaturedImages(assetElement.images),
            label = assetElement.overview.label,
            sponsor = assetElement.ads?.sponsor?.let { apiSponsor -> Sponsor(name = apiSponsor.name) },
            urls = fromApiUrls(assetElement.urls),
            participants = assetElement.byline?.let { covertApiParticipants(it) },
            sectionKey = sectionKey,
            sectionAbout = assetElement.overview.about,
            subType = assetElement.subType,
        )

    /**
     * Wraps the headline string in Headline and always leaves live null.
     */
    private fun mapAssetSummary(
        about: String?,
        headline: String,
        byline: String?,
    ): AssetSummary =
        AssetSummary(
            about = about,
            headline = Headline(headline),
            byline = byline,
            live = null,
        )

    /**
     * Creates a domain Asset from a related asset element.
     *
     * @param assetElement The related asset fetched from ApiFront
     * @param sectionKey The key of the section this asset belongs to
     * @returns A domain Asset
     */
    fun fromRelatedAssetElement(assetElement: RelatedAssetElement, sectionKey: String): Asset =
        Asset(
            id = assetElement.publicId,
            assetType = assetElement.type,
            category = assetElement.category?.let { fromApiCategory(it) },
            dates = assetElement.dates?.let { fromApiDates(it, assetElement.extensions) },
            asset = AssetSummary(
                about = assetElement.overview?.about,
                headline  = Headline(assetElement.headlines.headline),
                byline    = null,
                live = null,
            ),
            tags = assetElement.tags?.let { fromApiTags(it) },
            featuredImages = FeaturedImages(
                landscape16x9 = assetElement.images?.landscape16x9?.toImageAsset(),
                landscape3x2 = assetElement.images?.landscape3x2?.toImageAsset(),
                portrait2x3 = assetElement.images?.portrait2x3?.toImageAsset(),
                square1x1 = assetElement.images?.square1x1?.toImageAsset(),
            ),
            label = assetElement.overview?.label,
            sponsor = assetElement.ads?.sponsor?.let { s -> Sponsor(name = s.name) },
            urls = assetElement.urls?.let { fromApiUrls(it) },
            participants = null,
            sectionKey = sectionKey,
            sectionAbout = assetElement.overview?.about,
            subType    = assetElement.subType,
        )

    /**
     * Posts always get assetType "post", with category, tags, images, URLs, label and subType
     * null. A sponsor with no name gets "".
     */
    fun fromPostNode(postNode: PostNode, sectionKey: String): Asset =
        Asset(
            id = postNode.publicId,
            assetType = "post",
            category = null,
            dates = fromPostDates(postNode.dates),
            asset = fromPostAssetSummary(postNode),
            tags = null,
            featuredImages = null,
            label = null,
            sponsor = postNode.ads?.sponsor?.let { s -> Sponsor(name = s.name ?: "") },
            urls = null,
            participants = fromPostByline(postNode.byline),
            sectionKey = sectionKey,
            sectionAbout = null,
            subType = null,
        )

    /**
     * A missing headline becomes an empty Headline rather than a null one.
     */
    private fun fromPostAssetSummary(postNode: PostNode): AssetSummary =
        AssetSummary(
            about = null,
            headline = Headline(headline = postNode.headlines?.headline ?: ""),
            byline = postNode.byline?.let { fromPostBylineToString(it) },
            live = null,
        )

    /**
     * Every branch returns a non-null string, so mapNotNull keeps every entry. Author entries use
     * the author's name and all other types use name, with missing values becoming "". [Author
     * "A", Name with null name] gives "A, ".
     */
    private fun fromPostBylineToString(postBylines: List<PostByline>): String? {
        val names = postBylines.mapNotNull { postByline ->
            when {
                postByline.type?.equals("PostBylineAuthor", ignoreCase = true) == true ->
                    postByline.author?.name ?: ""
                postByline.type?.equals("PostBylineName", ignoreCase = true) == true ->
                    postByline.name ?: ""
                postByline.type?.equals("NAME", ignoreCase = true) == true ->
                    postByline.name ?: ""
                else -> postByline.name ?: ""
            }
        }
        // The result is null only when the joined text is empty, for example with an empty list or
        // a single nameless entry.
        return names.joinToString(", ").takeIf { it.isNotEmpty() }
    }

    /**
     * Author entries without an author object are dropped, as are other entries without a name. A
     * null input or an all-dropped list gives null rather than empty Participants.
     */
    private fun fromPostByline(postBylines: List<PostByline>?): Participants? =
        postBylines?.mapNotNull { postByline ->
            when {
                postByline.type?.equals("PostBylineAuthor", ignoreCase = true) == true ->
                    postByline.author?.let { author -> Author(name = author.name ?: "", firstName = null, lastName = null) }
                postByline.type?.equals("NAME", ignoreCase = true) == true ->
                    postByline.name?.let { name -> Author(name = name, firstName = null, lastName = null) }
                else ->
                    postByline.name?.let { name -> Author(name = name, firstName = null, lastName = null) }
            }
        }?.takeIf { it.isNotEmpty() }?.let { authors ->
            Participants(authors = authors)
        }

    /**
     * A null PostDates still yields an ArticleDates, with every field null. lastPostPublished and
     * modified are always null for posts.
     */
    private fun fromPostDates(postDates: PostDates?): ArticleDates =
        ArticleDates(
            published = postDates?.published?.let { DateTime(it) },
            modified = null,
            firstPublished = postDates?.firstPublished?.let { DateTime(it) },
            lastPostPublished = null,
        )

    /**
     * Same mapping as fromApiImageAsset, written as an extension on the rendition and used by
     * fromRelatedAssetElement.
     */
    private fun ImageRendition.toImageAsset(): ImageAsset {
        val crop = this.crop
        return ImageAsset(
            data = ImageAssetData(
                mediaId = mediaId,
                null,
                aspectRatio = type?.let { t -> ImageAssetType.fromValue(t)?.aspectRatio },
                cropWidth = crop?.width,
                cropOffsetX = crop?.offsetX,
                cropOffsetY = crop?.offsetY,
                cropZoom = crop?.zoom,
                null,
                format = mimeType,
            ),
            null,
        )
    }

    /**
     * This overload takes a published entry and is the one fromApiPublishedList calls. It copies
     * the path and the brand key.
     */
    private fun fromApiCanonical(apiCanonical: ApiPublished): Canonical =
        Canonical(
            path = apiCanonical.path,
            brand = apiCanonical.brand.key,
        )
}
