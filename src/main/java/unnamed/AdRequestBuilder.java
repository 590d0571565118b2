/*
 * Builds ad request inputs from shared config and article data: ad sizes chosen by screen width,
 * an ad unit path, and string targeting maps. getAdSizes maps each configured Size through
 * resolveAdSize. buildUrlPath and buildArticleParams both take the article's first two categories
 * and primary tag, strip them with removeNonAlphanumeric and lowercase them. Each build*Params
 * method starts from a new map from baseParams, so callers own and may change what they get back.
 * Config is read from UiComponents.INSTANCE on every call, so changes to it show up in later
 * results.
 */
package unnamed;

import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import uicomponents.common.dependencies.DeviceInfo;
import uicomponents.core.UiComponents;
import uicomponents.model.AdConfig;
import uicomponents.model.Size;
import uicomponents.model.article.Article;
import uicomponents.model.article.ArticleTag;
import uicomponents.model.article.ArticleTags;

public abstract class AdRequestBuilder {
   /**
    * Returns the library's BANNER or MEDIUM_RECTANGLE constant when both width and height match it
    * exactly, and a new custom AdSize otherwise; for example 300x600 returns new AdSize(300, 600).
    */
   public final AdSize resolveAdSize(int width, int height) {
      AdSize adSize = AdSize.BANNER;
      if (width == adSize.getWidth() && height == adSize.getHeight()) {
         return adSize;
      } else {
         adSize = AdSize.MEDIUM_RECTANGLE;
         if (width == adSize.getWidth() && height == adSize.getHeight()) {
            return adSize;
         } else {
            return new AdSize(width, height);
         }
      }
   }

   /**
    * Each value becomes its toString text in a LinkedHashMap, which keeps the input's iteration
    * order; a null value throws NullPointerException at toString.
    */
   public final Map stringifyParams(Map<String, ? extends Object> params) {
      Map result = (Map)(new LinkedHashMap());
      Iterator iterator = params.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         String key = (String)entry.getKey();
         Object value = entry.getValue();
         String text = value.toString();
         result.put(key, text);
      }

      return result;
   }

   /**
    * Gives one AdSize per configured Size, in config order. The screen width is compared against
    * the leaderboard width after it goes through deviceInfo.scaled.
    */
   public final List<AdSize> getAdSizes(DeviceInfo deviceInfo, AdConfig adConfig) {
      Iterable sizes;
      ArrayList adSizes;
      // A screen at least a leaderboard wide gets the tablet sizes, otherwise the phone sizes.
      if (deviceInfo.width() >= deviceInfo.scaled(AdSize.LEADERBOARD.getWidth())) {
         sizes = (Iterable)adConfig.getSizes().getTablet();
         // collectionSizeOrDefault presizes the list to the collection's size, or to 10 when the
         // iterable is not a Collection.
         adSizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(sizes, 10));
         Iterator tabletIterator = sizes.iterator();

         while(tabletIterator.hasNext()) {
            Size size = (Size)tabletIterator.next();
            adSizes.add(this.resolveAdSize(size.getWidth(), size.getHeight()));
         }

         return (List)adSizes;
      } else {
         sizes = (Iterable)adConfig.getSizes().getPhone();
         adSizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(sizes, 10));
         Iterator phoneIterator = sizes.iterator();

         while(phoneIterator.hasNext()) {
            Size size = (Size)phoneIterator.next();
            adSizes.add(this.resolveAdSize(size.getWidth(), size.getHeight()));
         }

         return (List)adSizes;
      }
   }

   /**
    * Candidate segments are base unit id, app brand, first category, second category and primary
    * tag name, with the article-derived ones cleaned by removeNonAlphanumeric.
    */
   public final String buildUrlPath(Article article) {
      String[] baseSegments = new String[2];
      UiComponents components = UiComponents.INSTANCE;
      baseSegments[0] = components.getUicConfig().getDfp().getBaseUnitId();
      baseSegments[1] = components.getUicConfig().getDfp().getAppBrand();
      List segments = CollectionsKt.mutableListOf(baseSegments);
      List<String> categories = article.getCategories();
      String category = CollectionsKt.getOrNull(categories, 0);
      String tagSegment = null;
      // getOrNull yields null when the article has fewer categories, which ends the path at this
      // point.
      String categorySegment = category != null ? StringExtensionsKt.removeNonAlphanumeric(category) : null;
      String subcategory = CollectionsKt.getOrNull(categories, 1);
      String subcategorySegment = subcategory != null ? StringExtensionsKt.removeNonAlphanumeric(subcategory) : null;
      segments.add(categorySegment);
      segments.add(subcategorySegment);
      ArticleTags tags = article.getTags();
      if (tags != null) {
         ArticleTag primary = tags.getPrimary();
         if (primary != null) {
            String name = primary.getName();
            if (name != null) {
               tagSegment = StringExtensionsKt.removeNonAlphanumeric(name);
            }
         }
      }

      segments.add(tagSegment);
      // The path stops at the first missing segment.
      Iterator iterator = segments.iterator();
      // Ends as the index of the first null segment, or -1 when every segment is present.
      int firstMissing = 0;
      while(true) {
         if (!iterator.hasNext()) {
            firstMissing = -1;
            break;
         }

         if ((String)iterator.next() == null) {
            break;
         }

         firstMissing++;
      }

      // Example: categories ["News", "World"] and no tags give [base, brand, "news", "world",
      // null], so firstMissing is 4 and the first four segments are joined. A missing first
      // category also drops the subcategory and tag even when they exist. Locale.ROOT keeps
      // lowercasing independent of the device locale, and the limit of -1 means nothing is
      // truncated.
      String path = CollectionsKt.joinToString(firstMissing >= 0 && firstMissing < segments.size() ? segments.subList(0, firstMissing) : segments, "/", "", "", -1, "...", null).toLowerCase(Locale.ROOT);
      return "/" + path;
   }

   public final Map<String, String> buildPageParams(String cTypeValue, int position, String nuid) {
      Map params = this.baseParams();
      // pagetype and pagelevel02 both carry cTypeValue.
      params.put("pagetype", cTypeValue);
      params.put("pos", String.valueOf(position));
      params.put("pagelevel02", cTypeValue);
      params.put("nuid", nuid);
      return params;
   }

   public final Map<String, String> buildIndexParams(String section, String subsection, int position, String nuid) {
      Map params = this.baseParams();
      params.put("pagetype", "index");
      params.put("pos", String.valueOf(position));
      params.put("nuid", nuid);
      // section is stored as given, without cleaning or lowercasing; pagelevel03 is added only for
      // a non-null subsection.
      params.put("pagelevel02", section);
      if (subsection != null) {
         params.put("pagelevel03", subsection);
      }

      return params;
   }

   /**
    * Adds pagetype "article", contentid, pos and nuid, then optional collection, tag and
    * pagelevel02 to pagelevel04. Each optional key is added only when its source value exists.
    */
   public final Map<String, String> buildArticleParams(Article article, int position, String nuid, String collection) {
      Map params = this.baseParams();
      params.put("pagetype", "article");
      params.put("contentid", article.getId());
      params.put("pos", String.valueOf(position));
      params.put("nuid", nuid);
      if (collection != null) {
         params.put("collection", collection);
      }

      ArticleTags tags = article.getTags();
      if (tags != null) {
         List secondary = tags.getSecondary();
         if (secondary != null) {
            // Only the first secondary tag is used; an empty list leaves out the tag key.
            ArticleTag secondaryTag = (ArticleTag)CollectionsKt.getOrNull(secondary, 0);
            if (secondaryTag != null) {
               String tagName = secondaryTag.getName();
               if (tagName != null) {
                  String tagValue = StringExtensionsKt.removeNonAlphanumeric(tagName);
                  Locale tagLocale = Locale.ROOT;
                  tagValue = tagValue.toLowerCase(tagLocale);
                  params.put("tag", tagValue);
               }
            }
         }
      }

      // pagelevel02 and pagelevel03 hold the same cleaned category values that buildUrlPath puts
      // in its path, but each is kept here even when an earlier one is missing.
      String category = CollectionsKt.getOrNull(article.getCategories(), 0);
      if (category != null) {
         String cleanedCategory = StringExtensionsKt.removeNonAlphanumeric(category);
         Locale categoryLocale = Locale.ROOT;
         String categoryValue = cleanedCategory.toLowerCase(categoryLocale);
         params.put("pagelevel02", categoryValue);
      }

      category = CollectionsKt.getOrNull(article.getCategories(), 1);
      if (category != null) {
         String cleanedSubcategory = StringExtensionsKt.removeNonAlphanumeric(category);
         Locale subcategoryLocale = Locale.ROOT;
         String subcategoryValue = cleanedSubcategory.toLowerCase(subcategoryLocale);
         params.put("pagelevel03", subcategoryValue);
      }

      tags = article.getTags();
      if (tags != null) {
         ArticleTag primary = tags.getPrimary();
         if (primary != null) {
            category = primary.getName();
            if (category != null) {
               String cleanedPrimary = StringExtensionsKt.removeNonAlphanumeric(category);
               Locale primaryLocale = Locale.ROOT;
               category = cleanedPrimary.toLowerCase(primaryLocale);
               // The primary tag name, cleaned and lowercased, matches the last segment of
               // buildUrlPath.
               params.put("pagelevel04", category);
            }
         }
      }

      return params;
   }

   public final Map<String, String> baseParams() {
      // Creates a new mutable map on each call, so callers never share state through it; sysenv is
      // always "app", and pagelevel01 is the app brand.
      return MapsKt.mutableMapOf(TuplesKt.to("sysenv", "app"), TuplesKt.to("appversion", UiComponents.INSTANCE.getUicConfig().getVersionName()), TuplesKt.to("pagelevel01", UiComponents.INSTANCE.getUicConfig().getDfp().getAppBrand()));
   }
}
