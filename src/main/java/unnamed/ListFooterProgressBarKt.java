/*
 * Composable that draws a footer bar filled with trackColor and holding a progress indicator drawn
 * in color. Both heights come from dimension resources. The bar's box layout node is emitted
 * inline in a fixed order: start the node, create it or reuse it, then set the measure policy, the
 * composition locals, the key hash and the modifier, and finally end the node. Skipping and
 * restart follow Compose's change-flag scheme, and the restart block re-enters through
 * InkListFooterProgressBarUpdate.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class ListFooterProgressBarKt {
    public static Unit InkListFooterProgressBarEntry(long color, long trackColor, int i, Composer composer, int changed) {
        return ListFooterProgressBarKt.InkListFooterProgressBarUpdate(color, trackColor, i, composer, changed);
    }

    public static final void InkListFooterProgressBar(final long color, final long trackColor, Composer composer, final int i) {
        int dirty;
        Composer restartComposer = composer.A(57764039);
        if ((i & 6) == 0) {
            dirty = i | (restartComposer.y(color) ? 4 : 2);
        } else {
            dirty = i;
        }
        // trackColor's flags use the next 3-bit group, where 32 means changed and 16 means
        // unchanged.
        if ((i & 48) == 0) {
            dirty |= restartComposer.y(trackColor) ? 32 : 16;
        }
        // Mask 19 covers the force bit and the low flag of each colour. 18 means both colours are
        // known to be unchanged and no update is forced, so the body may be skipped.
        if (restartComposer.f((dirty & 19) != 18, dirty & 1)) {
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.W(57764039, dirty, -1, "com.calbevel.ink.metro.modules.compose.composables.InkListFooterProgressBar (InkListFooterProgress.kt:24)");
            }
            Modifier.a_2 modifierCompanion = Modifier.F;
            // The trackColor background comes first, so it lies under the later size modifiers,
            // the last of which uses the container height resource.
            Modifier containerModifier = androidx.compose.foundation.layout.o.i(
                    androidx.compose.foundation.layout.o.h(androidx.compose.foundation.a_2.b(modifierCompanion, trackColor, null, 2, null), 0.0f, 1, null),
                    DimensionResolver.resolve(DimenRes.ink_screen_list_footer_progress_container_height, restartComposer, 0));
            MeasurePolicy measurePolicy = BoxPolicies.measurePolicy(Alignment.a.e(), false);
            // Long.hashCode folds the 64-bit composite key hash into the int that the node stores.
            int compositeKeyHash = Long.hashCode(ComposeRuntime.currentCompositeKeyHash(restartComposer, 0));
            CompositionLocalMap localMap = restartComposer.g();
            Modifier materializedModifier = androidx.compose.ui.f.e(restartComposer, containerModifier);
            ComposeUiNode.a_2 nodeCompanion = ComposeUiNode.J;
            Function0 factory = nodeCompanion.a();
            // A missing applier is reported before any node work starts.
            if (restartComposer.B() == null) {
                ComposeRuntime.invalidApplier();
            }
            restartComposer.l();
            // While inserting, the node is built by the companion factory; otherwise the node
            // already in the slot table is reused.
            if (restartComposer.z()) {
                restartComposer.S(factory);
            } else {
                restartComposer.h();
            }
            Composer updater = ComposerHelper.updater(restartComposer);
            ComposerHelper.set(updater, measurePolicy, nodeCompanion.c());
            ComposerHelper.set(updater, localMap, nodeCompanion.e());
            Function2 setCompositeKeyHash = nodeCompanion.b();
            // The key hash is written only while inserting or when it differs from the stored
            // value, so an unchanged hash causes no write on recomposition.
            if (updater.z() || !Intrinsics.areEqual(updater.N(), compositeKeyHash)) {
                updater.G(compositeKeyHash);
                updater.d(compositeKeyHash, setCompositeKeyHash);
            }
            ComposerHelper.set(updater, materializedModifier, nodeCompanion.d());
            androidx.compose.foundation.layout.d boxScope = androidx.compose.foundation.layout.d.a;
            Modifier indicatorModifier = androidx.compose.foundation.layout.o.w(
                    androidx.compose.foundation.layout.o.i(modifierCompanion, DimensionResolver.resolve(DimenRes.ink_screen_list_footer_progress_bar_height, restartComposer, 0)),
                    DimensionResolver.resolve(DimenRes.ink_screen_list_footer_progress_bar_height, restartComposer, 0));
            // Shifting dirty left by 3 and masking with 112 moves color's flags from the first
            // group into the slot of the indicator's second argument. 384 fills the flags of the
            // third argument, the fixed 2 dp value.
            ProgressIndicators.progressIndicator(indicatorModifier, color, DpUnits.of(2), 0L, 0, 0.0f, restartComposer, (dirty << 3) & 112 | 384, 56);
            restartComposer.j();
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.V();
            }
        } else {
            restartComposer.n();
        }
        // The restart block captures the original flags i, not dirty.
        ScopeUpdateScope endRestartGroup = restartComposer.C();
        if (endRestartGroup != null) {
            endRestartGroup.a(new InkListFooterProgressBarScope(color, trackColor, i));
        }
    }

    public static final Unit InkListFooterProgressBarUpdate(long color, long trackColor, int i, Composer composer, int changed) {
        // Sets bit 1 so that the body runs on restart, then spreads the flag groups before calling
        // back in.
        InkListFooterProgressBar(color, trackColor, composer, BitUtils.spreadBits(i | 1));
        return Unit.INSTANCE;
    }

}
