/*
 * Renders widget content with Glance. WidgetMainContent derives a size mode from the widget width
 * and a tablet check, builds a visible list using that mode's maximum item count and picks
 * SmallWidgetLayout or WidgetListLayout. WidgetListLayout draws a root box with background and
 * padding, then a column with a header row and a lazy column whose items come from addStoryItems
 * via StoryItemKey and StoryItemContent. Each composable records changed parameters in a dirty bit
 * set, may skip its body when none changed, and registers a restart lambda that reruns it with the
 * same arguments.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.glance.GlanceModifier;
import androidx.glance.appwidget.lazy.LazyListScope;
import androidx.glance.layout.ColumnScope;

import com.calbevel.ink.metro.module.widget.model.WidgetData;
import com.google.android.gms.common.util.DeviceProperties;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public abstract class WidgetMainContentKt {
   public static final void WidgetMainContent(final List stories, final long widgetWidth, Composer composer, final int changed) {
      v17.h(stories, "stories");
      composer = composer.startRestartGroup(-1149441043);
      int dirty;
      // Bits 1 and 2 of changed describe stories and bits 4 and 5 describe widgetWidth; a part the
      // caller left at 0 is filled from the composer, 4 or 2 via composer.O and 32 or 16 via
      // composer.changed.
      if ((changed & 6) == 0) {
         if (composer.O(stories)) {
            dirty = 4;
         } else {
            dirty = 2;
         }

         dirty |= changed;
      } else {
         dirty = changed;
      }

      if ((changed & 48) == 0) {
         if (composer.changed(widgetWidth)) {
            dirty |= 32;
         } else {
            dirty |= 16;
         }
      }

      boolean parametersChanged = false;
      // Mask 19 keeps bit 0 and the two low markers; 18 (2 plus 16) means both inputs are
      // unchanged with bit 0 clear. Example: stories changed and width unchanged give 4 | 16 = 20,
      // so the body runs.
      if ((dirty & 19) != 18) {
         parametersChanged = true;
      }

      // The second argument is bit 0, which the restart lambda sets by passing changed | 1 through
      // rzb.a.
      if (composer.shouldExecute(parametersChanged, dirty & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1149441043, dirty, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetMainContent (WidgetMainContent.kt:35)");
         }

         Context context = (Context)composer.c(fg2.b());
         // The mode is recomputed each time the body runs; its getMaxItems() feeds the visible
         // list and its ordinal selects the branch.
         WidgetSizeMode sizeMode = WidgetSizeMode.Companion.fromSize(widgetWidth, DeviceProperties.isTablet(context));
         List visibleStories = kotlin.collections.m.W0((Iterable)stories, sizeMode.getMaxItems());
         // Ordinal 0 hands SmallWidgetLayout one WidgetData from m.m0, ordinal 1 applies m.W0 with
         // the same maximum again before WidgetListLayout, ordinal 2 passes visibleStories
         // directly, and any other ordinal throws NoWhenBranchMatchedException.
         switch (sizeMode.ordinal()) {
            case 0:
               composer.t(776447540);
               SmallWidgetLayouts.SmallWidgetLayout((WidgetData)kotlin.collections.m.m0(visibleStories), composer, 0);
               composer.q();
               break;
            case 1:
               composer.t(776549313);
               WidgetListLayout(kotlin.collections.m.W0((Iterable)visibleStories, sizeMode.getMaxItems()), composer, 0);
               composer.q();
               break;
            case 2:
               composer.t(776667485);
               WidgetListLayout(visibleStories, composer, 0);
               composer.q();
               break;
            default:
               composer.t(-806238753);
               composer.q();
               throw new NoWhenBranchMatchedException();
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.n();
      }

      // A null scope means no restart lambda is registered; otherwise the lambda captures the
      // original stories, width and changed.
      ScopeUpdateScope updateScope = composer.endRestartGroup();
      if (updateScope != null) {
         updateScope.updateScope((Function2<Composer, Integer, kjf>) (restartComposer, force) -> restartWidgetMainContent(stories, widgetWidth, changed, restartComposer, force));
      }

   }

   public static final void WidgetListLayout(final List stories, Composer composer, final int changed) {
      v17.h(stories, "stories");
      composer = composer.startRestartGroup(1829122008);
      int dirty = changed;
      // Only stories is tracked here, in bits 1 and 2; (dirty & 3) != 2 then runs the body unless
      // stories is marked unchanged with bit 0 clear.
      if ((changed & 6) == 0) {
         if (composer.O(stories)) {
            dirty = 4;
         } else {
            dirty = 2;
         }

         dirty = changed | dirty;
      }

      if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1829122008, dirty, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetListLayout (WidgetMainContent.kt:57)");
         }

         Context context = (Context)composer.c(fg2.b());
         // The root box gets full-size modifiers, the WidgetColors background and outer padding;
         // its content, lambda$1, is wrapped by pa2.e under the same key that lambda traces with.
         w81.a(OuterPaddingModifiers.apply(androidx.glance.a_2.a(RootModifiers.asRoot(ald.g(ald.c(GlanceModifier.Companion))), WidgetColors.INSTANCE.getBackground()), WidgetDesignTokens.Companion.getOuterPadding()), null, pa2.e(-1271661642, true, (Function2<Composer, Integer, kjf>) (boxComposer, boxChanged) -> WidgetListLayout$lambda$1(context, stories, boxComposer, boxChanged), composer, 54), composer, 384, 2);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.n();
      }

      ScopeUpdateScope updateScope = composer.endRestartGroup();
      if (updateScope != null) {
         updateScope.updateScope((Function2<Composer, Integer, kjf>) (restartComposer, force) -> restartWidgetListLayout(stories, changed, restartComposer, force));
      }

   }

   private static final kjf WidgetListLayout$lambda$1$lambda$0(Context context, List stories, ColumnScope column, Composer composer, int changed) {
      v17.h(column, "$this$Column");
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1869683584, changed, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetListLayout.<anonymous>.<anonymous> (WidgetMainContent.kt:74)");
      }

      String title = context.getString(R$string.widget_title_top_stories);
      v17.g(title, "getString(...)");
      WidgetHeaderRowKt.WidgetHeaderRow(title, composer, 0);
      GlanceModifier modifier = wda.d(ald.g(ald.c(GlanceModifier.Companion)), WidgetDesignTokens.Companion.getSpacing(), 0.0F, 2, null);
      boolean storiesChanged = composer.O(stories);
      Object remembered = composer.M();
      Object content;
      // The item builder is remembered and only recreated when the stories change.
      if (storiesChanged || remembered == Composer.Companion.getEmpty()) {
         content = (Function1<LazyListScope, kjf>) scope -> addStoryItems(stories, scope);
         composer.F(content);
      } else {
         content = remembered;
      }

      // The lazy column receives the spaced full-size modifier and the remembered builder, so an
      // unchanged stories list reuses the earlier builder.
      nj7.a(modifier, 0, (Function1)content, composer, 0, 2);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      return kjf.a;
   }

   private static final kjf WidgetListLayout$lambda$1(Context context, List stories, Composer composer, int changed) {
      if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1271661642, changed, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetListLayout.<anonymous> (WidgetMainContent.kt:69)");
         }

         // A full-size column aligned by WidgetDimensions.CONTENT_ALIGNMENT holds the header and
         // list built in lambda$1$lambda$0.
         b52.a(ald.g(ald.c(GlanceModifier.Companion)), WidgetDimensions.CONTENT_ALIGNMENT.get(), 0, pa2.e(1869683584, true, (Function3<ColumnScope, Composer, Integer, kjf>) (column, columnComposer, columnChanged) -> WidgetListLayout$lambda$1$lambda$0(context, stories, column, columnComposer, columnChanged), composer, 54), composer, 3072, 4);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.n();
      }

      return kjf.a;
   }

   private static final kjf addStoryItems(List stories, LazyListScope scope) {
      v17.h(scope, "$this$LazyColumn");
      // StoryItemKey and StoryItemContent hold the same list whose size is passed as the item
      // count, so the indexes they receive fall within it.
      scope.items(stories.size(), new StoryItemKey(stories), pa2.c(33490014, true, new StoryItemContent(stories)));
      return kjf.a;
   }

   private static final kjf restartWidgetListLayout(List stories, int changed, Composer composer, int force) {
      // Reruns the composable with the captured arguments and changed | 1 passed through rzb.a.
      WidgetListLayout(stories, composer, rzb.a(changed | 1));
      return kjf.a;
   }

   private static final kjf restartWidgetMainContent(List stories, long widgetWidth, int changed, Composer composer, int force) {
      WidgetMainContent(stories, widgetWidth, composer, rzb.a(changed | 1));
      return kjf.a;
   }
}
