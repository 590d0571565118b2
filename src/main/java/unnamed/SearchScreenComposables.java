/*
 * Holds four fixed composable pieces of a search screen as singleton lambdas: a snackbar, a
 * divider item, a recents heading item and a spacer item. Each lambda is built once during class
 * initialisation by ComposableLambdas.create, with a numeric key and an adapter object. The
 * getters hand out those shared instances. The public static methods forward to private content
 * functions. Each content function checks the change flags to decide between drawing and skipping,
 * wraps drawing in optional trace events, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.SnackbarData;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function3;

public final class SearchScreenComposables {
    public static final SearchScreenComposables INSTANCE = new SearchScreenComposables();
    /**
     * The key given to each lambda matches the key its content function uses for trace events,
     * such as -1588316582 for the snackbar.
     */
    private static Function3 snackbarLambda = ComposableLambdas.create(-1588316582, false, new SnackbarLambda());
    private static Function3 dividerLambda = ComposableLambdas.create(1365600159, false, new DividerItemLambda());
    private static Function3 recentsHeadingLambda = ComposableLambdas.create(-44364765, false, new RecentsHeadingItemLambda());
    private static Function3 spacerLambda = ComposableLambdas.create(-1331021428, false, new SpacerItemLambda());

    /**
     * The public static methods add nothing and return the Unit produced by the private content
     * function.
     */
    public static Unit spacerItem(LazyItemScope scope, Composer composer, int changed) {
        return spacerItemContent(scope, composer, changed);
    }

    public static Unit dividerItem(LazyItemScope scope, Composer composer, int changed) {
        return dividerItemContent(scope, composer, changed);
    }

    public static Unit recentsHeadingItem(LazyItemScope scope, Composer composer, int changed) {
        return recentsHeadingItemContent(scope, composer, changed);
    }

    public static Unit snackbar(SnackbarData data, Composer composer, int changed) {
        return snackbarContent(data, composer, changed);
    }

    private static final Unit dividerItemContent(LazyItemScope $this$item, Composer composer, int changed) {
        KotlinChecks.checkNotNullParameter($this$item, "$this$item");
        // (changed & 0x11) equals 16 only when bit 4 is set and bit 0 is clear, so changed 16
        // gives false and 17 gives true. That result and bit 0 go to shouldExecute, which chooses
        // between drawing and the else branch.
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.L()) {
                ComposerKt.traceEventStart(1365600159, changed, -1,
                        "com.calbevel.ink.metro.module.search.screens.ComposableSingletons$SearchScreenKt.lambda$1365600159.<anonymous> (SearchScreen.kt:396)");
            }
            AppTheme theme = AppTheme.INSTANCE;
            // The theme colors are read twice with the same arguments, once for the divider color
            // and once for its background.
            SearchDivider.render(theme.colors(composer, 6).dividerColor(), theme.colors(composer, 6).dividerBackgroundColor(), composer, 0);
            if (ComposerKt.L()) {
                ComposerKt.T();
            }
        } else {
            composer.n();
        }
        return Unit.INSTANCE;
    }

    private static final Unit spacerItemContent(LazyItemScope $this$item, Composer composer, int changed) {
        KotlinChecks.checkNotNullParameter($this$item, "$this$item");
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.L()) {
                ComposerKt.traceEventStart(-1331021428, changed, -1,
                        "com.calbevel.ink.metro.module.search.screens.ComposableSingletons$SearchScreenKt.lambda$-1331021428.<anonymous> (SearchScreen.kt:521)");
            }
            // The spacer's height comes from a WindowInsets-based value passed through
            // InsetModifiers.insetHeight, so its size follows those insets.
            SpacerComposable.render(InsetModifiers.insetHeight(Modifier.Companion, androidx.compose.foundation.layout.t0.c(WindowInsets.Companion, composer, 6)), composer, 0);
            if (ComposerKt.L()) {
                ComposerKt.T();
            }
        } else {
            composer.n();
        }
        return Unit.INSTANCE;
    }

    private static final Unit snackbarContent(SnackbarData data, Composer composer, int changed) {
        KotlinChecks.checkNotNullParameter(data, "data");
        // When bits 1 and 2 (mask 6) carry no state for data, the result of composer.s(data) sets
        // bit 2 (value 4) or bit 1 (value 2).
        if ((changed & 6) == 0) {
            changed |= composer.s(data) ? 4 : 2;
        }
        // Mask 0x13 adds bit 1 to the check, so changed 18 gives false, while 20 gives true
        // because 20 & 0x13 is 16.
        if (composer.shouldExecute((changed & 0x13) != 18, changed & 1)) {
            if (ComposerKt.L()) {
                ComposerKt.traceEventStart(-1588316582, changed, -1,
                        "com.calbevel.ink.metro.module.search.screens.ComposableSingletons$SearchScreenKt.lambda$-1588316582.<anonymous> (SearchScreen.kt:128)");
            }
            // Only the bits that describe data (mask 0xe) are forwarded to AppSnackbar.render.
            AppSnackbar.render(data, composer, changed & 0xe);
            if (ComposerKt.L()) {
                ComposerKt.T();
            }
        } else {
            composer.n();
        }
        return Unit.INSTANCE;
    }

    private static final Unit recentsHeadingItemContent(LazyItemScope $this$item, Composer composer, int changed) {
        KotlinChecks.checkNotNullParameter($this$item, "$this$item");
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.L()) {
                ComposerKt.traceEventStart(-44364765, changed, -1,
                        "com.calbevel.ink.metro.module.search.screens.ComposableSingletons$SearchScreenKt.lambda$-44364765.<anonymous> (SearchScreen.kt:447)");
            }
            // The heading text and the spacing values are resolved through the composer, so they
            // follow the current resources.
            String heading = StringResources.get(SearchStrings.search_screen_recents_heading, composer, 0);
            AppTheme theme = AppTheme.INSTANCE;
            androidx.compose.ui.text.b0 textStyle = theme.typography(composer, 6).headingStyle();
            long textColor = theme.colors(composer, 6).headingTextColor();
            Modifier.Companion companion = Modifier.Companion;
            float topMargin = DimenResources.get(Dimens.xxlarge_margin, composer, 0);
            // Of the four spacing values, only the second uses the xxlarge margin; the other three
            // use the xxlarge padding.
            TextComposable.render(heading, androidx.compose.foundation.layout.d0.q(companion, DimenResources.get(Dimens.xxlarge_padding, composer, 0), topMargin,
                    DimenResources.get(Dimens.xxlarge_padding, composer, 0), DimenResources.get(Dimens.xxlarge_padding, composer, 0)), textColor, null, 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 131064);
            if (ComposerKt.L()) {
                ComposerKt.T();
            }
        } else {
            composer.n();
        }
        return Unit.INSTANCE;
    }

    /**
     * Each getter returns the same shared lambda object on every call.
     */
    public final Function3 getSpacerLambda() {
        return spacerLambda;
    }

    public final Function3 getSnackbarLambda() {
        return snackbarLambda;
    }

    public final Function3 getRecentsHeadingLambda() {
        return recentsHeadingLambda;
    }

    public final Function3 getDividerLambda() {
        return dividerLambda;
    }
}
