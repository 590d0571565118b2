/*
 * Glance composables that draw a widget's loading placeholder. renderByWidgetSize obtains the
 * Context through the composer from ReaderDefaults.getDefaultContext() and classifies the size
 * together with the device's tablet flag. For SMALL it draws a logo column with centred loading
 * text inside a box. For any other size it draws a padded column with a top-stories header above a
 * centred caption-style loading text. The nested bodies are static methods wrapped in lambda
 * objects, and the invoke* bridges forward to them.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.c;
import androidx.glance.GlanceModifier;
import androidx.glance.d;
import androidx.glance.layout.ColumnScope;

import com.google.android.gms.common.util.DeviceProperties;

public abstract class WidgetLoadingContentKt {
    // Static bridges to the composable lambda bodies below
    public static Unit invokeLoadingStateLayout(Context $context, Composer $composer, int $changed) {
        return loadingStateLayout($context, $composer, $changed);
    }

    public static Unit invokeLogoLayout(Context $context, Composer $composer, int $changed) {
        return logoLayout($context, $composer, $changed);
    }

    public static Unit invokeLogoColumn(Context $context, ColumnScope $this$Column, Composer $composer, int $changed) {
        return logoColumn($context, $this$Column, $composer, $changed);
    }

    public static Unit invokeWidgetLoadingContentDefault(long size, int $changed, Composer composer, int i) {
        return widgetLoadingContentDefault(size, $changed, composer, i);
    }

    public static Unit invokeTopStoriesLayout(Context $context, ColumnScope $this$Column, Composer $composer, int $changed) {
        return topStoriesLayout($context, $this$Column, $composer, $changed);
    }

    public static Unit invokeLoadingText(Context $context, Composer $composer, int $changed) {
        return loadingText($context, $composer, $changed);
    }

    public static final void renderByWidgetSize(final long size, Composer composer, final int $changed) {
        Composer $composer;
        // All work below runs on the composer returned by A(-729882113). At the end, the scope
        // returned by C(), when not null, receives a WidgetLoadingContentRestart that holds the
        // same size and $changed.
        Composer $composer2 = composer.A(-729882113);
        int $dirty = $changed;
        // When bits 1 and 2 of $changed are both clear, y(size) decides: it adds 4 when true and 2
        // otherwise; for example, $changed = 0 with y true gives $dirty = 4.
        if (($changed & 6) == 0) {
            $dirty |= $composer2.y(size) ? 4 : 2;
        }
        int $dirty2 = $dirty;
        // f receives whether the low two bits differ from 2, plus bit 0; when f returns false, n()
        // is called and nothing is drawn, as with $dirty2 = 2.
        if (!$composer2.f(($dirty2 & 3) != 2, $dirty2 & 1)) {
            $composer2.n();
            $composer = $composer2;
        } else {
            // c.N() gates both c.W and the closing c.V, so they run together or not at all; the
            // key matches the one passed to A.
            if (c.N()) {
                c.W(-729882113, $dirty2, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetLoadingContent (WidgetLoadingContent.kt:36)");
            }
            Context context = (Context) $composer2.c(ReaderDefaults.getDefaultContext());
            boolean isTabletDevice = DeviceProperties.isTablet(context);
            // Only SMALL gets the logo layout; every other value from fromSize takes the default
            // column branch.
            switch (WidgetSize.Companion.fromSize(size, isTabletDevice)) {
                case SMALL:
                    // Each branch opens with t under its own key (1501697733 here, 1502813516
                    // below) and closes with q.
                    $composer2.t(1501697733);
                    $composer = $composer2;
                    // SMALL: a full-size box with the WidgetDimens corner radius and the surface
                    // colour, whose content is LogoLayoutLambda built over this context.
                    BoxLayout.box(androidx.glance.a_2.a(CornerModifiers.cornerRadius(GlanceModifierKt.fillMaxSize(GlanceModifier.a_5), WidgetDimens.INSTANCE.getCornerRadius()), ThemeColors.INSTANCE.getSurfaceColor()), null, ComposableLambdas.composableLambda(-473450903, true, new LogoLayoutLambda(context), $composer2, 54), $composer, 384, 2);
                    $composer.q();
                    break;
                default:
                    $composer = $composer2;
                    $composer.t(1502813516);
                    // Other sizes: the same chain, but with the background colour plus
                    // WidgetDimens padding, in a column holding TopStoriesLayoutLambda.
                    ColumnLayout.column(PaddingModifiers.padding(androidx.glance.a_2.a(CornerModifiers.cornerRadius(GlanceModifierKt.fillMaxSize(GlanceModifier.a_5), WidgetDimens.INSTANCE.getCornerRadius()), ThemeColors.INSTANCE.getBackgroundColor()), WidgetDimens.INSTANCE.getPadding()), 0, 0, ComposableLambdas.composableLambda(-427190360, true, new TopStoriesLayoutLambda(context), $composer, 54), $composer, 3072, 6);
                    $composer.q();
                    break;
            }
            if (c.N()) {
                c.V();
            }
        }
        // Runs on both the skipped and the drawn paths, so the restart is registered even when
        // nothing was drawn.
        ScopeUpdateScope endRestartGroup = $composer.C();
        if (endRestartGroup != null) {
            endRestartGroup.a(new WidgetLoadingContentRestart(size, $changed));
        }
    }

    public static final Unit widgetLoadingContentDefault(final long allocSize, final int $changed, Composer composer, final int i) {
        // Bit 0 is set before ChangedFlags.update; for example, $changed = 4 becomes 5.
        renderByWidgetSize(allocSize, composer, ChangedFlags.update($changed | 1));
        return Unit.INSTANCE;
    }

    public static final Unit logoLayout(Context $context, Composer $composer, int $changed) {
        if (!$composer.f(($changed & 3) != 2, $changed & 1)) {
            $composer.n();
        } else {
            if (c.N()) {
                c.W(-473450903, $changed, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetLoadingContent.<anonymous> (WidgetLoadingContent.kt:49)");
            }
            GlanceModifier.a_2 modifier = GlanceModifier.a_5;
            // Both children fill the size and are emitted in order in the SMALL box: the padded
            // logo column first, then a box that centres the loading text.
            ColumnLayout.column(PaddingModifiers.padding(GlanceModifierKt.fillMaxSize(modifier), WidgetDimens.INSTANCE.getPadding()), 0, 0, ComposableLambdas.composableLambda(-674678561, true, new LogoColumnLambda($context), $composer, 54), $composer, 3072, 6);
            // (ContentAlignment.stability << 3) | 384 shifts the stability value past three bits
            // and merges in 384; for example, stability 0 yields 384.
            BoxLayout.box(GlanceModifierKt.fillMaxSize(modifier), ContentAlignment.Companion.getCenter(), ComposableLambdas.composableLambda(263803079, true, new LoadingTextLambda($context), $composer, 54), $composer, (ContentAlignment.stability << 3) | 384, 0);
            if (c.N()) {
                c.V();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * There is no skip check here, so each call draws the 32 dp logo with its content-description
     * string.
     */
    public static final Unit logoColumn(Context $context, ColumnScope $this$Column, Composer $composer, int $changed) {
        NullChecks.checkParameterNotNull($this$Column, "$this$Column");
        if (c.N()) {
            c.W(-674678561, $changed, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetLoadingContent.<anonymous>.<anonymous> (WidgetLoadingContent.kt:50)");
        }
        d.a(d.b(Drawables.ic_widget_logo), $context.getString(Strings.widget_content_desc_logo), GlanceModifierKt.size(GlanceModifier.a_5, DpValues.dp(32)), 0, null, $composer, 0, 24);
        if (c.N()) {
            c.V();
        }
        return Unit.INSTANCE;
    }

    public static final Unit loadingText(Context $context, Composer $composer, int $changed) {
        if (!$composer.f(($changed & 3) != 2, $changed & 1)) {
            $composer.n();
        } else {
            if (c.N()) {
                c.W(263803079, $changed, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetLoadingContent.<anonymous>.<anonymous> (WidgetLoadingContent.kt:57)");
            }
            String string = $context.getString(Strings.widget_state_loading);
            NullChecks.checkValueNotNull(string, "getString(...)");
            // The SMALL loading text uses a 14 sp medium-weight style in the theme text colour,
            // not the caption style used by loadingStateLayout.
            TextElements.text(string, null, new WidgetTextStyle(ThemeColors.INSTANCE.getTextColor(), androidx.compose.ui.unit.c.b(TextUnits.sp(14)), FontWeights.fromRaw(FontWeights.Companion.getMedium()), null, null, null, null, 120, null), 0, $composer, 0, 10);
            if (c.N()) {
                c.V();
            }
        }
        return Unit.INSTANCE;
    }

    public static final Unit topStoriesLayout(Context $context, ColumnScope $this$Column, Composer $composer, int $changed) {
        NullChecks.checkParameterNotNull($this$Column, "$this$Column");
        if (c.N()) {
            c.W(-427190360, $changed, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetLoadingContent.<anonymous> (WidgetLoadingContent.kt:77)");
        }
        String string = $context.getString(Strings.widget_title_top_stories);
        NullChecks.checkValueNotNull(string, "getString(...)");
        // The header row comes first in the column, followed by a box that takes the column's
        // a(...) modifier over fillMaxHeight and centres the loading text.
        WidgetHeaderRowKt.widgetHeaderRowComposable(string, $composer, 0);
        BoxLayout.box($this$Column.a(GlanceModifierKt.fillMaxHeight(GlanceModifier.a_5)), ContentAlignment.Companion.getCenter(), ComposableLambdas.composableLambda(-990755318, true, new LoadingStateLayoutLambda($context), $composer, 54), $composer, (ContentAlignment.stability << 3) | 384, 0);
        if (c.N()) {
            c.V();
        }
        return Unit.INSTANCE;
    }

    public static final Unit loadingStateLayout(Context $context, Composer $composer, int $changed) {
        if (!$composer.f(($changed & 3) != 2, $changed & 1)) {
            $composer.n();
        } else {
            if (c.N()) {
                c.W(-990755318, $changed, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetLoadingContent.<anonymous>.<anonymous> (WidgetLoadingContent.kt:82)");
            }
            String string = $context.getString(Strings.widget_state_loading);
            NullChecks.checkValueNotNull(string, "getString(...)");
            // This loading text uses the shared caption style, with 384 as its flag argument.
            TextElements.text(string, null, TextStyles.instance.getCaptionStyle(), 0, $composer, 384, 10);
            if (c.N()) {
                c.V();
            }
        }
        return Unit.INSTANCE;
    }
}
