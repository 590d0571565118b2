/*
 * Concrete SectionedNewsFeedItemModelFactory in which every method passes its arguments, in
 * declared order, to the matching interface default through
 * SectionedNewsFeedItemModelFactory.super. It holds no state. Two families of item builders sit
 * side by side. One takes a Kotlin Flow of visited articles and Function1 callbacks. The other
 * takes an RxJava Observable and Subject handlers. The URL and routing helpers share their
 * signatures with ArticleFeedItemModelFactoryImpl. Because several neighbouring parameters share a
 * type, every forward depends on keeping the argument order exactly as declared.
 */
package unnamed;

import com.calbevel.ink.metro.module.topstories.viewmodel.SectionedNewsFeedItemModelFactory;

import io.reactivex.Observable;
import io.reactivex.subjects.Subject;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

import uicomponents.common.base.BaseFeedItemModelFactory;
import uicomponents.common.dependencies.DeviceInfo;
import uicomponents.common.dependencies.ImageUrlFormatter;
import uicomponents.common.repository.BaseConfigRepository;
import uicomponents.core.network.Environment;
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory;
import uicomponents.model.Asset;
import uicomponents.model.Link;
import uicomponents.model.MobileAppCustomComponentIframe;
import uicomponents.model.Published;
import uicomponents.model.ads.NewsFeedAd;
import uicomponents.model.feeditem.NewsFeedItemModel;
import uicomponents.model.feeditem.SearchFeedItemModel;

public final class SectionedNewsFeedItemModelFactoryImpl implements SectionedNewsFeedItemModelFactory {


    @Override
    public String resolvePublishedPath(Published published, Environment environment) {
        // Takes no forced-external list, so only the Published value and the environment reach the
        // default.
        return SectionedNewsFeedItemModelFactory.super.resolvePublishedPath(published, environment);
    }

    @Override
    public NewsFeedItemModel itemModelFrom(Asset asset, String targetLayout, int assetIndex, ArticleLayout contentUnitItem, String heading, boolean hasExternalIcon, String sectionName, Flow visitedArticles, DeviceInfo deviceInfo, ImageUrlFormatter imageUrlFormatter, Function1 imageArticleClick, Function1 headlineArticleClick, Function1 internalArticleClick, Function1 externalArticleClick, Function1 headerClick, Link link, String headingLink, int position, Environment environment, NewsFeedAd newsFeedAd, List regexForceExternal, MobileAppCustomComponentIframe customComponent, String contentUnitGroupName) {
        // Twenty-three arguments are passed positionally. targetLayout, heading, sectionName,
        // headingLink and contentUnitGroupName are all Strings, the five callbacks are all
        // Function1, and assetIndex and position are both ints. Reordering any of these would
        // compile yet swap their meaning.
        return SectionedNewsFeedItemModelFactory.super.itemModelFrom(asset, targetLayout, assetIndex, contentUnitItem, heading, hasExternalIcon, sectionName, visitedArticles, deviceInfo, imageUrlFormatter, imageArticleClick, headlineArticleClick, internalArticleClick, externalArticleClick, headerClick, link, headingLink, position, environment, newsFeedAd, regexForceExternal, customComponent, contentUnitGroupName);
    }

    @Override
    public boolean needsExternalRedirect(Asset asset, Environment environment, List list) {
        return SectionedNewsFeedItemModelFactory.super.needsExternalRedirect(asset, environment, list);
    }

    @Override
    public String resolveAssetUrl(Asset asset, Environment environment, List list) {
        return SectionedNewsFeedItemModelFactory.super.resolveAssetUrl(asset, environment, list);
    }

    @Override
    public List buildSectionedFeedItems(List sectionedAssets, Flow visitedArticles, DeviceInfo deviceInfo, BaseConfigRepository configRepository, ImageUrlFormatter imageUrlFormatter, Function1 imageArticleClick, Function1 headlineArticleClick, Function1 internalArticleClick, Function1 externalArticleClick, int position, Environment environment) {
        // Unlike itemModelFrom, this takes a BaseConfigRepository, one position for the whole list
        // and four Function1 callbacks with no header click. All of them are forwarded unchanged.
        return SectionedNewsFeedItemModelFactory.super.buildSectionedFeedItems(sectionedAssets, visitedArticles, deviceInfo, configRepository, imageUrlFormatter, imageArticleClick, headlineArticleClick, internalArticleClick, externalArticleClick, position, environment);
    }

    @Override
    public boolean isInternalArticle(Asset asset) {
        return SectionedNewsFeedItemModelFactory.super.isInternalArticle(asset);
    }

    @Override
    public boolean matchesForceExternal(Asset asset, List list) {
        return SectionedNewsFeedItemModelFactory.super.matchesForceExternal(asset, list);
    }

    @Override
    public Function1 selectArticleClick(Asset asset, List regexForceExternal, Function1 internalArticleClick, Function1 externalArticleClick) {
        // Returns a Function1 chosen by the default for this asset. regexForceExternal is the same
        // pattern list that the item builders receive.
        return SectionedNewsFeedItemModelFactory.super.selectArticleClick(asset, regexForceExternal, internalArticleClick, externalArticleClick);
    }

    @Override
    public SearchFeedItemModel searchItemModelFrom(Asset asset, String targetLayout, int assetIndex, ArticleLayout contentUnitItem, String heading, boolean hasExternalIcon, String sectionName, boolean visitedArticle, DeviceInfo deviceInfo, ImageUrlFormatter imageUrlFormatter, Link link, String headingLink, int position, Environment environment, NewsFeedAd newsFeedAd, List regexForceExternal, MobileAppCustomComponentIframe customComponent, String contentUnitGroupName, boolean isExternalArticle) {
        // Takes a plain boolean visitedArticle instead of a Flow, no click callbacks, and an
        // explicit isExternalArticle flag, so external status is supplied by the caller.
        return SectionedNewsFeedItemModelFactory.super.searchItemModelFrom(asset, targetLayout, assetIndex, contentUnitItem, heading, hasExternalIcon, sectionName, visitedArticle, deviceInfo, imageUrlFormatter, link, headingLink, position, environment, newsFeedAd, regexForceExternal, customComponent, contentUnitGroupName, isExternalArticle);
    }

    /**
     * Variant keyed by FeedItemType instead of ArticleLayout. The five ActionHandler (Subject) arguments are
     * positional and must keep their order.
     */
    @Override
    public NewsFeedItemModel storySetItemModelFrom(Asset asset, int childIndex, int position, String sectionName, FeedItemType storyTileType, Observable visitedArticles, DeviceInfo deviceInfo, ImageUrlFormatter imageUrlFormatter, Subject imageArticleClickSubject, Subject headlineArticleClickSubject, Subject internalArticleClickSubject, Subject externalArticleClickSubject, Subject headerClickSubject, Environment environment, List regexForceExternal) {
        // Fifteen arguments; childIndex and position are adjacent ints, so swapping them would
        // compile without error.
        return SectionedNewsFeedItemModelFactory.super.storySetItemModelFrom(asset, childIndex, position, sectionName, storyTileType, visitedArticles, deviceInfo, imageUrlFormatter, imageArticleClickSubject, headlineArticleClickSubject, internalArticleClickSubject, externalArticleClickSubject, headerClickSubject, environment, regexForceExternal);
    }

    /**
     * Observable counterpart of itemModelFrom, with ActionHandler callbacks instead of
     * Function1 and one extra String before the int.
     */
    @Override
    public NewsFeedItemModel itemModelFromObservable(Asset asset, String targetLayout, int assetIndex, ArticleLayout contentUnitItem, String heading, boolean hasExternalIcon, String sectionName, Observable visitedArticles, DeviceInfo deviceInfo, ImageUrlFormatter imageUrlFormatter, Subject imageArticleClickSubject, Subject headlineArticleClickSubject, Subject internalArticleClickSubject, Subject externalArticleClickSubject, Subject headerClickSubject, Link link, String headingLink, String fullHeadingLink, int position, Environment environment, NewsFeedAd newsFeedAd, List regexForceExternal, MobileAppCustomComponentIframe customComponent, String contentUnitGroupName) {
        // Twenty-four arguments are passed positionally. headingLink and fullHeadingLink are
        // adjacent Strings, so their order decides which value the default treats as which.
        return SectionedNewsFeedItemModelFactory.super.itemModelFromObservable(asset, targetLayout, assetIndex, contentUnitItem, heading, hasExternalIcon, sectionName, visitedArticles, deviceInfo, imageUrlFormatter, imageArticleClickSubject, headlineArticleClickSubject, internalArticleClickSubject, externalArticleClickSubject, headerClickSubject, link, headingLink, fullHeadingLink, position, environment, newsFeedAd, regexForceExternal, customComponent, contentUnitGroupName);
    }

    @Override
    public Subject selectArticleClickSubject(Asset asset, List list, Subject actionHandler, Subject actionHandler2) {
        // Subject counterpart of selectArticleClick. Both Subject arguments are forwarded in
        // order, and the default chooses the Subject returned.
        return SectionedNewsFeedItemModelFactory.super.selectArticleClickSubject(asset, list, actionHandler, actionHandler2);
    }
}
