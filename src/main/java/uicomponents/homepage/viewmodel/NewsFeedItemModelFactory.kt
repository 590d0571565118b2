package uicomponents.homepage.viewmodel

import io.reactivex.Observable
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
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.NewsItemInfo
import uicomponents.model.feeditem.SearchFeedItemModel
import unnamed.ClickEventSubject
import unnamed.DateFormatter
import unnamed.R
import unnamed.SectionTemplate
import unnamed.SignifierTypes
import unnamed.TemplateType

interface NewsFeedItemModelFactory : BaseFeedItemModelFactory {

    /**
     * Converts a dp size to device pixels before normalizing. For example, 96 dp at a scale of 2
     * gives 192 before normalize.
     */
    fun dpToPixels(deviceInfo: DeviceInfo, imageDp: Int): Double {
        return ImageUrlFormatter.helper.normalize(deviceInfo.scaled(imageDp).toDouble())
    }

    fun buildBylineAuthors(
        byline: String?,
        participants: Participants?,
        imageUrlFormatter: ImageUrlFormatter,
    ): List<BylineAuthor> {
        // A null or empty byline yields no authors, even when participants are present, because
        // the byline alone decides which names appear.
        if (byline.isNullOrEmpty())
            return emptyList()

        // Each participant's image prefers the headshot and falls back to the woodcut. appletSrc
        // only ever uses the woodcut. hasHeadshot is true for every participant entry whether or
        // not an image exists. This list is null when participants or their authors are null, so
        // every byline name then becomes a plain author.
        val authorsImages =
            participants?.authors?.map { author ->
                BylineAuthor(
                    name = author.name,
                    title = author.title,
                    imageUrl = (author.featuredImages?.headshot?.data ?: author.featuredImages?.woodcut?.data)?.let { imageData -> imageUrlFormatter.toUrl(imageData) },
                    hasHeadshot = true,
                    appletSrc = (author.featuredImages?.woodcut?.data)?.let { imageData -> imageUrlFormatter.toUrl(imageData) }
                )
            }

        // Kotlin's split with several delimiters splits at whichever one appears first, so "A, B
        // and C" gives ["A", "B", "C"]. Trimming removes leftover spaces, and the later name match
        // is exact and case-sensitive.
        val authorsNames = byline.split(" and ", ", ").map { it.trim() }

        // Names from the byline reuse the matching participant entry; unknown names get a plain author.
        return authorsNames.map { name ->
            authorsImages?.find { it.name == name} ?: BylineAuthor(
                name = name,
                title = null,
                imageUrl = null,
                hasHeadshot = false
            )
        }
    }

    /**
     * The callback-based builder. Header clicks are delivered through headerClick rather than a
     * subject. The fallback model receives headingLink as its fullHeadingLink.
     */
    fun itemModelFrom(
        asset: Asset?,
        targetLayout: String,
        assetIndex: Int,
        contentUnitItem: SectionTemplate,
        heading: String,
        hasExternalIcon: Boolean,
        sectionName: String,
        visitedArticles: Flow<Set<String>>,
        deviceInfo: DeviceInfo,
        imageUrlFormatter: ImageUrlFormatter,
        imageArticleClick: (UiGroupClickEvent) -> Unit,
        headlineArticleClick: (UiGroupClickEvent) -> Unit,
        internalArticleClick: (UiGroupClickEvent) -> Unit,
        externalArticleClick: (UiGroupClickEvent) -> Unit,
        headerClick: (UiGroupClickEvent) -> Unit,
        link: Link?,
        headingLink: String?,
        position: Int,
        environment: Environment,
        newsFeedAd: NewsFeedAd?,
        regexForceExternal: List<Regex>?,
        customComponent: MobileAppCustomComponentIframe?,
        contentUnitGroupName: String? = null
    ): NewsFeedItemModel {
        val storyTileType = contentUnitItem.templateType

        // An asset on a BLANK template is deliberately not rendered as a story. It drops through
        // to the fallback model like a missing asset.
        if (asset != null && storyTileType != TemplateType.BLANK) {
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
                    // Only the medium-image tile gets a second, width-10 rendering of the 16x9
                    // image. It is built straight from the image data, so a ready-made picture url
                    // on the asset is not used here.
                    TemplateType.ONE_STORY_MEDIUM_IMAGE_STORY_TILE ->
                        imageUrlFormatter.toUrl(asset.featuredImages?.landscape16x9?.data, 10.0)
                    else -> null
                }

            // updatedAt prefers modified over published and falls back to the current time. isRead
            // is fixed false; the live read state comes from `subject`, which maps the
            // visited-article ids. headerClickEvent stays null because header clicks go through
            // the headerClick callback.
            return NewsFeedItemModel(
                asset.id,
                0,
                information =
                    ItemInfo.HomepageItemInfo(
                        viewType = targetLayout,
                        hasExternalIcon = false,
                        assetType = asset.assetType,
                        subType = asset.subType ?: "",
                        childIndex = assetIndex,
                        heading = heading,
                        authors = buildBylineAuthors(asset.asset.byline, asset.participants, imageUrlFormatter),
                        about =
                            asset.asset.about
                                ?: asset.sectionAbout
                                ?: "",
                        subjectName = asset.tags?.primaryTag?.displayName ?: "",
                        updatedAt =
                            DateFormatter.format(
                                asset.dates?.modified
                                    ?: asset.dates?.published
                                    ?: DateTime(),
                            ),
                        assetImageUrl = tileImageUrl,
                        lowResImageUrl = tileImageUrlLowRes,
                        label = asset.label ?: "",
                        isRead = Observable.just(false),
                        signifierType = asset.signifierType(needsExternalRedirect(asset, environment, regexForceExternal)),
                        headerClickEvent = null,
                        link = null,
                        logoDrawable = null,
                        fullHeadingLink = null,
                        headerClick = headerClick,
                        subject = visitedArticles.map { it.contains(asset.id) },
                    ),
                articleName = asset.asset.headline?.headline ?: "",
                publishedAt = asset.dates?.published ?: DateTime(),
                modifiedAt =
                    asset.dates?.modified
                        ?: asset.dates?.published
                        ?: DateTime.now(),
                firstPublishedAt = asset.dates?.firstPublished ?: DateTime(),
                articleUrl = resolveAssetUrl(asset, environment, regexForceExternal),
                listIndex = position,
                customComponent = customComponent,
                groupId = contentUnitGroupName,
                contentUnitItem = contentUnitItem,
                storyCollectionName = sectionName,
                newsFeedAd = null,
                assetHeaderClickEvent = null,
                imageClickEvent = null,
                headlineClickEvent = null,
                assetHeaderClick =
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

        // Only reached when the asset is null or the template is BLANK. An asset on a STANDARD_ADS
        // template already took the asset branch, since STANDARD_ADS is not BLANK.
        if (asset == null && storyTileType == TemplateType.STANDARD_ADS) {
            return standardAdItemModel(
                contentUnitItem = contentUnitItem,
                sectionName = sectionName,
                position = position,
                targetLayout = targetLayout,
                headerClickSubject = null,
                newsFeedAd = newsFeedAd,
            )
        }

        // The logo drawable is attached only when the isAFR config flag is off and headingLink is
        // exactly "/property".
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
     * The external flag comes from needsExternalRedirect, so the signifier matches the URL
     * resolved for the same asset.
     */
    fun Asset.signifierType(isExternal: Boolean): SignifierType =
        SignifierTypes.create(this, isExternal)

    fun selectTileImageUrl(
        asset: Asset,
        storyTileType: TemplateType,
        imageUrlFormatter: ImageUrlFormatter,
        deviceInfo: DeviceInfo,
        tileWeight: Float?,
    ): String? {
        // The width is the tile's share of the screen. For example, a 1080 px phone with weight
        // 0.5 gives 540 before normalize. A null weight leaves this null, and getTileImageUrl then
        // builds the URL without a width.
        val tileWidth = tileWeight?.let { getTileWidth(deviceInfo) * it }?.let { ImageUrlFormatter.helper.normalize(it) }
        return when (storyTileType) {
            TemplateType.NUMBERED_LIST -> getTileImageUrl(asset.featuredImages?.portrait2x3, imageUrlFormatter, tileWidth)
            TemplateType.NUMBERED_LIST_CONTINUED -> getTileImageUrl(asset.featuredImages?.portrait2x3, imageUrlFormatter, tileWidth)
            TemplateType.DOT_POINT -> getTileImageUrl(asset.featuredImages?.landscape3x2, imageUrlFormatter, tileWidth)
            TemplateType.DOT_POINT_CONTINUED -> getTileImageUrl(asset.featuredImages?.landscape3x2, imageUrlFormatter, tileWidth)
            TemplateType.MULTI_BOX_DOT_POINT -> getTileImageUrl(asset.featuredImages?.landscape3x2, imageUrlFormatter, tileWidth)
            TemplateType.STORY_TILE -> getTileImageUrl(asset.featuredImages?.landscape3x2, imageUrlFormatter, tileWidth)
            TemplateType.STORY_TILE_RELATED -> getTileImageUrl(asset.featuredImages?.landscape3x2, imageUrlFormatter, tileWidth)
            TemplateType.STORY_TILE_RELATED_HEADLINE -> getTileImageUrl(asset.featuredImages?.landscape3x2, imageUrlFormatter, tileWidth)
            TemplateType.STORY_TILE_RELATED_CONTINUED -> getTileImageUrl(asset.featuredImages?.landscape3x2, imageUrlFormatter, tileWidth)
            TemplateType.STORIES_TILE -> getTileImageUrl(asset.featuredImages?.landscape3x2, imageUrlFormatter, tileWidth)
            TemplateType.PHONE_FLOW_COLLECTION -> {
                if (deviceInfo.isTablet())
                    getTileImageUrl(asset.featuredImages?.landscape3x2, imageUrlFormatter, tileWidth)
                else {
                    // Phones get the square crop without a width, so the formatter's default
                    // sizing applies. Tablets keep the weighted 3x2 path.
                    getTileImageUrl(asset.featuredImages?.square1x1, imageUrlFormatter)
                }
            }

            TemplateType.NEWS_PUBLICATION_LEFT_CHEVRON -> {
                // The size is fixed at 80 dp and ignores the tile weight, so it stays the same
                // whatever column the item sits in.
                val imageWidth = dpToPixels(deviceInfo, 80)
                getTileImageUrl(asset.featuredImages?.square1x1, imageUrlFormatter, imageWidth)
            }

            TemplateType.NEWS_PUBLICATION_CAROUSEL_ITEM -> getTileImageUrl(asset.featuredImages?.square1x1, imageUrlFormatter, tileWidth)
            TemplateType.NEWS_PUBLICATION_GRID_ITEM,
            TemplateType.NEWS_PUBLICATION_GRID_ITEM_TABLET,
                -> {
                // Both grid variants share one fixed 96 dp size, converted to device pixels.
                val imageWidth = dpToPixels(deviceInfo, 96)
                getTileImageUrl(asset.featuredImages?.square1x1, imageUrlFormatter, imageWidth)
            }

            TemplateType.ONE_STORY_MEDIUM_IMAGE_STORY_TILE -> getTileImageUrl(asset.featuredImages?.landscape16x9, imageUrlFormatter, tileWidth)
            TemplateType.ONE_STORY_LARGE_IMAGE_STORY_TILE -> getTileImageUrl(asset.featuredImages?.landscape16x9, imageUrlFormatter, tileWidth)
            else -> getTileImageUrl(asset.featuredImages?.landscape3x2, imageUrlFormatter, tileWidth)
        }
    }

    fun searchItemModelFrom(
        asset: Asset?,
        targetLayout: String,
        assetIndex: Int,
        contentUnitItem: SectionTemplate,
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
        regexForceExternal: List<Regex>?,
        customComponent: MobileAppCustomComponentIframe?,
        contentUnitGroupName: String?,
        isExternalArticle: Boolean,
    ): SearchFeedItemModel {
        val storyTileType = contentUnitItem.templateType

        if (asset != null && storyTileType != TemplateType.BLANK) {
            val tileImageUrl =
                selectTileImageUrl(
                    asset = asset,
                    storyTileType = storyTileType,
                    imageUrlFormatter = imageUrlFormatter,
                    deviceInfo = deviceInfo,
                    tileWeight = contentUnitItem.weight,
                )

            val lowResTileImageUrl =
                if (storyTileType == TemplateType.ONE_STORY_MEDIUM_IMAGE_STORY_TILE) {
                    imageUrlFormatter.toUrl(asset.featuredImages?.landscape16x9?.data, 10.0)
                } else {
                    null
                }

            // Unlike the homepage builders, updatedAt here prefers published over modified and
            // uses the short format. isRead is a plain snapshot Boolean, not a stream.
            return SearchFeedItemModel(
                asset.id,
                0,
                information =
                    NewsItemInfo.HomepageItemInfo(
                        viewType = targetLayout,
                        hasExternalIcon = false,
                        assetType = asset.assetType,
                        childIndex = assetIndex,
                        heading = heading,
                        authors = buildBylineAuthors(asset.asset.byline, asset.participants, imageUrlFormatter),
                        about =
                            asset.asset.about
                                ?: asset.sectionAbout
                                ?: "",
                        subjectName = asset.tags?.primaryTag?.displayName ?: "",
                        updatedAt =
                            DateFormatter.formatShort(
                                asset.dates?.published
                                    ?: asset.dates?.modified
                                    ?: DateTime(),
                            ),
                        assetImageUrl = tileImageUrl,
                        lowResImageUrl = lowResTileImageUrl,
                        label = asset.label ?: "",
                        isRead = visitedArticle,
                        signifierType = asset.signifierType(needsExternalRedirect(asset, environment, regexForceExternal)),
                        canonicalUrl = null,
                    ),
                articleName = asset.asset.headline?.headline ?: "",
                publishedAt = asset.dates?.published ?: DateTime(),
                modifiedAt =
                    asset.dates?.modified
                        ?: asset.dates?.published
                        ?: DateTime.now(),
                firstPublishedAt = asset.dates?.firstPublished ?: DateTime(),
                articleUrl = resolveAssetUrl(asset, environment, regexForceExternal),
                listIndex = position,
                newsFeedAd = null,
                customComponent = customComponent,
                groupId = contentUnitGroupName,
                isExternalArticle = isExternalArticle,
                contentUnitItem = contentUnitItem,
                storyCollectionName = sectionName,
                // Category paths take precedence; the asset's own paths are used when none are present.
                assetUrls =
                    listOfNotNull(
                        asset.category?.urls?.published?.smh?.path,
                        asset.category?.urls?.published?.theage?.path,
                        asset.category?.urls?.published?.canberratimes?.path,
                        asset.category?.urls?.published?.watoday?.path,
                    ).ifEmpty {
                        // This runs only when all four category paths are null. listOfNotNull
                        // keeps the written order, so the canonical path, when present, is always
                        // first.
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

        // Every non-story case, including an asset-less STANDARD_ADS template, becomes a
        // placeholder. Search results never get an ad model.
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
     * A placeholder has an empty id and listIndex -1. Section-header templates keep their heading
     * and template. Any other template is replaced by a BLANK template with weight 1.0 and no
     * divider.
     */
    fun placeholderSearchItemModel(
        sectionName: String,
        heading: String,
        hasExternalIcon: Boolean,
        targetLayout: String,
        assetIndex: Int,
        contentUnitItem: SectionTemplate,
    ): SearchFeedItemModel =
        SearchFeedItemModel(
            "",
            0,
            information =
                NewsItemInfo.HomepageItemInfo(
                    viewType = targetLayout,
                    hasExternalIcon = hasExternalIcon,
                    assetType = "",
                    childIndex = assetIndex,
                    heading = if (isSectionHeader(contentUnitItem.templateType)) heading else "",
                    about = "",
                    updatedAt = "",
                    assetImageUrl = "",
                    lowResImageUrl = "",
                    label = "",
                    isRead = false,
                    authors = emptyList(),
                    subjectName = "",
                    signifierType = SignifierType.DEFAULT(),
                    canonicalUrl = null
                ),
            articleName = "",
            publishedAt = DateTime.now(),
            modifiedAt = DateTime.now(),
            firstPublishedAt = DateTime.now(),
            articleUrl = "",
            listIndex = -1,
            newsFeedAd = null,
            customComponent = null,
            isExternalArticle = false,
            contentUnitItem =
                if (isSectionHeader(contentUnitItem.templateType)) {
                    contentUnitItem
                } else {
                    SectionTemplate(TemplateType.BLANK, 1.0f, DividerType.NONE)
                },
            storyCollectionName = sectionName,
            groupId = null,
        )

    fun storySetItemModelFrom(
        asset: Asset,
        childIndex: Int,
        position: Int,
        sectionName: String,
        storyTileType: TemplateType,
        visitedArticles: Observable<Set<String>>,
        deviceInfo: DeviceInfo,
        imageUrlFormatter: ImageUrlFormatter,
        imageArticleClickSubject: ClickEventSubject<UiGroupClickEvent>,
        headlineArticleClickSubject: ClickEventSubject<UiGroupClickEvent>,
        internalArticleClickSubject: ClickEventSubject<UiGroupClickEvent>,
        externalArticleClickSubject: ClickEventSubject<UiGroupClickEvent>,
        headerClickSubject: ClickEventSubject<UiGroupClickEvent>?,
        environment: Environment,
        regexForceExternal: List<Regex>?,
    ): NewsFeedItemModel {
        // This uses the full tile width with no weight applied, so on a tablet it is half the
        // screen width.
        val landscape16x9Width = ImageUrlFormatter.helper.normalize(getTileWidth(deviceInfo))

        val imagePathOrUrl =
            when (childIndex) {
                // The first child gets the 3x2 crop at tile width. Every later child gets the
                // square crop at a fixed 96 dp.
                0 -> getTileImageUrl(asset.featuredImages?.landscape3x2, imageUrlFormatter, landscape16x9Width)
                else -> dpToPixels(deviceInfo, 96).let { imageWidth -> getTileImageUrl(asset.featuredImages?.square1x1, imageUrlFormatter, imageWidth) }
            }

        // The view type comes from the template here, not from a layout argument. Templates other
        // than the two story-set ones get an empty view type.
        val viewHolder =
            when (storyTileType) {
                TemplateType.STORY_SET_3_COLLECTION_FIRST -> "StorySet3CollectionFirst"
                TemplateType.STORY_SET_3_COLLECTION_SECOND -> "StorySet3CollectionSecond"
                else -> ""
            }

        // contentUnitItem is null for story-set children. firstPublishedAt passes through
        // unchanged, so it can be null here, while the other builders substitute the current time.
        return NewsFeedItemModel(
            asset.id,
            0,
            contentUnitItem = null,
            storyCollectionName = sectionName,
            articleName = asset.asset.headline?.headline ?: "",
            publishedAt = asset.dates?.published ?: DateTime(),
            firstPublishedAt = asset.dates?.firstPublished,
            articleUrl = resolveAssetUrl(asset, environment, regexForceExternal),
            listIndex = position,
            assetHeaderClickEvent = selectArticleClickSubject(asset, regexForceExternal, internalArticleClickSubject, externalArticleClickSubject),
            information =
                ItemInfo.HomepageItemInfo(
                    viewType = viewHolder,
                    hasExternalIcon = false,
                    assetType = asset.assetType,
                    subType = asset.subType ?: "",
                    childIndex = childIndex,
                    heading = "",
                    authors = buildBylineAuthors(asset.asset.byline, asset.participants, imageUrlFormatter),
                    about = asset.asset.about ?: asset.sectionAbout ?: "",
                    subjectName = asset.tags?.primaryTag?.displayName ?: "",
                    updatedAt =
                        DateFormatter.format(
                            asset.dates?.modified
                                ?: asset.dates?.published
                                ?: DateTime(),
                        ),
                    assetImageUrl = imagePathOrUrl,
                    lowResImageUrl = null,
                    label = asset.label ?: "",
                    isRead = visitedArticles.map { it.contains(asset.id) },
                    signifierType = asset.signifierType(needsExternalRedirect(asset, environment, regexForceExternal)),
                    headerClickEvent = headerClickSubject,
                    link = null,
                    logoDrawable = null,
                    storyCollectionSponsorName = asset.sponsor?.name,
                    storyCollectionNumOfStories = asset.extensions?.numberOfStories,
                    storyCollectionDescription = asset.extensions?.promo,
                ),
            modifiedAt =
                asset.dates?.modified
                    ?: asset.dates?.published
                    ?: DateTime.now(),
            imageClickEvent = imageArticleClickSubject,
            headlineClickEvent = headlineArticleClickSubject,
            newsFeedAd = null,
            groupId = null,
        )
    }

    /**
     * The Rx counterpart of itemModelFrom. Read state is mapped from visitedArticles, and
     * headerClickSubject is passed on to the story, ad and fallback models alike. The fallback
     * model takes fullHeadingLink from its own parameter, while headingLink only decides the logo.
     */
    fun itemModelFromObservable(
        asset: Asset?,
        targetLayout: String,
        assetIndex: Int,
        contentUnitItem: SectionTemplate,
        heading: String,
        hasExternalIcon: Boolean,
        sectionName: String,
        visitedArticles: Observable<Set<String>>,
        deviceInfo: DeviceInfo,
        imageUrlFormatter: ImageUrlFormatter,
        imageArticleClickSubject: ClickEventSubject<UiGroupClickEvent>,
        headlineArticleClickSubject: ClickEventSubject<UiGroupClickEvent>,
        internalArticleClickSubject: ClickEventSubject<UiGroupClickEvent>,
        externalArticleClickSubject: ClickEventSubject<UiGroupClickEvent>,
        headerClickSubject: ClickEventSubject<UiGroupClickEvent>,
        link: Link?,
        headingLink: String?,
        fullHeadingLink: String?,
        position: Int,
        environment: Environment,
        newsFeedAd: NewsFeedAd?,
        regexForceExternal: List<Regex>?,
        customComponent: MobileAppCustomComponentIframe?,
        contentUnitGroupName: String? = null,
    ): NewsFeedItemModel {
        val storyTileType = contentUnitItem.templateType

        if (asset != null && storyTileType != TemplateType.BLANK) {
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
                    TemplateType.ONE_STORY_MEDIUM_IMAGE_STORY_TILE ->
                        imageUrlFormatter.toUrl(asset.featuredImages?.landscape16x9?.data, 10.0)
                    else -> null
                }

            return NewsFeedItemModel(
                asset.id,
                0,
                information =
                    ItemInfo.HomepageItemInfo(
                        viewType = targetLayout,
                        hasExternalIcon = false,
                        assetType = asset.assetType,
                        subType = asset.subType ?: "",
                        childIndex = assetIndex,
                        heading = heading,
                        authors = buildBylineAuthors(asset.asset.byline, asset.participants, imageUrlFormatter),
                        about =
                            asset.asset.about
                                ?: asset.sectionAbout
                                ?: "",
                        subjectName = asset.tags?.primaryTag?.displayName ?: "",
                        updatedAt =
                            DateFormatter.format(
                                asset.dates?.modified
                                    ?: asset.dates?.published
                                    ?: DateTime(),
                            ),
                        assetImageUrl = tileImageUrl,
                        lowResImageUrl = tileImageUrlLowRes,
                        label = asset.label ?: "",
                        isRead = visitedArticles.map { it.contains(asset.id) },
                        signifierType = asset.signifierType(needsExternalRedirect(asset, environment, regexForceExternal)),
                        headerClickEvent = headerClickSubject,
                        link = null,
                        logoDrawable = null,
                        fullHeadingLink = null,
                        storyCollectionSponsorName = asset.sponsor?.name,
                        storyCollectionNumOfStories = asset.extensions?.numberOfStories,
                        storyCollectionDescription = asset.extensions?.promo,
                    ),
                articleName = asset.asset.headline?.headline ?: "",
                publishedAt = asset.dates?.published ?: DateTime(),
                modifiedAt =
                    asset.dates?.modified
                        ?: asset.dates?.published
                        ?: DateTime.now(),
                firstPublishedAt = asset.dates?.firstPublished ?: DateTime(),
                articleUrl = resolveAssetUrl(asset, environment, regexForceExternal),
                listIndex = position,
                customComponent = customComponent,
                groupId = contentUnitGroupName,
                contentUnitItem = contentUnitItem,
                storyCollectionName = sectionName,
                newsFeedAd = null,
                assetHeaderClickEvent =
                    selectArticleClickSubject(
                        asset,
                        regexForceExternal,
                        internalArticleClickSubject,
                        externalArticleClickSubject,
                    ),
                imageClickEvent = imageArticleClickSubject,
                headlineClickEvent = headlineArticleClickSubject,
            )
        }

        if (asset == null && storyTileType == TemplateType.STANDARD_ADS) {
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

    fun getTileWidth(deviceInfo: DeviceInfo): Double {
        // Tablets show two tiles side by side.
        return when (deviceInfo.isTablet()) {
            // Example: a 1200 px wide tablet gives a tile width of 600.0.
            true -> deviceInfo.screenWidth.toDouble() / 2
            else -> deviceInfo.screenWidth.toDouble()
        }
    }

    /**
     * Only these three templates count as headers. That decides whether the fallback and
     * placeholder models keep the heading and the original template.
     */
    fun isSectionHeader(storyTileType: TemplateType): Boolean =
        storyTileType == TemplateType.SECTION_HEADER_DEFAULT ||
            storyTileType == TemplateType.SECTION_HEADER_STRONG ||
            storyTileType == TemplateType.SECTION_HEADER_TAKEOVER

    /**
     * Unlike the fallback model, an ad keeps its real list position. It also carries the
     * NewsFeedAd. Each call creates fresh click subjects, so nothing is shared between ad items.
     */
    fun standardAdItemModel(
        contentUnitItem: SectionTemplate,
        sectionName: String,
        position: Int,
        targetLayout: String,
        headerClickSubject: ClickEventSubject<UiGroupClickEvent>?,
        newsFeedAd: NewsFeedAd?,
    ): NewsFeedItemModel {
        return NewsFeedItemModel(
            "",
            0,
            articleName = "",
            publishedAt = DateTime.now(),
            modifiedAt = DateTime.now(),
            firstPublishedAt = DateTime.now(),
            articleUrl = "",
            listIndex = position,
            assetHeaderClickEvent = ClickEventSubject.create(),
            imageClickEvent = ClickEventSubject.create(),
            headlineClickEvent = ClickEventSubject.create(),
            information =
                ItemInfo.HomepageItemInfo(
                    viewType = targetLayout,
                    hasExternalIcon = false,
                    assetType = "",
                    subType = "",
                    childIndex = 0,
                    heading = "",
                    updatedAt = "",
                    about = "",
                    assetImageUrl = "",
                    lowResImageUrl = "",
                    label = "",
                    isRead = Observable.just(false),
                    authors = emptyList(),
                    subjectName = "",
                    signifierType = SignifierType.DEFAULT(),
                    headerClickEvent = headerClickSubject,
                    link = null,
                    logoDrawable = null,
                ),
            newsFeedAd = newsFeedAd,
            groupId = null,
            contentUnitItem = contentUnitItem,
            storyCollectionName = sectionName,
        )
    }

    /**
     * A null imageAsset gives null. Otherwise a ready picture url wins. If a width is given but
     * the width-aware toUrl returns null, the URL is retried without a width.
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
                ?: (imageWidth?.let { width -> imageUrlFormatter.toUrl(ia.data, width) })
                ?: imageUrlFormatter.toUrl(ia.data)
        }


    /**
     * Fallback items have an empty id and listIndex -1. Only section-header templates keep their
     * heading and template; everything else becomes a BLANK template with weight 1.0 and no
     * divider.
     */
    fun fallbackItemModel(
        sectionName: String,
        heading: String,
        hasExternalIcon: Boolean,
        targetLayout: String,
        assetIndex: Int,
        contentUnitItem: SectionTemplate,
        headerClickSubject: ClickEventSubject<UiGroupClickEvent>?,
        link: Link?,
        logoDrawable: Int?,
        fullHeadingLink: String?,
    ): NewsFeedItemModel =
        NewsFeedItemModel(
            "",
            0,
            articleName = "",
            publishedAt = DateTime.now(),
            modifiedAt = DateTime.now(),
            firstPublishedAt = DateTime.now(),
            articleUrl = "",
            listIndex = -1,
            assetHeaderClickEvent = ClickEventSubject.create(),
            imageClickEvent = ClickEventSubject.create(),
            headlineClickEvent = ClickEventSubject.create(),
            information =
                ItemInfo.HomepageItemInfo(
                    viewType = targetLayout,
                    hasExternalIcon = hasExternalIcon,
                    assetType = "",
                    subType = "",
                    childIndex = assetIndex,
                    heading = if (isSectionHeader(contentUnitItem.templateType)) heading else "",
                    updatedAt = "",
                    about = "",
                    assetImageUrl = "",
                    lowResImageUrl = "",
                    label = "",
                    isRead = Observable.just(false),
                    authors = emptyList(),
                    subjectName = "",
                    signifierType = SignifierType.DEFAULT(),
                    headerClickEvent = headerClickSubject,
                    link = link,
                    logoDrawable = logoDrawable,
                    fullHeadingLink = fullHeadingLink,
                ),
            newsFeedAd = null,
            groupId = null,
            contentUnitItem =
                if (isSectionHeader(contentUnitItem.templateType)) {
                    contentUnitItem
                } else {
                    SectionTemplate(TemplateType.BLANK, 1.0f, DividerType.NONE)
                },
            storyCollectionName = sectionName,
        )
}
