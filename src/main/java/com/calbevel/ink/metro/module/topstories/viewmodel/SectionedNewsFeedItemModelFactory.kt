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

import unnamed.LinkToSectionedItemMapper
import unnamed.TileStyle
import unnamed.ThemedTile

interface SectionedNewsFeedItemModelFactory : NewsFeedItemModelFactory {

    /**
     * Flattens every section into one list of tiles, all in the one-story large-image style.
     */
    fun buildSectionedFeedItems(
        sectionedAssets : List<Pair<Section, List<Asset>>>,
        visitedArticles: Flow<*>,
        deviceInfo: DeviceInfo,
        configRepository: BaseConfigRepository,
        imageUrlFormatter: ImageUrlFormatter,
        imageArticleClick: (Link) -> Unit,
        headlineArticleClick: (Link) -> Unit,
        internalArticleClick: (Link) -> Unit,
        externalArticleClick: (Link) -> Unit,
        position: Int = 0,
        environment: Environment,
    ): List<Any?> {
        val assetWithSectionNames = sectionedAssets.flatMap { sectionWithAssets ->
            val sectionName = sectionWithAssets.first.name
            val assets = sectionWithAssets.second

            if (assets.isNotEmpty()) {
                assets.map { sectionName to it }
            } else {
                // An empty section still yields one entry with a null asset, so the section keeps
                // its place in the list.
                listOf(sectionName to null)
            }
        }
        // index counts across all sections, not within each one. For example, sections with 2 and
        // 0 assets give indices 0, 1 and 2.
        return assetWithSectionNames.mapIndexed { index, (sectionName, asset) ->
            val themedTile = ThemedTile(TileStyle.ONE_STORY_LARGE_IMAGE_STORY_TILE, 1.0f, DividerType.HEADER_DEFAULT)
            createItemModel(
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
                configRepository.getConfigList(),
                null,
            )
        }
    }
}
