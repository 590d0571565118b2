/*
 * Maps feed responses into Article objects. toArticle reads the id, an optional parsed publish
 * time, four image values keyed by aspect ratio, the overview's about and label, the title, the
 * description and an optional category from one ArticleResponse. toArticles walks the feed's
 * sections, then each section's groups, then each group's articles. It calls toArticle on every
 * article and appends the results to one list in that order. No state is shared between calls.
 */
package unnamed;

import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ArticleMapper {
   public static final Article toArticle(ArticleResponse source) {
      NullChecks.checkParameterNotNull(source, "<this>");
      String id = source.getId().getValue();
      String value = source.getPublished().getValue();
      // The parser runs only on a non-null published value, so a missing date gives a null
      // publishedAt.
      LocalDateTime publishedAt = value != null ? DateParsing.parseDateTime(value) : null;
      ImageSet imageSet = source.getImages();
      Map images;
      if (imageSet != null) {
         ImageRef landscapeWide = imageSet.getLandscape16x9();
         // The square entry falls back through this preset empty string, while the other three
         // reset value to "" themselves; either way a present ImageSet always yields all four
         // keys, with a missing image mapping to "".
         String squareValue = "";
         if (landscapeWide != null) {
            // value is reused here; publishedAt was already computed from it above, so overwriting
            // it does not change the date.
            value = landscapeWide.getValue();
         } else {
            value = null;
         }

         if (value == null) {
            value = "";
         }

         KeyValuePair landscapeWidePair = PairBuilder.of("landscape16x9", value);
         ImageRef landscape = imageSet.getLandscape3x2();
         if (landscape != null) {
            value = landscape.getValue();
         } else {
            value = null;
         }

         if (value == null) {
            value = "";
         }

         KeyValuePair landscapePair = PairBuilder.of("landscape3x2", value);
         ImageRef portrait = imageSet.getPortrait2x3();
         if (portrait != null) {
            value = portrait.getValue();
         } else {
            value = null;
         }

         if (value == null) {
            value = "";
         }

         KeyValuePair portraitPair = PairBuilder.of("portrait2x3", value);
         ImageRef square = imageSet.getSquare1x1();
         if (square != null) {
            value = square.getValue();
         } else {
            value = null;
         }

         if (value != null) {
            squareValue = value;
         }

         images = kotlin.collections.b0.m(landscapeWidePair, landscapePair, portraitPair, PairBuilder.of("square1x1", squareValue));
      } else {
         // Without an ImageSet, Article receives null images rather than four empty entries.
         images = null;
      }

      String assetType = source.getAssetType();
      Overview overview = source.getOverview();
      String about;
      if (overview != null) {
         about = overview.getAbout();
      } else {
         about = null;
      }

      // A null overview leaves both about and label null.
      Overview labelOverview = source.getOverview();
      String label;
      if (labelOverview != null) {
         label = labelOverview.getLabel();
      } else {
         label = null;
      }

      String title = source.getTitle();
      String description = source.getDescription();
      // getCategory() is dereferenced without a check; only its inner value may be null, and a
      // null value gives a null category.
      CategoryDto categoryDto = source.getCategory().getValue();
      Category category;
      if (categoryDto != null) {
         category = CategoryMapper.toCategory(categoryDto);
      } else {
         category = null;
      }

      return new Article(assetType, id, publishedAt, (Map)images, about, label, title, description, category);
   }

   public static final List toArticles(ArticleFeedResponse source) {
      NullChecks.checkParameterNotNull(source, "<this>");
      // The list is created before the null checks, so a missing content, collection or section
      // list returns an empty list, not null.
      List articles = (List)(new ArrayList());
      FeedContent content = source.getData().getContent();
      if (content != null) {
         FeedCollection collection = content.getCollection();
         if (collection != null) {
            List sections = collection.getItems();
            if (sections != null) {
               Iterator sectionIterator = sections.iterator();

               // Flattens every group of every section into one article list.
               nextSection:
               while(sectionIterator.hasNext()) {
                  filter_flag section = (filter_flag)sectionIterator.next();
                  List groups = section.getBody().getEntries();
                  Iterator groupIterator = groups.iterator();

                  while(true) {
                     if (!groupIterator.hasNext()) {
                        // Once a section's groups are used up, the outer loop moves on to the next
                        // section.
                        continue nextSection;
                     }

                     Iterable groupArticles = (List)((ArticleGroup)groupIterator.next()).getContent().getArticles();
                     Collection destination = (Collection)articles;
                     Iterator articleIterator = groupArticles.iterator();

                     while(articleIterator.hasNext()) {
                        Object item = articleIterator.next();
                        // Example: two sections whose groups hold 3 and 2 articles produce a
                        // 5-element list, with the first section's articles first.
                        Article article = toArticle((ArticleResponse)item);
                        destination.add(article);
                     }
                  }
               }
            }
         }
      }

      return articles;
   }
}
