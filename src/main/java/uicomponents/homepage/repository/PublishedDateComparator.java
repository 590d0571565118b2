/*
 * Sorts assets for section lists, newest published date first.
 */
package uicomponents.homepage.repository;

import java.util.Comparator;

import org.joda.time.DateTime;

import uicomponents.model.ArticleDates;
import uicomponents.model.Asset;

import kotlin.comparisons.ComparisonsKt;

public final class PublishedDateComparator implements Comparator {

   // Orders by published date in descending order.
   @Override
   public final int compare(Object a, Object b) {
      ArticleDates secondDates = ((Asset) b).getDates();
      DateTime secondPublished = secondDates != null ? secondDates.getPublished() : null;
      ArticleDates firstDates = ((Asset) a).getDates();
      DateTime firstPublished = firstDates != null ? firstDates.getPublished() : null;
      // The arguments are swapped to reverse the order. compareValues ranks null below any date,
      // so assets with no dates or no published date sort last.
      return ComparisonsKt.compareValues(secondPublished, firstPublished);
   }
}
