/*
 * Holds shared Glance composable lambdas for a widget loading skeleton, together with the bodies
 * they run. Each lambda is created once in a static field under its own key, and the static invoke
 * methods forward to the private bodies. The column bodies draw two full-width rounded placeholder
 * bars with a gap between them. The row body fills the height with a column whose content is the
 * rowLambda field. Each body brackets its work with trace start and end calls only while tracing
 * is active.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.glance.BackgroundKt;
import androidx.glance.GlanceModifier;
import androidx.glance.layout.ColumnScope;
import androidx.glance.layout.RowScope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class WidgetSkeletonComposables {

    public static final WidgetSkeletonComposables INSTANCE = new WidgetSkeletonComposables();

    /**
     * Each body passes the same integer to traceEventStart that one of these fields passes to
     * composableLambdaInstance, which ties its trace events to that lambda's key.
     */
    private static Function2 placeholderLambda = ComposableLambdaKt.composableLambdaInstance(-2093417467, false, new SkeletonPlaceholderContent());

    private static Function3 columnLambda = ComposableLambdaKt.composableLambdaInstance(-13550227, false, new SkeletonColumnContent());

    /**
     * Despite its name, this field wraps SkeletonCompactColumnContent; it has no getter, and
     * rowSkeleton places it inside a column.
     */
    private static Function3 rowLambda = ComposableLambdaKt.composableLambdaInstance(-2016890149, false, new SkeletonCompactColumnContent());

    /**
     * Wraps SkeletonRowContent; its key matches the trace key used by rowSkeleton.
     */
    private static Function3 contentLambda = ComposableLambdaKt.composableLambdaInstance(1203744613, false, new SkeletonRowContent());

    // Entry points called by the lambda classes above.
    public static Unit invokeRowSkeleton(RowScope scope, Composer composer, int i) {
        return rowSkeleton(scope, composer, i);
    }

    /**
     * Forwards to placeholder, just as each other invoke method forwards to its own body.
     */
    public static Unit invokePlaceholder(Composer composer, int i) {
        return placeholder(composer, i);
    }

    public static Unit invokeCompactColumnSkeleton(ColumnScope scope, Composer composer, int i) {
        return compactColumnSkeleton(scope, composer, i);
    }

    public static Unit invokeColumnSkeleton(ColumnScope scope, Composer composer, int i) {
        return columnSkeleton(scope, composer, i);
    }

    /**
     * The getters return the static instances, so every caller reuses the same lambda objects.
     */
    public final Function3 getColumnLambda() {
        return columnLambda;
    }

    public final Function3 getContentLambda() {
        return contentLambda;
    }

    public final Function2 getPlaceholderLambda() {
        return placeholderLambda;
    }

    private static final Unit placeholder(Composer composer, int i) {
        // The body runs only when shouldExecute returns true, given whether the low two change
        // bits differ from 2 and given the lowest bit. Otherwise the group is skipped and the
        // earlier output stays.
        if (!composer.shouldExecute((i & 3) != 2, i & 1)) {
            composer.skipToGroupEnd();
        } else {
            // The trace calls run only while tracing is active, so normal compositions pay just
            // this check.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2093417467, i, -1, "com.calbevel.ink.metro.module.widget.ui.composable.ComposableSingletons$WidgetSkeletonContentKt.lambda$-2093417467.<anonymous> (WidgetSkeletonContent.kt:47)");
            }
            WidgetSkeletonContentKt.TextSkeletonBlockPreview(composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    private static final Unit columnSkeleton(ColumnScope Column, Composer composer, int i) {
        // Rejects a null receiver before anything is drawn.
        Intrinsics.checkNotNullParameter(Column, "$this$Column");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-13550227, i, -1, "com.calbevel.ink.metro.module.widget.ui.composable.ComposableSingletons$WidgetSkeletonContentKt.lambda$-13550227.<anonymous> (WidgetSkeletonContent.kt:82)");
        }
        GlanceModifier.Companion companion = GlanceModifier.Companion;
        // First bar: full width, 14 dp tall, 4 dp corner radius, filled with the theme's
        // placeholder colour.
        GlanceModifier modifierB = CornerModifiers.cornerRadius(SizeModifiers.height(SizeModifiers.fillMaxWidth(companion), Dimensions.dp(14)), Dimensions.dp(4));
        WidgetTheme theme = WidgetTheme.INSTANCE;
        int stable = WidgetTheme.$stable;
        Spacers.spacer(BackgroundKt.background(modifierB, theme.getColors(composer, stable).getPlaceholderColor()), composer, 0, 0);
        // An 8 dp spacer separates the two bars.
        Spacers.spacer(SizeModifiers.height(companion, Dimensions.dp(8)), composer, 0, 0);
        // A fresh modifier for the second bar, built the same way as the first.
        GlanceModifier modifierC = CornerModifiers.cornerRadius(SizeModifiers.height(SizeModifiers.fillMaxWidth(companion), Dimensions.dp(14)), Dimensions.dp(4));
        Spacers.spacer(BackgroundKt.background(modifierC, theme.getColors(composer, stable).getPlaceholderColor()), composer, 0, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit rowSkeleton(RowScope Row, Composer composer, int i) {
        Intrinsics.checkNotNullParameter(Row, "$this$Row");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1203744613, i, -1, "com.calbevel.ink.metro.module.widget.ui.composable.ComposableSingletons$WidgetSkeletonContentKt.lambda$1203744613.<anonymous> (WidgetSkeletonContent.kt:101)");
        }
        // A column that fills the row's height, with rowLambda as its body, so a row skeleton
        // draws the compact 12 dp bars. The flag arguments are passed through as given.
        Columns.column(SizeModifiers.fillMaxHeight(GlanceModifier.Companion), 0, 0, rowLambda, composer, 3072, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit compactColumnSkeleton(ColumnScope Column, Composer composer, int i) {
        Intrinsics.checkNotNullParameter(Column, "$this$Column");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2016890149, i, -1, "com.calbevel.ink.metro.module.widget.ui.composable.ComposableSingletons$WidgetSkeletonContentKt.lambda$-2016890149.<anonymous> (WidgetSkeletonContent.kt:102)");
        }
        GlanceModifier.Companion companion = GlanceModifier.Companion;
        // Compact form of the column skeleton: bars 12 dp tall with a 6 dp gap, instead of 14 dp
        // and 8 dp.
        GlanceModifier modifierB = CornerModifiers.cornerRadius(SizeModifiers.height(SizeModifiers.fillMaxWidth(companion), Dimensions.dp(12)), Dimensions.dp(4));
        WidgetTheme theme = WidgetTheme.INSTANCE;
        int stable = WidgetTheme.$stable;
        // Both bars read the placeholder colour from the same theme, so they always match.
        Spacers.spacer(BackgroundKt.background(modifierB, theme.getColors(composer, stable).getPlaceholderColor()), composer, 0, 0);
        Spacers.spacer(SizeModifiers.height(companion, Dimensions.dp(6)), composer, 0, 0);
        GlanceModifier modifierC = CornerModifiers.cornerRadius(SizeModifiers.height(SizeModifiers.fillMaxWidth(companion), Dimensions.dp(12)), Dimensions.dp(4));
        Spacers.spacer(BackgroundKt.background(modifierC, theme.getColors(composer, stable).getPlaceholderColor()), composer, 0, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
