/*
 * Builds the homepage and search feed display models from content Assets and the ArticleLayout
 * tile each one sits in. There are three tile entry points. itemModelFrom uses a coroutine Flow
 * and plain lambdas, itemModelFromObservable uses RxJava Observables and ActionHandler subjects,
 * and searchItemModelFrom produces SearchFeedItemModel. All three pick a sized image through
 * selectTileImageUrl and getTileImageUrl, derive bylines with buildBylineAuthors, and resolve the
 * link and signifier through inherited helpers. When there is no usable asset, they return an ad
 * model or a blank placeholder. The interface keeps no state: everything arrives as parameters,
 * except the global UiComponents config read for the heading logo.
 */
package uicomponents.homepage.viewmodel

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.joda.time.DateTime
import uicomponents.common.base.BaseFeedItemModelFactory
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.core.UiComponents
import uicomponents.core.network.Environment
import uicomponents.model.Asset
import uicomponents.model.BylineAuthor
import uicomponents.model.DividerType
import uicomponents.model.ImageAsset
import uicomponents.model.Link
import uicomponents.model.MobileAppCustomComponentIframe
import uicomponents.model.Participants
import uicomponents.model.SignifierType
import uicomponents.model.ads.NewsFeedAd
import uicomponents.model.feeditem.ArticleClick
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.NewsItemInfo
import uicomponents.model.feeditem.SearchFeedItemModel
import unnamed.ActionHandler
import unnamed.DateFormatter
import unnamed.R
import unnamed.ArticleLayout
import unnamed.SignifierTypes
import unnamed.FeedItemType

/**
 * Every member has a default body, so implementers get all the builders for free; resolveAssetUrl,
 * needsExternalRedirect, selectArticleClick and selectArticleClickSubject are not declared here
 * and come from BaseFeedItemModelFactory.
 */
interface NewsFeedItemModelFactory : BaseFeedItemModelFactory {

    /**
     * Converts a fixed dp size with deviceInfo.scaled, widens the Int result to Double, then
     * passes it through ImageUrlFormatter.snapWidth, the same snapping applied to weighted tile
     * widths, so fixed-size and weighted images follow one width rule.
     */
    fun dpToPixels(deviceInfo: DeviceInfo, imageDp: Int): Double {
        return ImageUrlFormatter.snapWidth(deviceInfo.scaled(imageDp).toDouble())
    }

    /**
     * The byline text alone decides which authors appear and in what order; participants only
     * enrich a name that matches one of them exactly.
     */
    fun buildBylineAuthors(
        byline: String?,
        participants: Participants?,
        imageUrlFormatter: ImageUrlFormatter,
    ): List<BylineAuthor> {
        // A null or empty byline gives no authors even when participants are present, so a
        // participant list on its own never produces a byline.
        if (byline.isNullOrEmpty())
            return emptyList()

        // One rich author per participant: avatar prefers the headshot image and falls back to the
        // woodcut, while the woodcut URL is also kept on its own; the whole list is null when
        // participants or its authors are null, and every byline name then becomes a plain author.
        val authorsImages =
            participants?.authors?.map { author ->
                BylineAuthor(
                    name = author.name.orEmpty(),
                    title = author.title,
                    avatar = (author.featuredImages?.headshot?.data ?: author.featuredImages?.woodcut?.data)?.let { imageData -> imageUrlFormatter.toUrl(imageData) },
                    profile = true,
                    woodcut = (author.featuredImages?.woodcut?.data)?.let { imageData -> imageUrlFormatter.toUrl(imageData) }
                )
            }

        // Splits on either delimiter and trims, e.g. "A, B and C" gives [A, B, C], and a byline
        // with no delimiter gives one name. find takes the first participant with the identical
        // name, so a repeated name reuses one entry, and any difference in case or spelling falls
        // through to a plain author with profile false.
        val authorsNames = byline.split(" and ", ", ").map { it.trim() }

        // Names from the byline reuse the matching participant entry; unknown names get a plain author.
        return authorsNames.map { name ->
            authorsImages?.find { it.name == name} ?: BylineAuthor(
                name = name,
                title = null,
                avatar = null,
                profile = false
            )
        }
    }

    /**
     * Picks one of three outcomes from the asset and tile type: a full article model, a standard
     * ad model, or fallbackItemModel. Clicks are plain lambdas and visited state comes from the
     * given Flow, so the Rx-typed fields of the model are filled with null or constant values.
     */
    fun itemModelFrom(
        asset: Asset?,
        targetLayout: String,
        assetIndex: Int,
        contentUnitItem: ArticleLayout,
        heading: String,
        hasExternalIcon: Boolean,
        sectionName: String,
        visitedArticles: Flow<Set<String>>,
        deviceInfo: DeviceInfo,
        imageUrlFormatter: ImageUrlFormatter,
        imageArticleClick: (ArticleClick) -> Unit,
        headlineArticleClick: (ArticleClick) -> Unit,
        internalArticleClick: (ArticleClick) -> Unit,
        externalArticleClick: (ArticleClick) -> Unit,
        headerClick: (Link) -> Unit,
        link: Link?,
        headingLink: String?,
        position: Int,
        environment: Environment,
        newsFeedAd: NewsFeedAd?,
        regexForceExternal: List<String>?,
        customComponent: MobileAppCustomComponentIframe?,
        contentUnitGroupName: String? = null
    ): NewsFeedItemModel {
        // The tile type drives both the branch chosen below and the image crop and width picked in
        // selectTileImageUrl.
        val storyTileType = contentUnitItem.type

        // A BLANK tile never shows its asset even when one is supplied; it falls through to
        // fallbackItemModel.
        if (asset != null && storyTileType != FeedItemType.BLANK) {
            // Null when the asset lacks the crop this tile type needs, or has neither a url nor
            // data for it.
            val tileImageUrl =
                selectTileImageUrl(
                    asset = asset,
                    storyTileType = storyTileType,
                    imageUrlFormatter = imageUrlFormatter,
                    deviceInfo = deviceInfo,
                    tileWeight = contentUnitItem.weight,
                )

            // Only the medium-image tile gets a thumbnail: the same 16x9 image data requested at
            // width 10, far below any tile width. It reads data directly, so a ready url on that
            // image is not used here; every other type leaves thumbnailUrl null.
            val tileImageUrlLowRes =
                when (storyTileType) {
                    FeedItemType.ONE_STORY_MEDIUM_IMAGE_STORY_TILE ->
                        asset.featuredImages?.landscape16x9?.data?.let { imageUrlFormatter.toUrl(it, 10.0) }
                    else -> null
                }

            // The second argument is 0 for every model this file builds. hasExternalIcon is false
            // for every asset tile whatever the parameter says; the parameter only reaches
            // fallbackItemModel. The date text prefers modified over published, and each missing
            // date becomes the current time via DateTime(). visitedFlow emits for each new visited
            // set, true once asset.id is in it, while visited stays a constant false Observable.
            return NewsFeedItemModel(
                asset.id,
                0,
                itemInfo =
                    ItemInfo.HomepageItemInfo(
                        targetLayout = targetLayout,
                        hasExternalIcon = false,
                        assetType = asset.assetType,
                        subType = asset.subType ?: "",
                        assetIndex = assetIndex,
                        heading = heading,
                        byline = buildBylineAuthors(asset.asset.byline, asset.participants, imageUrlFormatter),
                        woff =
                            asset.asset.about
                                ?: asset.sectionAbout
                                ?: "",
                        primaryTag = asset.tags?.primaryTag?.displayName ?: "",
                        lastModified =
                            DateFormatter.format(
                                asset.dates?.modified
                                    ?: asset.dates?.published
                                    ?: DateTime(),
                            ),
                        imageUrl = tileImageUrl,
                        thumbnailUrl = tileImageUrlLowRes,
                        label = asset.label ?: "",
                        visited = Observable.just(false),
                        labelSignifier = asset.signifierType(needsExternalRedirect(asset, environment, regexForceExternal)),
                        headerClickSubject = null,
                        link = null,
                        logo = null,
                        headingLink = null,
                        headerClick = headerClick,
                        visitedFlow = visitedArticles.map { it.contains(asset.id) },
                    ),
                headline = asset.asset.headline?.headline ?: "",
                publishedDateTime = asset.dates?.published ?: DateTime(),
                lastModifiedDateTime =
                    asset.dates?.modified
                        ?: asset.dates?.published
                        ?: DateTime.now(),
                firstPublished = asset.dates?.firstPublished ?: DateTime(),
                url = resolveAssetUrl(asset, environment, regexForceExternal),
                position = position,
                customComponent = customComponent,
                contentUnitGroupName = contentUnitGroupName,
                tile = contentUnitItem,
                sectionName = sectionName,
                newsFeedAd = null,
                clickSubject = null,
                imageClickSubject = null,
                headlineClickSubject = null,
                click =
                    selectArticleClick(
                        asset,
                        regexForceExternal,
                        internalArticleClick,
                        externalArticleClick,
                    ),
                imageClick = imageArticleClick,
                headlineClick = headlineArticleClick,
            )
        }

        // Ads are built only when no asset was supplied. An asset on a STANDARD_ADS tile takes the
        // article branch above, where newsFeedAd is ignored and set to null.
        if (asset == null && storyTileType == FeedItemType.STANDARD_ADS) {
            // The ad model keeps the caller's position, whereas fallbackItemModel always sets -1.
            return standardAdItemModel(
                contentUnitItem = contentUnitItem,
                sectionName = sectionName,
                position = position,
                targetLayout = targetLayout,
                headerClickSubject = null,
                newsFeedAd = newsFeedAd,
            )
        }

        // Reached for a BLANK tile, or for a null asset on any tile other than STANDARD_ADS. The
        // domain logo is attached only when the config's isAFR flag is false and headingLink is
        // exactly "/property"; headingLink is also stored as the full heading link.
        return fallbackItemModel(
            sectionName = sectionName,
            heading = heading,
            hasExternalIcon = hasExternalIcon,
            targetLayout = targetLayout,
            assetIndex = assetIndex,
            contentUnitItem = contentUnitItem,
            headerClickSubject = null,
            link = link,
            logoDrawable =
                if (!UiComponents.uicConfig.isAFR && headingLink == "/property")
                    R.drawable.domain_logo
                else
                    null,
            fullHeadingLink = headingLink,
        )
    }

    /**
     * Delegates to SignifierTypes.create; every call site in this file passes the result of
     * needsExternalRedirect for the same asset, environment and regex list that also feed
     * resolveAssetUrl.
     */
    fun Asset.signifierType(isExternal: Boolean): SignifierType =
        SignifierTypes.create(this, isExternal)

    /**
     * Maps each tile type to an image crop and a requested width; the result is the URL from
     * getTileImageUrl, or null when that crop is absent.
     */
    fun selectTileImageUrl(
        asset: Asset,
        storyTileType: FeedItemType,
        imageUrlFormatter: ImageUrlFormatter,
        deviceInfo: DeviceInfo,
        tileWeight: Float?,
    ): String? {
        // Weighted width is the unweighted tile width times the weight, then snapped, e.g. a
        // tablet 1600 wide with weight 0.5 gives 1600 / 2 * 0.5 = 400 before snapping. A null
        // weight gives a null width, and getTileImageUrl then uses the one-argument toUrl.
        val tileWidth = tileWeight?.let { getTileWidth(deviceInfo) * it }?.let { ImageUrlFormatter.snapWidth(it) }
        return when (storyTileType) {
            // The two numbered-list types are the only ones that use the portrait 2x3 crop.
            FeedItemType.NUMBERED_LIST -> getTileImageUrl(asset.featuredImages?.portrait2x3, imageUrlFormatter, tileWidth)
            FeedItemType.NUMBERED_LIST_CONTINUED -> getTileImageUrl(asset.featuredImages?.portrait2x3, imageUrlFormatter, tileWidth)
            // These dot point and story tile types resolve exactly as the else branch does
            // (landscape 3x2 at the weighted width), so changing the default does not change them.
            FeedItemType.DOT_POINT -> getTileImageUrl(asset.featuredImages?.landscape3x2, imageUrlFormatter, tileWidth)
            FeedItemType.DOT_POINT_CONTINUED -> getTileImageUrl(asset.featuredImages?.landscape3x2, imageUrlFormatter, tileWidth)
            FeedItemType.MULTI_BOX_DOT_POINT -> getTileImageUrl(asset.featuredImages?.landscape3x2, imageUrlFormatter, tileWidth)
            FeedItemType.STORY_TILE -> getTileImageUrl(asset.featuredImages?.landscape3x2, imageUrlFormatter, tileWidth)
            FeedItemType.STORY_TILE_RELATED -> getTileImageUrl(asset.featuredImages?.landscape3x2, imageUrlFormatter, tileWidth)
            FeedItemType.STORY_TILE_RELATED_HEADLINE -> getTileImageUrl(asset.featuredImages?.landscape3x2, imageUrlFormatter, tileWidth)
            FeedItemType.STORY_TILE_RELATED_CONTINUED -> getTileImageUrl(asset.featuredImages?.landscape3x2, imageUrlFormatter, tileWidth)
            FeedItemType.STORIES_TILE -> getTileImageUrl(asset.featuredImages?.landscape3x2, imageUrlFormatter, tileWidth)
            // Tablets use the 3x2 crop at the weighted width, while phones use the square crop
            // with no width at all, ignoring the weight.
            FeedItemType.PHONE_FLOW_COLLECTION -> {
                if (deviceInfo.isTablet())
                    getTileImageUrl(asset.featuredImages?.landscape3x2, imageUrlFormatter, tileWidth)
                else {
                    getTileImageUrl(asset.featuredImages?.square1x1, imageUrlFormatter)
                }
            }

            // Fixed 80 dp square regardless of tile weight.
            FeedItemType.NEWS_PUBLICATION_LEFT_CHEVRON -> {
                val imageWidth = dpToPixels(deviceInfo, 80)
                getTileImageUrl(asset.featuredImages?.square1x1, imageUrlFormatter, imageWidth)
            }

            FeedItemType.NEWS_PUBLICATION_CAROUSEL_ITEM -> getTileImageUrl(asset.featuredImages?.square1x1, imageUrlFormatter, tileWidth)
            // Both grid variants share a fixed 96 dp square; the tile weight is ignored.
            FeedItemType.NEWS_PUBLICATION_GRID_ITEM,
            FeedItemType.NEWS_PUBLICATION_GRID_ITEM_TABLET,
                -> {
                val imageWidth = dpToPixels(deviceInfo, 96)
                getTileImageUrl(asset.featuredImages?.square1x1, imageUrlFormatter, imageWidth)
            }

            // Both one-story tiles use the 16x9 crop at the weighted width.
            FeedItemType.ONE_STORY_MEDIUM_IMAGE_STORY_TILE -> getTileImageUrl(asset.featuredImages?.landscape16x9, imageUrlFormatter, tileWidth)
            FeedItemType.ONE_STORY_LARGE_IMAGE_STORY_TILE -> getTileImageUrl(asset.featuredImages?.landscape16x9, imageUrlFormatter, tileWidth)
            else -> getTileImageUrl(asset.featuredImages?.landscape3x2, imageUrlFormatter, tileWidth)
        }
    }

    /**
     * Search counterpart of itemModelFrom, with the same asset test and image selection. Visited
     * is a plain Boolean, no click handlers are attached, and isExternalArticle is stored as given
     * rather than derived. There is no ad branch, so a null asset on a STANDARD_ADS tile becomes a
     * placeholder.
     */
    fun searchItemModelFrom(
        asset: Asset?,
        targetLayout: String,
        assetIndex: Int,
        contentUnitItem: ArticleLayout,
        heading: String,
        hasExternalIcon: Boolean,
        sectionName: String,
        visitedArticle: Boolean,
        deviceInfo: DeviceInfo,
        imageUrlFormatter: ImageUrlFormatter,
        link: Link?,
        headingLink: String?,
        position: Int,
        environment: Environment,
        newsFeedAd: NewsFeedAd?,
        regexForceExternal: List<String>?,
        customComponent: MobileAppCustomComponentIframe?,
        contentUnitGroupName: String?,
        isExternalArticle: Boolean,
    ): SearchFeedItemModel {
        val storyTileType = contentUnitItem.type

        if (asset != null && storyTileType != FeedItemType.BLANK) {
            val tileImageUrl =
                selectTileImageUrl(
                    asset = asset,
                    storyTileType = storyTileType,
                    imageUrlFormatter = imageUrlFormatter,
                    deviceInfo = deviceInfo,
                    tileWeight = contentUnitItem.weight,
                )

            // Same thumbnail rule as the homepage builders: only the medium-image tile gets the
            // width-10 copy of its 16x9 data.
            val lowResTileImageUrl =
                if (storyTileType == FeedItemType.ONE_STORY_MEDIUM_IMAGE_STORY_TILE) {
                    asset.featuredImages?.landscape16x9?.data?.let { imageUrlFormatter.toUrl(it, 10.0) }
                } else {
                    null
                }

            // The date text here uses formatShort and prefers published over modified, e.g. an
            // asset published and later edited shows its publish date in search but its modified
            // date on the homepage. lastModifiedDateTime below still prefers modified.
            return SearchFeedItemModel(
                asset.id,
                0,
                itemInfo =
                    NewsItemInfo.HomepageItemInfo(
                        targetLayout = targetLayout,
                        hasExternalIcon = false,
                        assetType = asset.assetType,
                        assetIndex = assetIndex,
                        heading = heading,
                        byline = buildBylineAuthors(asset.asset.byline, asset.participants, imageUrlFormatter),
                        woff =
                            asset.asset.about
                                ?: asset.sectionAbout
                                ?: "",
                        primaryTag = asset.tags?.primaryTag?.displayName ?: "",
                        lastModified =
                            DateFormatter.formatShort(
                                asset.dates?.published
                                    ?: asset.dates?.modified
                                    ?: DateTime(),
                            ),
                        imageUrl = tileImageUrl,
                        thumbnailUrl = lowResTileImageUrl,
                        label = asset.label ?: "",
                        visited = visitedArticle,
                        labelSignifier = asset.signifierType(needsExternalRedirect(asset, environment, regexForceExternal)),
                        link = null,
                    ),
                headline = asset.asset.headline?.headline ?: "",
                publishedDateTime = asset.dates?.published ?: DateTime(),
                lastModifiedDateTime =
                    asset.dates?.modified
                        ?: asset.dates?.published
                        ?: DateTime.now(),
                firstPublished = asset.dates?.firstPublished ?: DateTime(),
                url = resolveAssetUrl(asset, environment, regexForceExternal),
                position = position,
                newsFeedAd = null,
                customComponent = customComponent,
                contentUnitGroupName = contentUnitGroupName,
                isExternalArticle = isExternalArticle,
                tile = contentUnitItem,
                sectionName = sectionName,
                // Category paths take precedence; the asset's own paths are used when none are present.
                categoryPublishedPaths =
                    listOfNotNull(
                        asset.category?.urls?.published?.smh?.path,
                        asset.category?.urls?.published?.theage?.path,
                        asset.category?.urls?.published?.canberratimes?.path,
                        asset.category?.urls?.published?.watoday?.path,
                    ).ifEmpty {
                        // In this fallback list the canonical path comes first, then the per-site
                        // published paths. listOfNotNull drops missing entries, so the result is
                        // empty when neither the category nor the asset has any path.
                        listOfNotNull(
                            asset.urls?.canonical?.path,
                            asset.urls?.published?.smh?.path,
                            asset.urls?.published?.theage?.path,
                            asset.urls?.published?.canberratimes?.path,
                            asset.urls?.published?.watoday?.path,
                        )
                    },
            )
        }

        val logoDrawable =
            if (!UiComponents.uicConfig.isAFR && headingLink == "/property")
                R.drawable.domain_logo
            else
                null

        // Reached for a null asset or a BLANK tile; the heading logo computed above is not passed
        // on.
        return placeholderSearchItemModel(
            sectionName = sectionName,
            heading = heading,
            hasExternalIcon = hasExternalIcon,
            targetLayout = targetLayout,
            assetIndex = assetIndex,
            contentUnitItem = contentUnitItem,
        )
    }

    /**
     * Empty search model for a tile with no asset to show. Only section header tiles keep their
     * heading text and their own layout. Any other tile gets an empty heading and is replaced by a
     * BLANK layout with weight 1 and no divider. Position is -1 and all dates are the current
     * time.
     */
    fun placeholderSearchItemModel(
        sectionName: String,
        heading: String,
        hasExternalIcon: Boolean,
        targetLayout: String,
        assetIndex: Int,
        contentUnitItem: ArticleLayout,
    ): SearchFeedItemModel =
        SearchFeedItemModel(
            "",
            0,
            itemInfo =
                NewsItemInfo.HomepageItemInfo(
                    targetLayout = targetLayout,
                    hasExternalIcon = hasExternalIcon,
                    assetType = "",
                    assetIndex = assetIndex,
                    heading = if (isSectionHeader(contentUnitItem.type)) heading else "",
                    woff = "",
                    lastModified = "",
                    imageUrl = "",
                    thumbnailUrl = "",
                    label = "",
                    visited = false,
                    byline = emptyList(),
                    primaryTag = "",
                    labelSignifier = SignifierType.DEFAULT(),
                    link = null
                ),
            headline = "",
            publishedDateTime = DateTime.now(),
            lastModifiedDateTime = DateTime.now(),
            firstPublished = DateTime.now(),
            url = "",
            position = -1,
            newsFeedAd = null,
            customComponent = null,
            isExternalArticle = false,
            tile =
                if (isSectionHeader(contentUnitItem.type)) {
                    contentUnitItem
                } else {
                    ArticleLayout(FeedItemType.BLANK, 1.0f, DividerType.NONE)
                },
            sectionName = sectionName,
            contentUnitGroupName = null,
        )

    /**
     * Builds one child of a story set, with childIndex choosing the image. Index 0 gets the
     * landscape 3x2 crop at the full unweighted tile width, and every later index gets a 96 dp
     * square. The model carries no tile layout, uses childIndex as assetIndex, and always has an
     * empty heading.
     */
    fun storySetItemModelFrom(
        asset: Asset,
        childIndex: Int,
        position: Int,
        sectionName: String,
        storyTileType: FeedItemType,
        visitedArticles: Observable<Set<String>>,
        deviceInfo: DeviceInfo,
        imageUrlFormatter: ImageUrlFormatter,
        imageArticleClickSubject: ActionHandler,
        headlineArticleClickSubject: ActionHandler,
        internalArticleClickSubject: ActionHandler,
        externalArticleClickSubject: ActionHandler,
        headerClickSubject: ActionHandler?,
        environment: Environment,
        regexForceExternal: List<String>?,
    ): NewsFeedItemModel {
        // Unweighted width, snapped: the full screen on phones and half of it on tablets, e.g.
        // 1200 wide gives 600 on a tablet before snapping.
        val landscape16x9Width = ImageUrlFormatter.snapWidth(getTileWidth(deviceInfo))

        val imagePathOrUrl =
            when (childIndex) {
                0 -> getTileImageUrl(asset.featuredImages?.landscape3x2, imageUrlFormatter, landscape16x9Width)
                else -> dpToPixels(deviceInfo, 96).let { imageWidth -> getTileImageUrl(asset.featuredImages?.square1x1, imageUrlFormatter, imageWidth) }
            }

        // Only the two STORY_SET_3_COLLECTION types get a target layout name; any other type
        // yields an empty string.
        val viewHolder =
            when (storyTileType) {
                FeedItemType.STORY_SET_3_COLLECTION_FIRST -> "StorySet3CollectionFirst"
                FeedItemType.STORY_SET_3_COLLECTION_SECOND -> "StorySet3CollectionSecond"
                else -> ""
            }

        // firstPublished is passed through with no fallback, so it can be null here, whereas the
        // other builders substitute the current time. The article click subject is picked by
        // selectArticleClickSubject from the internal and external handlers, and the image and
        // headline subjects are passed straight through.
        return NewsFeedItemModel(
            asset.id,
            0,
            tile = null,
            sectionName = sectionName,
            headline = asset.asset.headline?.headline ?: "",
            publishedDateTime = asset.dates?.published ?: DateTime(),
            firstPublished = asset.dates?.firstPublished,
            url = resolveAssetUrl(asset, environment, regexForceExternal),
            position = position,
            clickSubject = selectArticleClickSubject(asset, regexForceExternal, internalArticleClickSubject, externalArticleClickSubject),
            itemInfo =
                ItemInfo.HomepageItemInfo(
                    targetLayout = viewHolder,
                    hasExternalIcon = false,
                    assetType = asset.assetType,
                    subType = asset.subType ?: "",
                    assetIndex = childIndex,
                    heading = "",
                    byline = buildBylineAuthors(asset.asset.byline, asset.participants, imageUrlFormatter),
                    woff = asset.asset.about ?: asset.sectionAbout ?: "",
                    primaryTag = asset.tags?.primaryTag?.displayName ?: "",
                    lastModified =
                        DateFormatter.format(
                            asset.dates?.modified
                                ?: asset.dates?.published
                                ?: DateTime(),
                        ),
                    imageUrl = imagePathOrUrl,
                    thumbnailUrl = null,
                    label = asset.label ?: "",
                    visited = visitedArticles.map { it.contains(asset.id) },
                    labelSignifier = asset.signifierType(needsExternalRedirect(asset, environment, regexForceExternal)),
                    headerClickSubject = headerClickSubject,
                    link = null,
                    logo = null,
                    sponsorName = asset.sponsor?.name,
                    numberOfStories = asset.extensions?.numberOfStories,
                    promo = asset.extensions?.promo,
                ),
            lastModifiedDateTime =
                asset.dates?.modified
                    ?: asset.dates?.published
                    ?: DateTime.now(),
            imageClickSubject = imageArticleClickSubject,
            headlineClickSubject = headlineArticleClickSubject,
            newsFeedAd = null,
            contentUnitGroupName = null,
        )
    }

    /**
     * Rx counterpart of itemModelFrom with the same three branches. Clicks are ActionHandlers, and
     * visited is an Observable that emits true once the set holds asset.id. headerClickSubject
     * reaches all three branches. The logo test reads headingLink, while the stored heading link
     * comes from fullHeadingLink, so the two can differ.
     */
    fun itemModelFromObservable(
        asset: Asset?,
        targetLayout: String,
        assetIndex: Int,
        contentUnitItem: ArticleLayout,
        heading: String,
        hasExternalIcon: Boolean,
        sectionName: String,
        visitedArticles: Observable<Set<String>>,
        deviceInfo: DeviceInfo,
        imageUrlFormatter: ImageUrlFormatter,
        imageArticleClickSubject: ActionHandler,
        headlineArticleClickSubject: ActionHandler,
        internalArticleClickSubject: ActionHandler,
        externalArticleClickSubject: ActionHandler,
        headerClickSubject: ActionHandler,
        link: Link?,
        headingLink: String?,
        fullHeadingLink: String?,
        position: Int,
        environment: Environment,
        newsFeedAd: NewsFeedAd?,
        regexForceExternal: List<String>?,
        customComponent: MobileAppCustomComponentIframe?,
        contentUnitGroupName: String? = null,
    ): NewsFeedItemModel {
        val storyTileType = contentUnitItem.type

        if (asset != null && storyTileType != FeedItemType.BLANK) {
            val tileImageUrl =
                selectTileImageUrl(
                    asset = asset,
                    storyTileType = storyTileType,
                    imageUrlFormatter = imageUrlFormatter,
                    deviceInfo = deviceInfo,
                    tileWeight = contentUnitItem.weight,
                )

            val tileImageUrlLowRes =
                when (storyTileType) {
                    FeedItemType.ONE_STORY_MEDIUM_IMAGE_STORY_TILE ->
                        asset.featuredImages?.landscape16x9?.data?.let { imageUrlFormatter.toUrl(it, 10.0) }
                    else -> null
                }

            // Unlike the Flow variant, this article model also carries sponsorName,
            // numberOfStories and promo from the asset, and sets the image and headline subjects
            // rather than lambdas.
            return NewsFeedItemModel(
                asset.id,
                0,
                itemInfo =
                    ItemInfo.HomepageItemInfo(
                        targetLayout = targetLayout,
                        hasExternalIcon = false,
                        assetType = asset.assetType,
                        subType = asset.subType ?: "",
                        assetIndex = assetIndex,
                        heading = heading,
                        byline = buildBylineAuthors(asset.asset.byline, asset.participants, imageUrlFormatter),
                        woff =
                            asset.asset.about
                                ?: asset.sectionAbout
                                ?: "",
                        primaryTag = asset.tags?.primaryTag?.displayName ?: "",
                        lastModified =
                            DateFormatter.format(
                                asset.dates?.modified
                                    ?: asset.dates?.published
                                    ?: DateTime(),
                            ),
                        imageUrl = tileImageUrl,
                        thumbnailUrl = tileImageUrlLowRes,
                        label = asset.label ?: "",
                        visited = visitedArticles.map { it.contains(asset.id) },
                        labelSignifier = asset.signifierType(needsExternalRedirect(asset, environment, regexForceExternal)),
                        headerClickSubject = headerClickSubject,
                        link = null,
                        logo = null,
                        headingLink = null,
                        sponsorName = asset.sponsor?.name,
                        numberOfStories = asset.extensions?.numberOfStories,
                        promo = asset.extensions?.promo,
                    ),
                headline = asset.asset.headline?.headline ?: "",
                publishedDateTime = asset.dates?.published ?: DateTime(),
                lastModifiedDateTime =
                    asset.dates?.modified
                        ?: asset.dates?.published
                        ?: DateTime.now(),
                firstPublished = asset.dates?.firstPublished ?: DateTime(),
                url = resolveAssetUrl(asset, environment, regexForceExternal),
                position = position,
                customComponent = customComponent,
                contentUnitGroupName = contentUnitGroupName,
                tile = contentUnitItem,
                sectionName = sectionName,
                newsFeedAd = null,
                clickSubject =
                    selectArticleClickSubject(
                        asset,
                        regexForceExternal,
                        internalArticleClickSubject,
                        externalArticleClickSubject,
                    ),
                imageClickSubject = imageArticleClickSubject,
                headlineClickSubject = headlineArticleClickSubject,
            )
        }

        // Same ad rule as itemModelFrom, except that the ad model receives the caller's
        // headerClickSubject instead of null.
        if (asset == null && storyTileType == FeedItemType.STANDARD_ADS) {
            return standardAdItemModel(
                contentUnitItem = contentUnitItem,
                sectionName = sectionName,
                position = position,
                targetLayout = targetLayout,
                headerClickSubject = headerClickSubject,
                newsFeedAd = newsFeedAd,
            )
        }

        return fallbackItemModel(
            sectionName = sectionName,
            heading = heading,
            hasExternalIcon = hasExternalIcon,
            targetLayout = targetLayout,
            assetIndex = assetIndex,
            contentUnitItem = contentUnitItem,
            headerClickSubject = headerClickSubject,
            link = link,
            logoDrawable =
                if (!UiComponents.uicConfig.isAFR && headingLink == "/property") R.drawable.domain_logo else null,
            fullHeadingLink = fullHeadingLink,
        )
    }

    /**
     * Returns the space one tile occupies before weighting, e.g. screenWidth 1200 gives 600 on a
     * tablet and 1200 on a phone; the value is not snapped here, and each caller snaps after
     * applying its own weight.
     */
    fun getTileWidth(deviceInfo: DeviceInfo): Double {
        // Tablets show two tiles side by side.
        return when (deviceInfo.isTablet()) {
            true -> deviceInfo.screenWidth.toDouble() / 2
            else -> deviceInfo.screenWidth.toDouble()
        }
    }

    /**
     * Only these three header types keep their heading text and original layout in
     * fallbackItemModel and placeholderSearchItemModel; a new header type must be added here to
     * keep its title.
     */
    fun isSectionHeader(storyTileType: FeedItemType): Boolean =
        storyTileType == FeedItemType.SECTION_HEADER_DEFAULT ||
            storyTileType == FeedItemType.SECTION_HEADER_STRONG ||
            storyTileType == FeedItemType.SECTION_HEADER_TAKEOVER

    /**
     * Returns an empty article model that carries only the ad, layout, section, target layout and
     * position. Each call creates fresh PublishSubjects for the three click streams, so
     * subscribers to one ad model are separate from those of any other. Visited is a constant
     * false, and every date is the current time.
     */
    fun standardAdItemModel(
        contentUnitItem: ArticleLayout,
        sectionName: String,
        position: Int,
        targetLayout: String,
        headerClickSubject: ActionHandler?,
        newsFeedAd: NewsFeedAd?,
    ): NewsFeedItemModel {
        return NewsFeedItemModel(
            "",
            0,
            headline = "",
            publishedDateTime = DateTime.now(),
            lastModifiedDateTime = DateTime.now(),
            firstPublished = DateTime.now(),
            url = "",
            position = position,
            clickSubject = PublishSubject.create(),
            imageClickSubject = PublishSubject.create(),
            headlineClickSubject = PublishSubject.create(),
            itemInfo =
                ItemInfo.HomepageItemInfo(
                    targetLayout = targetLayout,
                    hasExternalIcon = false,
                    assetType = "",
                    subType = "",
                    assetIndex = 0,
                    heading = "",
                    lastModified = "",
                    woff = "",
                    imageUrl = "",
                    thumbnailUrl = "",
                    label = "",
                    visited = Observable.just(false),
                    byline = emptyList(),
                    primaryTag = "",
                    labelSignifier = SignifierType.DEFAULT(),
                    headerClickSubject = headerClickSubject,
                    link = null,
                    logo = null,
                ),
            newsFeedAd = newsFeedAd,
            contentUnitGroupName = null,
            tile = contentUnitItem,
            sectionName = sectionName,
        )
    }

    /**
     * A non-null url wins even when a width is given, so imageWidth only affects images built from
     * data. A null imageAsset, or one with neither url nor data, gives null.
     */
    fun getTileImageUrl(
        imageAsset: ImageAsset?,
        imageUrlFormatter: ImageUrlFormatter,
        imageWidth: Double? = null,
    ): String? =
        imageAsset?.let { ia ->
            // If a PictureUrl is not available, return a ImageUrl resolved using
            // [ImageUrlFormatter], else return the pictureUrl
            ia.url
                ?: (imageWidth?.let { width -> ia.data?.let { imageUrlFormatter.toUrl(it, width) } })
                ?: ia.data?.let { imageUrlFormatter.toUrl(it) }
        }


    /**
     * Empty homepage model for a tile without a usable asset. Position is -1, and fresh
     * PublishSubjects back the click streams. The header click, link, logo and heading link are
     * stored as given. Only section header tiles keep their heading and original layout; any other
     * tile loses its heading and is replaced by a BLANK layout with weight 1 and no divider.
     */
    fun fallbackItemModel(
        sectionName: String,
        heading: String,
        hasExternalIcon: Boolean,
        targetLayout: String,
        assetIndex: Int,
        contentUnitItem: ArticleLayout,
        headerClickSubject: ActionHandler?,
        link: Link?,
        logoDrawable: Int?,
        fullHeadingLink: String?,
    ): NewsFeedItemModel =
        NewsFeedItemModel(
            "",
            0,
            headline = "",
            publishedDateTime = DateTime.now(),
            lastModifiedDateTime = DateTime.now(),
            firstPublished = DateTime.now(),
            url = "",
            position = -1,
            clickSubject = PublishSubject.create(),
            imageClickSubject = PublishSubject.create(),
            headlineClickSubject = PublishSubject.create(),
            itemInfo =
                ItemInfo.HomepageItemInfo(
                    targetLayout = targetLayout,
                    hasExternalIcon = hasExternalIcon,
                    assetType = "",
                    subType = "",
                    assetIndex = assetIndex,
                    heading = if (isSectionHeader(contentUnitItem.type)) heading else "",
                    lastModified = "",
                    woff = "",
                    imageUrl = "",
                    thumbnailUrl = "",
                    label = "",
                    visited = Observable.just(false),
                    byline = emptyList(),
                    primaryTag = "",
                    labelSignifier = SignifierType.DEFAULT(),
                    headerClickSubject = headerClickSubject,
                    link = link,
                    logo = logoDrawable,
                    headingLink = fullHeadingLink,
                ),
            newsFeedAd = null,
            contentUnitGroupName = null,
            tile =
                if (isSectionHeader(contentUnitItem.type)) {
                    contentUnitItem
                } else {
                    ArticleLayout(FeedItemType.BLANK, 1.0f, DividerType.NONE)
                },
            sectionName = sectionName,
        )
}
