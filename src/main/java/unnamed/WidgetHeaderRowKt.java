/*
 * Builds a Glance widget header: a vertically centred row padded by headerPadding and clickable to
 * open the main action, holding the logo, a spacer and the title in the large text style.
 * widgetHeaderRowComposable reads the Context from the composer and hands it with the title to
 * HeaderRowContent as the row body. Afterwards it gives HeaderRowRestart, built from the title and
 * the caller's $changed, to the scope returned by C().
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.glance.GlanceModifier;
import androidx.glance.ImageProvider;
import androidx.glance.layout.RowScope;

public abstract class WidgetHeaderRowKt {
    // Entry points used by the lambda classes of the header row.
    public static Unit2 invokeRowContent(Context context, String headerTitle, RowScope rowScope, Composer $composer, int $changed) {
        return widgetHeaderRowComposable$lambda$2$lambda$1(context, headerTitle, rowScope, $composer, $changed);
    }

    public static Unit2 invokeRestart(String headerTitle, int $changed, Composer $composer, int i) {
        return widgetHeaderRowComposable$lambda$3(headerTitle, $changed, $composer, i);
    }

    public static final void widgetHeaderRowComposable(String headerTitle, Composer $composer, final int $changed) {
        ny7.i(headerTitle, "headerTitle");
        Composer $composer2 = $composer.A(-399181827);
        // Record whether headerTitle changed unless the caller already did.
        int dirty = ($changed & 6) == 0 ? (($composer2.s(headerTitle) ? 4 : 2) | $changed) : $changed;
        // The first argument is false only when the low two bits of dirty equal 2, e.g. dirty 2
        // gives false and dirty 4 gives true; else falls to n().
        if (($composer2.f((dirty & 3) != 2, dirty & 1))) {
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.W(-399181827, dirty, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetHeaderRow (WidgetHeaderRow.kt:34)");
            }
            // Read once here, this Context feeds both the open-main click action and the logo's
            // content-description string inside the row.
            Context context = (Context) $composer2.c(ReaderDefaults.getDefaultContext());
            GlanceModifier.Companion companion = GlanceModifier.Companion;
            GlanceModifier modifier = ClickModifiers.clickable(PaddingModifiers.padding(ekf.c(companion), WidgetDimens.instance.headerPadding()), ActionUtils2.instance.openMainAction(context));
            int verticalAlignment = VerticalAlignment.companion.centerVertically();
            Rows.row(modifier, 0, verticalAlignment, ComposableLambdas.create(93874201, true, new HeaderRowContent(context, headerTitle), $composer2, 54), $composer2, 3072, 2);
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.V();
            }
        } else {
            $composer2.n();
        }
        // The restart lambda keeps the caller's original $changed rather than dirty, so each
        // re-run recomputes the title's bits from scratch.
        ScopeUpdateScope scope = $composer2.C();
        if (scope != null) {
            scope.a(new HeaderRowRestart(headerTitle, $changed));
        }
    }

    /**
     * Runs inside the Row, so logo, spacer and title are placed left to right; 93874201 matches
     * the key given to ComposableLambdas.create.
     */
    public static final Unit2 widgetHeaderRowComposable$lambda$2$lambda$1(Context $context, String $headerTitle, RowScope $this$Row, Composer $composer, int $changed) {
        ny7.i($this$Row, "$this$Row");
        if (androidx.compose.runtime.c.N()) {
            androidx.compose.runtime.c.W(93874201, $changed, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetHeaderRow.<anonymous> (WidgetHeaderRow.kt:43)");
        }
        ImageProvider provider = androidx.glance.d.b(AppResources.ic_widget_logo);
        String string = $context.getString(AppStrings.widget_content_desc_logo);
        GlanceModifier.Companion companion = GlanceModifier.Companion;
        androidx.glance.d.a(provider, string, ekf.e(companion, WidgetDimens.instance.logoSize()), 0, null, $composer, 0, 24);
        Spacers.spacer(ekf.f(companion, WidgetDimens.instance.logoSpacing()), $composer, 0, 0);
        ozg.a($headerTitle, null, TextStyles.instance.getLargeTextStyle(), 0, $composer, 384, 10);
        if (androidx.compose.runtime.c.N()) {
            androidx.compose.runtime.c.V();
        }
        return Unit2.INSTANCE;
    }

    public static final Unit2 widgetHeaderRowComposable$lambda$3(String $headerTitle, int $$changed, Composer $composer, int i) {
        // Bit 1 is OR-ed into the original flags before BitUtils.updateChangedFlags, and that
        // result becomes $changed of the re-run call.
        widgetHeaderRowComposable($headerTitle, $composer, BitUtils.updateChangedFlags($$changed | 1));
        return Unit2.INSTANCE;
    }
}
