/*
 * Provides a concrete ArticleFeedItemModelFactory in which every method forwards its arguments,
 * unchanged and in declared order, to the interface's own default through
 * ArticleFeedItemModelFactory.super. The class has no fields and adds no logic, so all behaviour
 * comes from those defaults.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

import uicomponents.common.base.BaseFeedItemModelFactory;
import uicomponents.common.dependencies.DeviceInfo;
import uicomponents.common.dependencies.ImageUrlFormatter;
import uicomponents.core.network.Environment;
import uicomponents.homepage.viewmodel.ArticleFeedItemModelFactory;
import uicomponents.model.Asset;
import uicomponents.model.Published;
import uicomponents.model.feeditem.NewsFeedItemModel;

/**
 * Holds no state, so the behaviour of any instance created by FeedModuleProvider depends only on
 * the arguments passed in.
 */
public final class ArticleFeedItemModelFactoryImpl implements ArticleFeedItemModelFactory {

    @Override
    public String resolveAssetUrl(Asset asset, Environment environment, List list) {
        return ArticleFeedItemModelFactory.super.resolveAssetUrl(asset, environment, list);
    }

    @Override
    public NewsFeedItemModel createArticleFeedItem(Asset asset, int itemType, String sectionName, DeviceInfo deviceInfo, ImageUrlFormatter imageUrlFormatter, Function1 imageArticleClick, Function1 headlineArticleClick, Function1 internalArticleClick, Function1 externalArticleClick, int position, Environment environment, List regexForceExternal) {
        // Twelve arguments are passed positionally, and the four click callbacks share the
        // Function1 type. Swapping two of them would still compile but would send clicks to the
        // wrong handler.
        return ArticleFeedItemModelFactory.super.createArticleFeedItem(asset, itemType, sectionName, deviceInfo, imageUrlFormatter, imageArticleClick, headlineArticleClick, internalArticleClick, externalArticleClick, position, environment, regexForceExternal);
    }

    @Override
    public boolean isInternalArticle(Asset asset) {
        return ArticleFeedItemModelFactory.super.isInternalArticle(asset);
    }

    @Override
    public String resolvePublishedPath(Published published, Environment environment) {
        return ArticleFeedItemModelFactory.super.resolvePublishedPath(published, environment);
    }

    @Override
    public Function1 selectArticleClick(Asset asset, List regexForceExternal, Function1 internalArticleClick, Function1 externalArticleClick) {
        // Receives the same regex list and internal/external callbacks that createArticleFeedItem
        // takes, so a caller can get the chosen callback for an asset without building a feed
        // item.
        return ArticleFeedItemModelFactory.super.selectArticleClick(asset, regexForceExternal, internalArticleClick, externalArticleClick);
    }

    @Override
    public boolean matchesForceExternal(Asset asset, List list) {
        return ArticleFeedItemModelFactory.super.matchesForceExternal(asset, list);
    }

    @Override
    public boolean needsExternalRedirect(Asset asset, Environment environment, List list) {
        return ArticleFeedItemModelFactory.super.needsExternalRedirect(asset, environment, list);
    }

}
