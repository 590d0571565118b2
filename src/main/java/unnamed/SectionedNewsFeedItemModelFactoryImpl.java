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

/**
 * Stateless factory with no logic of its own. Every override forwards to a default in
 * BaseFeedItemModelFactory, NewsFeedItemModelFactory or SectionedNewsFeedItemModelFactory.
 * Behaviour changes belong in those defaults unless one should differ only for this factory.
 */
public final class SectionedNewsFeedItemModelFactoryImpl implements SectionedNewsFeedItemModelFactory {


    @Override
    public String resolvePublishedPath(Published published, Environment environment) {
        return SectionedNewsFeedItemModelFactory.super.resolvePublishedPath(published, environment);
    }

    /**
     * Flow-based variant. Five Function1 callbacks and several String arguments share a type, so a
     * reordered argument still compiles but wires the wrong value. Keep the order identical to the
     * parameter list.
     */
    @Override
    public NewsFeedItemModel itemModelFrom(Asset asset, String str, int i, ArticleLayout articleLayout, String str2, boolean z, String str3, Flow flow, DeviceInfo deviceInfo, ImageUrlFormatter imageUrlFormatter, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function1 function15, Link link, String str4, int i2, Environment environment, NewsFeedAd newsFeedAd, List list, MobileAppCustomComponentIframe mobileAppCustomComponentIframe, String str5) {
        return SectionedNewsFeedItemModelFactory.super.itemModelFrom(asset, str, i, articleLayout, str2, z, str3, flow, deviceInfo, imageUrlFormatter, function1, function12, function13, function14, function15, link, str4, i2, environment, newsFeedAd, list, mobileAppCustomComponentIframe, str5);
    }

    @Override
    public boolean needsExternalRedirect(Asset asset, Environment environment, List list) {
        return SectionedNewsFeedItemModelFactory.super.needsExternalRedirect(asset, environment, list);
    }

    @Override
    public String resolveAssetUrl(Asset asset, Environment environment, List list) {
        return SectionedNewsFeedItemModelFactory.super.resolveAssetUrl(asset, environment, list);
    }

    /**
     * Builds models for a whole list in one call. The shared flow and config repository go
     * straight to the default.
     */
    @Override
    public List buildSectionedFeedItems(List list, Flow flow, DeviceInfo deviceInfo, BaseConfigRepository baseConfigRepository, ImageUrlFormatter imageUrlFormatter, Function1 function1, Function1 function12, Function1 function13, Function1 function14, int i, Environment environment) {
        return SectionedNewsFeedItemModelFactory.super.buildSectionedFeedItems(list, flow, deviceInfo, baseConfigRepository, imageUrlFormatter, function1, function12, function13, function14, i, environment);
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
    public Function1 selectArticleClick(Asset asset, List list, Function1 function1, Function1 function12) {
        return SectionedNewsFeedItemModelFactory.super.selectArticleClick(asset, list, function1, function12);
    }

    /**
     * Search results get their own model type. Three booleans sit at separate positions and must
     * not be swapped.
     */
    @Override
    public SearchFeedItemModel searchItemModelFrom(Asset asset, String str, int i, ArticleLayout articleLayout, String str2, boolean z, String str3, boolean z2, DeviceInfo deviceInfo, ImageUrlFormatter imageUrlFormatter, Link link, String str4, int i2, Environment environment, NewsFeedAd newsFeedAd, List list, MobileAppCustomComponentIframe mobileAppCustomComponentIframe, String str5, boolean z3) {
        return SectionedNewsFeedItemModelFactory.super.searchItemModelFrom(asset, str, i, articleLayout, str2, z, str3, z2, deviceInfo, imageUrlFormatter, link, str4, i2, environment, newsFeedAd, list, mobileAppCustomComponentIframe, str5, z3);
    }

    /**
     * Variant keyed by FeedItemType instead of ArticleLayout. The five ActionHandler (Subject) arguments are
     * positional and must keep their order.
     */
    @Override
    public NewsFeedItemModel storySetItemModelFrom(Asset asset, int i, int i2, String str, FeedItemType feedItemType, Observable observable, DeviceInfo deviceInfo, ImageUrlFormatter imageUrlFormatter, Subject actionHandler, Subject actionHandler2, Subject actionHandler3, Subject actionHandler4, Subject actionHandler5, Environment environment, List list) {
        return SectionedNewsFeedItemModelFactory.super.storySetItemModelFrom(asset, i, i2, str, feedItemType, observable, deviceInfo, imageUrlFormatter, actionHandler, actionHandler2, actionHandler3, actionHandler4, actionHandler5, environment, list);
    }

    /**
     * Observable counterpart of itemModelFrom, with ActionHandler callbacks instead of
     * Function1 and one extra String before the int.
     */
    @Override
    public NewsFeedItemModel itemModelFromObservable(Asset item, String str, int i, ArticleLayout articleLayout, String str2, boolean z, String str3, Observable events, DeviceInfo deviceInfo, ImageUrlFormatter imageUrlFormatter, Subject actionHandler, Subject actionHandler2, Subject actionHandler3, Subject actionHandler4, Subject actionHandler5, Link link, String str4, String str5, int i2, Environment environment, NewsFeedAd newsFeedAd, List list, MobileAppCustomComponentIframe mobileAppCustomComponentIframe, String str6) {
        return SectionedNewsFeedItemModelFactory.super.itemModelFromObservable(item, str, i, articleLayout, str2, z, str3, events, deviceInfo, imageUrlFormatter, actionHandler, actionHandler2, actionHandler3, actionHandler4, actionHandler5, link, str4, str5, i2, environment, newsFeedAd, list, mobileAppCustomComponentIframe, str6);
    }

    /**
     * ActionHandler counterpart of selectArticleClick, choosing between the two handlers given.
     */
    @Override
    public Subject selectArticleClickSubject(Asset asset, List list, Subject actionHandler, Subject actionHandler2) {
        return SectionedNewsFeedItemModelFactory.super.selectArticleClickSubject(asset, list, actionHandler, actionHandler2);
    }
}
