/*
 * Wraps caller content in RefreshBoxes.pullToRefreshBox, with a themed indicator as the default.
 * pullToRefresh packs a change bit for each argument into an int. It fills in a default modifier,
 * state and indicator where the i2 mask asks for them, then calls the box with the content wrapped
 * in a ContentLambda. It registers a callback that re-enters through pullToRefreshRecompose, which
 * calls pullToRefresh again with bit 0 of the flags set. boxIndicatorContent draws the indicator
 * and boxContent runs the content; the invoke bridges forward to those functions.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.material3.pulltorefresh.PullToRefreshState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import au.com.obvelix.pubapps.compose.theme.NineTheme;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public abstract class PullToRefreshKt {
    /**
     * These three bridges run the composable bodies and return Unit.INSTANCE so they fit the
     * lambda return type.
     */
    public static Unit invokeIndicator(PullToRefreshState pullToRefreshState, boolean z, BoxScope boxScope, Composer composer, int i) {
        boxIndicatorContent(pullToRefreshState, z, boxScope, composer, i);
        return Unit.INSTANCE;
    }

    public static Unit invokeRecompose(boolean z, Function0 function0, Modifier modifier, PullToRefreshState pullToRefreshState, Function3 function3, Function2 function2, int i, int i2, Composer composer, int i3) {
        pullToRefreshRecompose(z, function0, modifier, pullToRefreshState, function3, function2, i, i2, composer, i3);
        return Unit.INSTANCE;
    }

    public static Unit invokeContent(Function2 function2, BoxScope boxScope, Composer composer, int i) {
        boxContent(function2, boxScope, composer, i);
        return Unit.INSTANCE;
    }

    public static final void pullToRefresh(final boolean refreshing, final Function0<Unit> onRefresh, Modifier modifier, PullToRefreshState pullToRefreshState, Function3 function3, final Function2<? super Composer, ? super Integer, Unit> content, Composer composer, final int i, final int i2) {
        Modifier modifierB;
        PullToRefreshState pullToRefreshStateX;
        int i3;
        Function3 function3G;
        Function3 pullToRefreshRecompose;
        // i5 holds three-bit slots per argument: refreshing in bits 1-3, onRefresh 4-6, modifier
        // 7-9, state 10-12, indicator 13-15 and content 16-18. i holds bits the caller already
        // knows, and i2 marks defaulted arguments: 4 for the modifier, 8 for the state, 16 for the
        // indicator.
        Composer composerImplA = composer.A(1340612842);
        // When the caller's refreshing slot (i & 6) is empty, composerImplA.v(refreshing) picks 4
        // on true or 2 on false; otherwise i is kept as is.
        int i5 = (i & 6) == 0 ? (composerImplA.v(refreshing) ? 4 : 2) | i : i;
        if ((i & 48) == 0) {
            i5 |= composerImplA.P(onRefresh) ? 32 : 16;
        }
        // A defaulted modifier sets 384 (bits 7 and 8) without consulting the composer.
        if ((i2 & 4) != 0) {
            modifierB = modifier;
            i5 |= 384;
        } else {
            modifierB = modifier;
            if ((i & 384) == 0) {
                i5 |= composerImplA.s(modifierB) ? 256 : 128;
            }
        }
        // A defaulted state records 1024 directly, while an explicit one records 2048 or 1024 from
        // composerImplA.s.
        if ((i & 3072) == 0) {
            if ((i2 & 8) == 0) {
                pullToRefreshStateX = pullToRefreshState;
                i3 = composerImplA.s(pullToRefreshStateX) ? 2048 : 1024;
            } else {
                pullToRefreshStateX = pullToRefreshState;
                i3 = 1024;
            }
            i5 |= i3;
        } else {
            pullToRefreshStateX = pullToRefreshState;
        }
        // A defaulted indicator sets 24576 (bits 13 and 14).
        if ((i2 & 16) != 0) {
            i5 |= 24576;
            function3G = function3;
        } else {
            function3G = function3;
            if ((i & 24576) == 0) {
                i5 |= composerImplA.P(function3G) ? 16384 : 8192;
            }
        }
        if ((196608 & i) == 0) {
            i5 |= composerImplA.P(content) ? 131072 : 65536;
        }
        int i6 = i5;
        // Mask 74899 keeps bit 0 plus the lower bit of each slot (2, 16, 128, 1024, 8192, 65536),
        // which sum to 74898. The first argument to f is therefore false only when every slot
        // holds its lower value and bit 0 is clear; for example, i5 = 74898 gives false.
        if (composerImplA.f((74899 & i5) != 74898, i5 & 1)) {
            composerImplA.Q();
            // Defaults are filled in when bit 0 of i is clear; once pullToRefreshRecompose has set
            // bit 0, that happens only when composerImplA.o() returns true.
            if ((i & 1) == 0 || composerImplA.o()) {
                Modifier modifier2 = (i2 & 4) != 0 ? Modifier.F : modifierB;
                PullToRefreshState pullToRefreshStateX2 = (i2 & 8) != 0 ? RefreshBoxes.rememberState(composerImplA, 0) : pullToRefreshStateX;
                if ((i2 & 8) != 0) {
                    // -7169 is ~7168, so this clears bits 10-12 and the defaulted state's slot
                    // reports nothing.
                    i6 &= -7169;
                }
                if ((i2 & 16) != 0) {
                    // The default indicator is an IndicatorLambda over the resolved state and
                    // refreshing, under key 1426827600, the same key that boxIndicatorContent
                    // reports.
                    function3G = ComposableLambdas.remember(1426827600, true, new IndicatorLambda(pullToRefreshStateX2, refreshing), composerImplA, 54);
                }
                pullToRefreshRecompose = function3G;
                pullToRefreshStateX = pullToRefreshStateX2;
                modifierB = modifier2;
            } else {
                composerImplA.n();
                if ((i2 & 8) != 0) {
                    i6 &= -7169;
                }
                pullToRefreshRecompose = function3G;
            }
            composerImplA.I();
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.W(1340612842, i6, -1, "au.com.obvelix.pubapps.audio.compose.PullToRefresh (PullToRefresh.kt:33)");
            }
            // The flags keep slots 1-4 of i6 and shift the indicator slot up three bits into
            // 16-18, because a null now sits in the fifth position. They also add 1572864 (bits 19
            // and 20) for the ContentLambda, keyed 1951684688 like boxContent. The trailing 16
            // marks the fifth argument, by the same bit-per-position rule i2 uses.
            RefreshBoxes.pullToRefreshBox(refreshing, onRefresh, modifierB, pullToRefreshStateX, null, pullToRefreshRecompose, ComposableLambdas.remember(1951684688, true, new ContentLambda(content), composerImplA, 54), composerImplA, (i6 & 14) | 1572864 | (i6 & 112) | (i6 & 896) | (i6 & 7168) | ((i6 << 3) & 458752), 16);
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.V();
            }
        } else {
            composerImplA.n();
            pullToRefreshRecompose = function3G;
        }
        // When composerImplA.C() returns a scope, the callback re-enters with the modifier, state
        // and indicator resolved in this pass, plus the original i and i2.
        ScopeUpdateScope scopeUpdateScopeC = composerImplA.C();
        if (scopeUpdateScopeC != null) {
            final Modifier modifier3 = modifierB;
            final PullToRefreshState pullToRefreshState2 = pullToRefreshStateX;
            final Function3 function33 = pullToRefreshRecompose;
            scopeUpdateScopeC.a(new Function2() {
                @Override // kotlin.jvm.functions.Function2
                public final Object invoke(Object p1, Object p2) {
                    return PullToRefreshKt.pullToRefreshRecompose(refreshing, onRefresh, modifier3, pullToRefreshState2, function33, content, i, i2, (Composer) p1, ((Integer) p2).intValue());
                }
            });
        }
    }

    public static final Unit boxIndicatorContent(PullToRefreshState state, boolean z, BoxScope PullToRefreshBox, Composer composer, int i) {
        // Only the BoxScope slot (bits 1-2) is filled here, with 4 or 2 from composer.s.
        if ((i & 6) == 0) {
            i |= composer.s(PullToRefreshBox) ? 4 : 2;
        }
        // (i & 19) != 18 is false only when bits 1 and 4 are set and bit 0 is clear; for example,
        // i = 18 gives false.
        if (composer.f((i & 19) != 18, i & 1)) {
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.W(1426827600, i, -1, "au.com.obvelix.pubapps.audio.compose.PullToRefresh.<anonymous> (PullToRefresh.kt:24)");
            }
            RefreshIndicatorDefaults indicatorDefaults = RefreshIndicatorDefaults.INSTANCE;
            Modifier modifierB = PullToRefreshBox.b(Modifier.F, Alignment.a.m());
            NineTheme nineTheme = NineTheme.INSTANCE;
            // The container and indicator colours come from NineTheme. Trailing mask 32 marks the
            // sixth argument, the 0.0f, under the same bit-per-position rule as i2.
            indicatorDefaults.indicator(state, z, modifierB, nineTheme.colors(composer, NineTheme.STABILITY).getIndicatorContainerColor(), nineTheme.colors(composer, NineTheme.STABILITY).getIndicatorColor(), 0.0f, composer, RefreshIndicatorDefaults.STABILITY << 18, 32);
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.V();
            }
        } else {
            composer.n();
        }
        return Unit.INSTANCE;
    }

    public static final Unit boxContent(Function2 function2, BoxScope PullToRefreshBox, Composer composer, int i) {
        // (i & 17) != 16 is false only when bit 4 is set and bit 0 is clear; for example, i = 16
        // gives false.
        if (composer.f((i & 17) != 16, i & 1)) {
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.W(1951684688, i, -1, "au.com.obvelix.pubapps.audio.compose.PullToRefresh.<anonymous> (PullToRefresh.kt:41)");
            }
            // The caller's content is invoked with flags 0, so it receives no change bits from
            // this wrapper.
            function2.invoke(composer, 0);
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.V();
            }
        } else {
            composer.n();
        }
        return Unit.INSTANCE;
    }

    public static final Unit pullToRefreshRecompose(boolean z, Function0 function0, Modifier modifier, PullToRefreshState pullToRefreshState, Function3 function3, Function2 function2, int i, int i2, Composer composer, int i3) {
        // Setting bit 0 before ComposeChangedFlags.update makes pullToRefresh skip its bit-0-clear
        // default path and consult composerImplA.o() instead.
        pullToRefresh(z, function0, modifier, pullToRefreshState, function3, function2, composer, ComposeChangedFlags.update(i | 1), i2);
        return Unit.INSTANCE;
    }
}
