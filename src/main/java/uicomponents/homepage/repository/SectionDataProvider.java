/*
 * Caches one news-feed section in NewsFeedDao under a key that each subclass derives from the
 * query params through getKey. setCache stamps that key on the section and on each of its assets,
 * then inserts them together. getCache reads them back under the same key and re-sorts the assets
 * by publish date, but only for the latest news section.
 */
package uicomponents.homepage.repository;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import uicomponents.core.repository.dataprovider.DataProvider;
import uicomponents.core.repository.dataprovider.NoCachedDataFound;
import uicomponents.core.repository.local.NewsFeedDao;
import uicomponents.model.Asset;
import uicomponents.model.SectionAsset;
import uicomponents.model.SectionAssetAndAssets;

import kotlin.Unit;

public abstract class SectionDataProvider extends DataProvider<SectionFeedRepository.QueryParams, SectionAsset> {
   private final NewsFeedDao newsFeedDao;

   public SectionDataProvider(NewsFeedDao newsFeedDao) {
      super();
      this.newsFeedDao = newsFeedDao;
   }

   // The latest news section is ordered by publish date, newest first.
   private static final SectionAsset withSortedAssets(String key, SectionAssetAndAssets sectionAssetAndAssets) {
      SectionAsset sectionAsset = sectionAssetAndAssets.getSectionAsset();
      List assets = sectionAssetAndAssets.getAssets();
      // sortedWith returns a new list, so only the returned section holds the sorted order; the
      // stored rows are not reordered.
      if ("latestNews".equals(key)) {
         assets = CollectionsKt.sortedWith((Iterable) assets, new PublishedDateComparator());
      }

      sectionAsset.setAssets(assets);
      return sectionAssetAndAssets.getSectionAsset();
   }

   private static final SectionAsset mapSectionAsset(Function1 function, Object value) {
      return (SectionAsset) function.invoke(value);
   }

   protected Observable loadFromCache(SectionFeedRepository.QueryParams refreshStateTrigger) {
      String key = this.getKey(refreshStateTrigger);
      // An empty lookup means nothing was saved under this key, so the result is a
      // NoCachedDataFound error rather than an empty stream.
      if (this.newsFeedDao.findSectionAssetsBySectionKey(key).isEmpty()) {
         Observable error = Observable.error(new NoCachedDataFound());
         return error;
      } else {
         Observable cached = this.newsFeedDao.loadWithAssets(key).toObservable();
         // Each emission from loadWithAssets goes through withSortedAssets, which sets the assets
         // on the loaded SectionAsset and returns that same instance.
         Function1 mapper = assets -> withSortedAssets(key, (SectionAssetAndAssets) assets);
         Observable mapped = cached.map(o -> mapSectionAsset(mapper, o));
         return mapped;
      }
   }

   protected void saveToCache(SectionFeedRepository.QueryParams refreshStateTrigger, SectionAsset sectionAsset) {
      // Set first, because the loop below copies this key into the section key of every asset.
      sectionAsset.setKey(this.getKey(refreshStateTrigger));
      Iterable<Asset> assets = (Iterable) sectionAsset.getAssets();
      Collection results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(assets, 10));
      for (Asset asset : assets) {
         asset.setSectionKey(sectionAsset.getKey());
         results.add(Unit.INSTANCE);
      }

      this.newsFeedDao.insertWithAssets(sectionAsset, sectionAsset.getAssets());
   }

   @Override
   public Observable<SectionAsset> getCache(SectionFeedRepository.QueryParams key) {
      return loadFromCache(key);
   }

   @Override
   public void setCache(SectionFeedRepository.QueryParams key, SectionAsset value) {
      saveToCache(key, value);
   }

   /**
    * Must return the same key for any params that should share a cache entry, because reads and
    * writes both locate the section through it.
    */
   public abstract String getKey(SectionFeedRepository.QueryParams refreshState);
}
