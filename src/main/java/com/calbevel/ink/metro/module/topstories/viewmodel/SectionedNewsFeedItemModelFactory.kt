/*
 * Flattens a list of sections, each with its assets, into one feed of tiles, each built by the
 * inherited itemModelFrom with the same large-image layout. The interface's default method does
 * the whole job, so an implementer only supplies itemModelFrom from NewsFeedItemModelFactory. An
 * empty section still yields one entry, with a null asset, so it keeps a slot in the feed. The
 * companion holds a link action that does nothing.
 */
package com.calbevel.ink.metro.module.topstories.viewmodel

import kotlinx.coroutines.flow.Flow

import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.core.network.Environment
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory
import uicomponents.model.Asset
import uicomponents.model.DividerType
import uicomponents.model.Link
import uicomponents.model.Section
import uicomponents.model.feeditem.ArticleClick
import uicomponents.model.feeditem.NewsFeedItemModel

import unnamed.LinkToSectionedItemMapper
import unnamed.ArticleLayout
import unnamed.FeedItemType

interface SectionedNewsFeedItemModelFactory : NewsFeedItemModelFactory {

    fun buildSectionedFeedItems(
        sectionedAssets : List<Pair<Section, List<Asset>>>,
        visitedArticles: Flow<Set<String>>,
        deviceInfo: DeviceInfo,
        configRepository: BaseConfigRepository,
        imageUrlFormatter: ImageUrlFormatter,
        imageArticleClick: (ArticleClick) -> Unit,
        headlineArticleClick: (ArticleClick) -> Unit,
        internalArticleClick: (ArticleClick) -> Unit,
        externalArticleClick: (ArticleClick) -> Unit,
        position: Int = 0,
        environment: Environment,
    ): List<NewsFeedItemModel> {
        // Pairs every asset with its section's name: section A with assets a1 and a2, then an
        // empty section B, gives (A,a1), (A,a2), (B,null), three entries.
        val assetWithSectionNames = sectionedAssets.flatMap { sectionWithAssets ->
            val sectionName = sectionWithAssets.first.name
            val assets = sectionWithAssets.second

            if (assets.isNotEmpty()) {
                assets.map { sectionName to it }
            } else {
                // A null asset keeps an empty section in the list, so it still takes an index.
                listOf(sectionName to null)
            }
        }
        // The index counts across the flattened list, not within a section, and is passed in two
        // argument positions.
        return assetWithSectionNames.mapIndexed { index, (sectionName, asset) ->
            val themedTile = ArticleLayout(FeedItemType.ONE_STORY_LARGE_IMAGE_STORY_TILE, 1.0f, DividerType.HEADER_DEFAULT)
            // Arguments are positional, so their order must match itemModelFrom's parameter list
            // exactly.
            itemModelFrom(
                asset,
                "",
                index,
                themedTile,
                "",
                false,
                sectionName,
                visitedArticles,
                deviceInfo,
                imageUrlFormatter,
                imageArticleClick,
                headlineArticleClick,
                internalArticleClick,
                externalArticleClick,
                LinkToSectionedItemMapper(),
                null,
                null,
                index,
                environment,
                null,
                configRepository.regexForceWebView,
                null,
            )
        }
    }

    companion object {
        /**
         * The heading tap of a My News tile. Its tiles carry no heading (the heading passed is
         * empty), so no heading is drawn for a tap to reach and there is nothing to open.
         */
        @JvmStatic
        fun defaultLinkAction(link: Link) {
        }
    }
}
