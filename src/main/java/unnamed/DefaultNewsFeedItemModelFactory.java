/*
 * A concrete NewsFeedItemModelFactory that keeps every interface default: each override passes its
 * arguments unchanged, in the same order, to NewsFeedItemModelFactory.super and returns that
 * result. It lets the default behaviour be instantiated directly, as
 * createNewsFeedItemModelFactory in DeviceModuleProvider does. Many parameters share a type
 * (several Strings, ints, booleans, Function1 callbacks or Subjects). If the interface reorders
 * them, this class would still compile while passing values to the wrong slots, so any signature
 * change there must be mirrored here carefully.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.subjects.Subject;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

import uicomponents.common.base.BaseFeedItemModelFactory;
import uicomponents.common.dependencies.DeviceInfo;
import uicomponents.common.dependencies.ImageUrlFormatter;
import uicomponents.core.network.Environment;
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory;
import uicomponents.model.Asset;
import uicomponents.model.Link;
import uicomponents.model.MobileAppCustomComponentIframe;
import uicomponents.model.Published;
import uicomponents.model.ads.NewsFeedAd;
import uicomponents.model.feeditem.NewsFeedItemModel;
import uicomponents.model.feeditem.SearchFeedItemModel;

public final class DefaultNewsFeedItemModelFactory implements NewsFeedItemModelFactory {
   /**
    * This is the Flow-based builder. Its five Function1 callbacks and five String texts are
    * matched only by position, so their order must follow the interface default exactly.
    */
   @Override
   public NewsFeedItemModel itemModelFrom(Asset asset, String text, int index, ArticleLayout layout, String secondText, boolean flag, String thirdText, Flow flow, DeviceInfo deviceInfo, ImageUrlFormatter imageUrlFormatter, Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback, Function1 fourthCallback, Function1 fifthCallback, Link link, String fourthText, int secondIndex, Environment environment, NewsFeedAd ad, List list, MobileAppCustomComponentIframe iframe, String fifthText) {
      return NewsFeedItemModelFactory.super.itemModelFrom(asset, text, index, layout, secondText, flag, thirdText, flow, deviceInfo, imageUrlFormatter, firstCallback, secondCallback, thirdCallback, fourthCallback, fifthCallback, link, fourthText, secondIndex, environment, ad, list, iframe, fifthText);
   }

   /**
    * The redirect decision depends on the asset, the environment and the list, and is left
    * entirely to the interface default.
    */
   @Override
   public boolean needsExternalRedirect(Asset asset, Environment environment, List list) {
      return NewsFeedItemModelFactory.super.needsExternalRedirect(asset, environment, list);
   }

   /**
    * Path resolution for a Published value in the given environment comes from the default, with
    * nothing added here.
    */
   @Override
   public String resolvePublishedPath(Published published, Environment environment) {
      return NewsFeedItemModelFactory.super.resolvePublishedPath(published, environment);
   }

   /**
    * This is the Function1 form of the click choice. The result is whatever the default selects
    * from the two callbacks, given the asset and the list.
    */
   @Override
   public Function1 selectArticleClick(Asset asset, List list, Function1 firstCallback, Function1 secondCallback) {
      return NewsFeedItemModelFactory.super.selectArticleClick(asset, list, firstCallback, secondCallback);
   }

   /**
    * The search variant returns a SearchFeedItemModel. In place of a Flow and callbacks it takes
    * three boolean flags, whose order must not be swapped.
    */
   @Override
   public SearchFeedItemModel searchItemModelFrom(Asset asset, String text, int index, ArticleLayout layout, String secondText, boolean flag, String thirdText, boolean secondFlag, DeviceInfo deviceInfo, ImageUrlFormatter imageUrlFormatter, Link link, String fourthText, int secondIndex, Environment environment, NewsFeedAd ad, List list, MobileAppCustomComponentIframe iframe, String fifthText, boolean thirdFlag) {
      return NewsFeedItemModelFactory.super.searchItemModelFrom(asset, text, index, layout, secondText, flag, thirdText, secondFlag, deviceInfo, imageUrlFormatter, link, fourthText, secondIndex, environment, ad, list, iframe, fifthText, thirdFlag);
   }

   /**
    * Story-set variant. Its five ActionHandler (Subject) arguments are the same type, so they must stay in
    * the interface's order.
    */
   @Override
   public NewsFeedItemModel storySetItemModelFrom(Asset asset, int index, int secondIndex, String text, FeedItemType itemType, Observable observable, DeviceInfo deviceInfo, ImageUrlFormatter imageUrlFormatter, Subject firstHandler, Subject secondHandler, Subject thirdHandler, Subject fourthHandler, Subject fifthHandler, Environment environment, List list) {
      return NewsFeedItemModelFactory.super.storySetItemModelFrom(asset, index, secondIndex, text, itemType, observable, deviceInfo, imageUrlFormatter, firstHandler, secondHandler, thirdHandler, fourthHandler, fifthHandler, environment, list);
   }

   /**
    * This is the Observable counterpart of itemModelFrom. It carries six String texts instead of
    * five and Subject handlers instead of Function1 callbacks, so the two signatures are not
    * interchangeable.
    */
   @Override
   public NewsFeedItemModel itemModelFromObservable(Asset asset, String text, int index, ArticleLayout layout, String secondText, boolean flag, String thirdText, Observable observable, DeviceInfo deviceInfo, ImageUrlFormatter imageUrlFormatter, Subject firstHandler, Subject secondHandler, Subject thirdHandler, Subject fourthHandler, Subject fifthHandler, Link link, String fourthText, String fifthText, int secondIndex, Environment environment, NewsFeedAd ad, List list, MobileAppCustomComponentIframe iframe, String sixthText) {
      return NewsFeedItemModelFactory.super.itemModelFromObservable(asset, text, index, layout, secondText, flag, thirdText, observable, deviceInfo, imageUrlFormatter, firstHandler, secondHandler, thirdHandler, fourthHandler, fifthHandler, link, fourthText, fifthText, secondIndex, environment, ad, list, iframe, sixthText);
   }

   /**
    * The internal-article check uses only the asset and is left to the default.
    */
   @Override
   public boolean isInternalArticle(Asset asset) {
      return NewsFeedItemModelFactory.super.isInternalArticle(asset);
   }

   /**
    * URL resolution takes the same three inputs as needsExternalRedirect and defers to the
    * default.
    */
   @Override
   public String resolveAssetUrl(Asset asset, Environment environment, List list) {
      return NewsFeedItemModelFactory.super.resolveAssetUrl(asset, environment, list);
   }

   /**
    * This decision uses only the asset and the list, with no environment.
    */
   @Override
   public boolean matchesForceExternal(Asset asset, List list) {
      return NewsFeedItemModelFactory.super.matchesForceExternal(asset, list);
   }

   /**
    * This is the Subject form of selectArticleClick. It stays in step with the Function1 form only
    * as long as both defaults agree.
    */
   @Override
   public Subject selectArticleClickSubject(Asset asset, List list, Subject firstHandler, Subject secondHandler) {
      return NewsFeedItemModelFactory.super.selectArticleClickSubject(asset, list, firstHandler, secondHandler);
   }
}
