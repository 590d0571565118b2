/*
 * Draws a loading placeholder for a Glance widget whose layout depends on the widget width and on
 * whether the device is a tablet. WidgetLoadingContent derives a size mode from both and draws
 * either a compact rounded box with the logo and a bold loading label, or a padded rounded column
 * with a top-stories header and a body-styled loading label. Each nested block is a private body
 * reached through a public create method, and the sized creator calls WidgetLoadingContent again
 * with the captured width and flags.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.glance.GlanceModifier;
import androidx.glance.layout.ColumnScope;

import com.google.android.gms.common.util.DeviceProperties;

public abstract class WidgetLoadingContentFactory {

	/**
	 * Each public create method forwards its arguments unchanged to one private body.
	 */
	public static Unit createLoadingText(Context p0, Composer p1, int p2) {
		return createPlainLoadingText(p0, p1, p2);
	}

	public static Unit createLoadingContent(Context p0, Composer p1, int p2) {
		return createLogoAndLoadingContent(p0, p1, p2);
	}

	public static Unit createLogoColumn(Context p0, ColumnScope p1, Composer p2, int p3) {
		return createLogoImage(p0, p1, p2, p3);
	}

	public static Unit createLoadingContentSized(long p0, int p2, Composer p3, int p4) {
		return createLoadingContentSizedImpl(p0, p2, p3, p4);
	}

	public static Unit createTopStoriesTitle(Context p0, ColumnScope p1, Composer p2, int p3) {
		return createTopStoriesTitleBlock(p0, p1, p2, p3);
	}

	public static Unit createStyledLoadingText(Context p0, Composer p1, int p2) {
		return createStyledLoadingTextBlock(p0, p1, p2);
	}

	/**
	 * The keys passed to ComposableLambdaKt.e in this method equal the trace keys inside the
	 * matching private bodies, such as -473450903 for the compact box body.
	 */
	public static final void WidgetLoadingContent(long widgetWidthDp, Composer composer, int $changed) {
		Composer $composer = composer.A(-729882113);
		int $dirty = $changed;
		// When bits 1 and 2 of $changed are both clear, $dirty gains 4 or 2 depending on y's
		// result; otherwise $changed passes through unchanged.
		if (($changed & 6) == 0)
			$dirty |= $composer.y(widgetWidthDp) ? 4 : 2;
		// With $changed 0 and y true, $dirty is 4 and 4 & 3 is 0, so the first argument is true;
		// with y false, $dirty is 2 and it is false.
		if ($composer.f(($dirty & 3) != 2, $dirty & 1)) {
			if (androidx.compose.runtime.e.L())
				androidx.compose.runtime.e.U(-729882113, $dirty, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetLoadingContent (WidgetLoadingContent.kt:36)");
			Context context = (Context) $composer.c(GlanceCompositionLocals.getLocalContext());
			boolean isTablet = DeviceProperties.isTablet(context);
			WidgetSizeMode size = WidgetSizeMode.Companion.fromSize(widgetWidthDp, isTablet);
			// Only SMALL takes the compact box; every other mode takes the padded column with a
			// header, and the compact path uses the compact background color instead of the
			// regular one.
			switch (size) {
			case SMALL:
				$composer.t(1501697733);
				BoxLayout.box(androidx.glance.a_2.a(CornerRadiusModifiers.cornerRadius(SizeModifiers.fillMaxSize(GlanceModifier.a_5), WidgetDimens.INSTANCE.cornerRadius()), WidgetColors.INSTANCE.compactBackground()), null, ComposableLambdaKt.e(-473450903, true, new LoadingContentLambda(context), $composer, 54), $composer, 384, 2);
				$composer.q();
				break;
			default:
				$composer.t(1502813516);
				GlanceModifier modifier = SizeModifiers.fillMaxSize(GlanceModifier.a_5);
				WidgetDimens dimens = WidgetDimens.INSTANCE;
				ColumnLayout.column(PaddingModifiers.padding(androidx.glance.a_2.a(CornerRadiusModifiers.cornerRadius(modifier, dimens.cornerRadius()), WidgetColors.INSTANCE.background()), dimens.contentPadding()), 0, 0, ComposableLambdaKt.e(-427190360, true, new TopStoriesTitleLambda(context), $composer, 54), $composer, 3072, 6);
				$composer.q();
				break;
			}
			if (androidx.compose.runtime.e.L())
				androidx.compose.runtime.e.T();
		} else {
			$composer.n();
		}
		// The object handed to the scope captures the same width and the original $changed, not
		// $dirty, so the width bits are worked out again on the next call.
		ScopeUpdateScope $this$updateScope = $composer.C();
		if ($this$updateScope != null) {
			$this$updateScope.a(new LoadingContentSizedLambda(widgetWidthDp, $changed));
		}
	}

	/**
	 * Body of the compact layout: a padded full-size column holding the logo, then a full-size box
	 * centering the bold loading label, so the label is centered across the whole widget whatever
	 * the column holds.
	 */
	private static final Unit createLogoAndLoadingContent(Context context, Composer $composer, int $changed) {
		Composer $composer2 = $composer;
		// Unlike WidgetLoadingContent, the bits come straight from $changed with no $dirty step,
		// because context is captured rather than passed in as a parameter.
		if ($composer2.f(($changed & 3) != 2, $changed & 1)) {
			if (androidx.compose.runtime.e.L())
				androidx.compose.runtime.e.U(-473450903, $changed, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetLoadingContent.<anonymous> (WidgetLoadingContent.kt:49)");
			GlanceModifier.a_2 modifierCompanion = GlanceModifier.a_5;
			ColumnLayout.column(PaddingModifiers.padding(SizeModifiers.fillMaxSize(modifierCompanion), WidgetDimens.INSTANCE.contentPadding()), 0, 0, ComposableLambdaKt.e(-674678561, true, new LogoColumnLambda(context), $composer2, 54), $composer2, 3072, 6);
			BoxLayout.box(SizeModifiers.fillMaxSize(modifierCompanion), WidgetFeatures.Companion.getCenter(), ComposableLambdaKt.e(263803079, true, new StyledLoadingTextLambda(context), $composer2, 54), $composer2, WidgetFeatures.STABILITY << 3 | 384, 0);
			if (androidx.compose.runtime.e.L())
				androidx.compose.runtime.e.T();
		} else {
			$composer2.n();
		}
		return Unit.INSTANCE;
	}

	/**
	 * Builds the logo from ic_widget_logo, a description string read from the context and a 32 dp
	 * size modifier; unlike the text bodies it never tests $changed.
	 */
	private static final Unit createLogoImage(Context $context, ColumnScope $this$Column, Composer $composer, int $changed) {
		Intrinsics.h($this$Column, "$this$Column");
		if (androidx.compose.runtime.e.L())
			androidx.compose.runtime.e.U(-674678561, $changed, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetLoadingContent.<anonymous>.<anonymous> (WidgetLoadingContent.kt:50)");
		androidx.glance.d.a(androidx.glance.d.b(DrawableResourceIds.ic_widget_logo), $context.getString(StringResourceIds2.widget_content_desc_logo), SizeModifiers.size(GlanceModifier.a_5, Dp.h(32)), 0, null, $composer, 0, 24);
		if (androidx.compose.runtime.e.L())
			androidx.compose.runtime.e.T();
		return Unit.INSTANCE;
	}

	/**
	 * Label for the compact layout: the loading string in primary text color at 14 sp and bold,
	 * with the remaining style slots left null.
	 */
	private static final Unit createStyledLoadingTextBlock(Context context, Composer $composer, int $changed) {
		Composer $composer2 = $composer;
		if ($composer2.f(($changed & 3) != 2, $changed & 1)) {
			if (androidx.compose.runtime.e.L())
				androidx.compose.runtime.e.U(263803079, $changed, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetLoadingContent.<anonymous>.<anonymous> (WidgetLoadingContent.kt:57)");
			String string = context.getString(StringResourceIds2.widget_state_loading);
			Intrinsics.g(string, "getString(...)");
			TextLayout.text(string, null, new WidgetTextStyle(
					WidgetColors.INSTANCE.primaryText(),
					androidx.compose.ui.unit.e.b(TextUnits.sp(14)),
					FontWeightValue.box(FontWeightValue.Companion.getBold()),
					null, null, null,
					null, 120, null), 0, $composer2, 0, 10);
			if (androidx.compose.runtime.e.L())
				androidx.compose.runtime.e.T();
		} else {
			$composer2.n();
		}
		return Unit.INSTANCE;
	}

	/**
	 * Body of the wide layout: the top-stories header row first, then a full-width box below it
	 * that centers the plain loading label.
	 */
	private static final Unit createTopStoriesTitleBlock(Context context, ColumnScope $this$Column, Composer $composer, int $changed) {
		Intrinsics.h($this$Column, "$this$Column");
		if (androidx.compose.runtime.e.L())
			androidx.compose.runtime.e.U(-427190360, $changed, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetLoadingContent.<anonymous> (WidgetLoadingContent.kt:77)");
		String string = context.getString(StringResourceIds2.widget_title_top_stories);
		Intrinsics.g(string, "getString(...)");
		WidgetHeaderRowKt.widgetHeaderRow(string, $composer, 0);
		BoxLayout.box($this$Column.a(SizeModifiers.fillMaxWidth(GlanceModifier.a_5)), WidgetFeatures.Companion.getCenter(), ComposableLambdaKt.e(-990755318, true, new LoadingTextLambda(context), $composer, 54), $composer, WidgetFeatures.STABILITY << 3 | 384, 0);
		if (androidx.compose.runtime.e.L())
			androidx.compose.runtime.e.T();
		return Unit.INSTANCE;
	}

	/**
	 * Label for the wide layout: the same loading string as the compact label, but with the shared
	 * body text style instead of an explicit color, size and weight.
	 */
	private static final Unit createPlainLoadingText(Context context, Composer $composer, int $changed) {
		Composer $composer2 = $composer;
		if ($composer2.f(($changed & 3) != 2, $changed & 1)) {
			if (androidx.compose.runtime.e.L())
				androidx.compose.runtime.e.U(-990755318, $changed, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetLoadingContent.<anonymous>.<anonymous> (WidgetLoadingContent.kt:82)");
			String string = context.getString(StringResourceIds2.widget_state_loading);
			Intrinsics.g(string, "getString(...)");
			TextLayout.text(string, null, WidgetTextStyles.INSTANCE.body(), 0, $composer2, 384, 10);
			if (androidx.compose.runtime.e.L())
				androidx.compose.runtime.e.T();
		} else {
			$composer2.n();
		}
		return Unit.INSTANCE;
	}

	/**
	 * Sets bit 0 of the captured $changed and passes it through UpdateChangedFlags.update before
	 * calling WidgetLoadingContent again; the Composer comes from the caller and p3 is ignored.
	 */
	private static final Unit createLoadingContentSizedImpl(long p0, int $changed, Composer p2, int p3) {
		WidgetLoadingContent(p0, p2, UpdateChangedFlags.update($changed | 1));
		return Unit.INSTANCE;
	}
}
