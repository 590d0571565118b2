/*
 * Forwards app view and event tracking to an Analytics instance, and does nothing when that
 * instance is null. For a view, mapDimensions keeps only the dimensions whose name has an
 * AnalyticsKey. The result is then put as the Global tracker parameter on the settings that
 * trackPage hands to the callback. Media tracking is left to the AnalyticsAdapter default methods.
 */
package unnamed;

import au.com.obvelix.pubapps.analytics.Analytics;
import au.com.obvelix.pubapps.analytics.tracker.MediaTracker.MediaEvent;
import au.com.obvelix.pubapps.analytics.tracker.Tracker.TrackerSettings;
import au.com.obvelix.pubapps.analytics.tracker.Tracker.TrackerType;

import com.calbevel.ink.metro.analytics.AnalyticsAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;

public final class AnalyticsTrackerAdapter implements AnalyticsAdapter {
   /**
    * May be null, and each track method checks it before use, so a null instance turns tracking
    * into a no-op.
    */
   public final Analytics analytics;

   public AnalyticsTrackerAdapter(Analytics analytics) {
      super();
      this.analytics = analytics;
   }

   public static Unit applyViewDimensions(AnalyticsTrackerAdapter adapter, Map dimensions, TrackerSettings settings, boolean ignored) {
      return applyViewDimensionsImpl(adapter, dimensions, settings, ignored);
   }

   /**
    * Returns Unit.INSTANCE so that the callback passed to trackPage has a Unit result.
    */
   public static final Unit applyViewDimensionsImpl(AnalyticsTrackerAdapter adapter, Map dimensions, TrackerSettings settings, boolean ignored) {
      settings.putParam(TrackerType.Global, adapter.mapDimensions(dimensions));
      return Unit.INSTANCE;
   }

   @Override
   public void trackView(String name, Map dimensions) {
      if (this.analytics != null) {
         // No filters, so every tracker gets the view.
         this.analytics.trackPage(name, new TrackerType[0], (settings, ignored) -> applyViewDimensions(this, dimensions, settings, ignored));
      }

   }

   @Override
   public void trackEvent(String name, String category, String action, String label) {
      if (this.analytics != null) {
         // Value, filters, page flag and settings take trackBehaviour's defaults.
         this.analytics.trackBehaviour(name, category, action, label, null, new TrackerType[0], true, (settings, ignored) -> Unit.INSTANCE);
      }

   }

   /**
    * Each media method defers to the interface's default implementation.
    */
   @Override
   public void trackMediaEvent(MediaEvent event, String name, Map dimensions) {
      AnalyticsAdapter.super.trackMediaEvent(event, name, dimensions);
   }

   @Override
   public void trackMediaStart(String name, Map dimensions) {
      AnalyticsAdapter.super.trackMediaStart(name, dimensions);
   }

   @Override
   public void trackMediaStop(String name, Map dimensions) {
      AnalyticsAdapter.super.trackMediaStop(name, dimensions);
   }

   @Override
   public void trackMediaProgress(String name, boolean flag, Map dimensions) {
      AnalyticsAdapter.super.trackMediaProgress(name, flag, dimensions);
   }

   // Keeps only the dimensions that have a known mapping, keyed by the mapped dimension.
   public final Map mapDimensions(Map dimensions) {
      Iterable entries = (Iterable) dimensions.entrySet();
      Collection pairs = new ArrayList<>();

      for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
         // Every key must be an Analytics.Dimension; any other key type fails this cast with
         // ClassCastException.
         Analytics.Dimension key = (Analytics.Dimension) entry.getKey();
         Object value = entry.getValue();
         // The lookup is by the dimension's name. A name with no AnalyticsKey gives null, and that
         // entry is dropped: for example, {A to "x", B to "y"} with only A's name known yields
         // {keyA to "x"}. Values, including null, are kept as they are.
         AnalyticsKey mapped = AnalyticsKey.Companion.byName().get(key.getName());
         Pair pair;
         if (mapped != null) {
            pair = TuplesKt.to(mapped, value);
         } else {
            pair = null;
         }

         if (pair != null) {
            pairs.add(pair);
         }
      }

      // If two dimensions map to the same AnalyticsKey, the later pair in iteration order
      // overwrites the earlier one.
      return MapsKt.toMap(pairs);
   }
}
