/*
 * Composes the small widget with Glance. SmallWidgetLayout builds a clickable, padded, colored
 * outer box whose content is backgroundLayer. That layer draws an optional full-bleed image with a
 * gradient overlay, then a padded column filled by logoAndTitleColumn. Matching group keys link
 * each lambda to these bodies, and the public compose* methods only forward to the private ones.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.glance.GlanceModifier;
import androidx.glance.ImageProvider;
import androidx.glance.layout.ColumnScope;

import com.calbevel.ink.metro.module.widget.model.WidgetData;

import kotlin.jvm.functions.Function2;

public abstract class SmallWidgetLayouts {
   private static final kjf layoutWrapper(WidgetData widgetData, int $changed, Composer composer, int force) {
      // Restart entry that reruns SmallWidgetLayout with the low bit of $changed set, passed
      // through rzb.a. The force argument is ignored.
      SmallWidgetLayout(widgetData, composer, rzb.a($changed | 1));
      return kjf.a;
   }

   private static final kjf layoutWrapperAlt(WidgetData widgetData, int $changed, Composer composer, int force) {
      SmallWidgetLayout(widgetData, composer, rzb.a($changed | 1));
      return kjf.a;
   }

   private static final kjf backgroundLayer(WidgetData widgetData, Context context, Composer composer, int $changed) {
      // composer.f decides from the low two bits of $changed whether the body runs. When it
      // declines, composer.n() is called instead.
      if (composer.f(($changed & 3) != 2, $changed & 1)) {
         // The e.U and e.T pair receives the group key, the dirty bits and a source string, and
         // runs only while e.L() is true.
         if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.U(-2144736188, $changed, -1,
                    "com.calbevel.ink.metro.module.widget.ui.composable.SmallWidgetLayout.<anonymous> (SmallWidgetLayout.kt:54)");
         }

         // Full-bleed image with a gradient overlay, when the widget has one
         if (widgetData.getWidgetImage().getFullBleedBitmap() != null) {
            // Each branch opens its own group key, and the shared composer.q below closes it, so
            // compositions with and without an image stay distinct.
            composer.t(-1902210265);
            ImageProvider provider = androidx.glance.d.c(widgetData.getWidgetImage().getFullBleedBitmap());
            int contentScale = rn2.b.b();
            GlanceModifier.a_2 modifier = GlanceModifier.a_5;
            androidx.glance.d.a(provider, null, ald.b(modifier), contentScale, null, composer, 48, 16);
            // The gradient overlay is drawn after the bitmap, so it lies over the image.
            rrd.a(androidx.glance.a_2.c(ald.b(modifier), androidx.glance.d.b(AppDrawables.widget_gradient_overlay), 0, null, 6,
                    null), composer, 0, 0);
         } else {
            composer.t(-1904767362);
         }

         composer.q();
         // The column gets the column padding, and its content lambda uses key 1382634810, the key
         // that logoAndTitleColumn traces with.
         b52.a(wda.b(ald.b(GlanceModifier.a_5), WidgetDimens.INSTANCE.getColumnPadding()), 0, 0,
                 pa2.e(1382634810, true, new SmallWidgetColumnContent(context, widgetData), composer, 54), composer, 3072, 6);
         if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.T();
         }
      } else {
         composer.n();
      }

      return kjf.a;
   }

   public static final void SmallWidgetLayout(WidgetData widgetData, Composer composer, int $changed) {
      Composer restartComposer = composer.A(538783202);
      int dirty;
      // Bits 1-2 of $changed describe widgetData. When the caller left them 0, they are set to 4
      // if composer.O reports a change and to 2 if not.
      if (($changed & 6) == 0) {
         dirty = (restartComposer.O(widgetData) ? 4 : 2) | $changed;
      } else {
         dirty = $changed;
      }

      ScopeUpdateScope scope;
      Function2 restart;
      if (restartComposer.f((dirty & 3) != 2, dirty & 1)) {
         if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.U(538783202, dirty, -1,
                    "com.calbevel.ink.metro.module.widget.ui.composable.SmallWidgetLayout (SmallWidgetLayout.kt:42)");
         }

         // A null widgetData draws nothing: the trace is closed, and WidgetDataIndexComposable is
         // registered as the restart before returning early.
         if (widgetData == null) {
            if (androidx.compose.runtime.e.L()) {
               androidx.compose.runtime.e.T();
            }

            scope = restartComposer.C();
            if (scope != null) {
               restart = new WidgetDataIndexComposable(widgetData, $changed);
               scope.a(restart);
            }

            return;
         }

         Context context = (Context) restartComposer.c(fg2.b());
         // The outer box chains the open-article action, built from the article id and deep link,
         // with the content padding and background color. It hosts SmallWidgetBoxContent under key
         // -2144736188, the key backgroundLayer traces with.
         w81.a(androidx.glance.a_2.a(zv2.b(oa.a(r60.a(ald.b(GlanceModifier.a_5)),
                 WidgetActions.INSTANCE.openArticleAction(widgetData.getWidgetArticleId(), widgetData.getWidgetDeepLink(), restartComposer, 384)),
                 WidgetDimens.INSTANCE.getContentPadding()), WidgetColors.INSTANCE.getBackgroundColor()),
                 null, pa2.e(-2144736188, true, new SmallWidgetBoxContent(widgetData, context), restartComposer, 54), restartComposer, 384, 2);
         if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.T();
         }
      } else {
         restartComposer.n();
      }

      // Both the composed and the skipped pass register SmallWidgetLayoutRestart so the layout can
      // run again. A null scope leaves nothing to register with.
      scope = restartComposer.C();
      if (scope == null) {
         return;
      }
      restart = new SmallWidgetLayoutRestart(widgetData, $changed);
      scope.a(restart);
   }

   public static final kjf composeBackground(WidgetData widgetData, Context ctx, Composer composer, int $changed) {
      return backgroundLayer(widgetData, ctx, composer, $changed);
   }

   public static final kjf composeColumnContent(Context ctx, WidgetData widgetData, ColumnScope column, Composer composer, int $changed) {
      return logoAndTitleColumn(ctx, widgetData, column, composer, $changed);
   }

   public static final kjf composeLayout(WidgetData widgetData, int $changed, Composer composer, int force) {
      return layoutWrapper(widgetData, $changed, composer, force);
   }

   public static final kjf composeLayoutAlt(WidgetData widgetData, int $changed, Composer composer, int force) {
      return layoutWrapperAlt(widgetData, $changed, composer, force);
   }

   private static final kjf logoAndTitleColumn(Context context, WidgetData widgetData, ColumnScope $this$Column, Composer composer, int $changed) {
      // Draws, top to bottom, the logo with its localized description, a spacer from
      // $this$Column.a, the title, a spacer, the headline, a spacer sized ea4.h(4), and the
      // display label when there is one.
      v17.h($this$Column, "$this$Column");
      if (androidx.compose.runtime.e.L()) {
         androidx.compose.runtime.e.U(1382634810, $changed, -1,
                 "com.calbevel.ink.metro.module.widget.ui.composable.SmallWidgetLayout.<anonymous>.<anonymous> (SmallWidgetLayout.kt:74)");
      }

      ImageProvider logo = androidx.glance.d.b(AppDrawables.ic_widget_logo);
      String contentDescription = context.getString(AppStrings.widget_content_desc_logo);
      GlanceModifier.a_2 modifier = GlanceModifier.a_5;
      WidgetDimens dimens = WidgetDimens.INSTANCE;
      androidx.glance.d.a(logo, contentDescription, ald.e(modifier, dimens.getLogoSize()), 0, null, composer, 0, 24);
      rrd.a($this$Column.a(modifier), composer, 0, 0);
      String title = context.getString(AppStrings.widget_title_top_story);
      v17.g(title, "getString(...)");
      WidgetTypography typography = WidgetTypography.INSTANCE;
      gve.a(title, null, typography.getTitleStyle(), 0, composer, 384, 10);
      rrd.a(ald.d(modifier, dimens.getTitleSpacing()), composer, 0, 0);
      gve.a(widgetData.getWidgetText().getHeadline(), null, typography.getBodyStyle(), 3, composer, 3456, 2);
      rrd.a(ald.d(modifier, ea4.h(4)), composer, 0, 0);
      String displayLabel = widgetData.getWidgetText().getDisplayLabel();
      // A missing label still opens and closes a group under its own key, so the group layout
      // stays stable.
      if (displayLabel == null) {
         composer.t(1338069542);
         composer.q();
      } else {
         composer.t(1338069543);
         // The label's color is the critical label color when isCriticalLabel is true and the
         // normal label color otherwise, applied to the body style through mxe.b.
         gve.a(displayLabel, null,
                 mxe.b(typography.getBodyStyle(), widgetData.getWidgetText().isCriticalLabel()
                         ? WidgetColors.INSTANCE.getCriticalLabelColor() : WidgetColors.INSTANCE.getLabelColor(),
                         null, null, null, null, null, null, 126, null), 0, composer, 0, 10);
         composer.q();
      }

      if (androidx.compose.runtime.e.L()) {
         androidx.compose.runtime.e.T();
      }

      return kjf.a;
   }
}
