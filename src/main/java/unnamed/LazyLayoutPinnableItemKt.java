/*
 * Composable that gives one lazy-layout item its own remembered state object, keyed on the item
 * key and the pinned-item list, and exposes it to the item content as LocalPinnableContainer. Each
 * composition pushes the current index and parent container into that object. A DisposableEffect
 * hands the object to PinnedItemDisposable for teardown, and the restart lambda recomposes the
 * same call with the original arguments.
 */
package unnamed;

import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.layout.PinnableContainer;
import androidx.compose.ui.layout.PinnableContainerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class LazyLayoutPinnableItemKt {
    public static final void LazyLayoutPinnableItem(Object key, int index, LazyLayoutPinnedItemList pinnedItemList, Function2 content, Composer $composer, int $changed) {
        Composer composer = $composer.startRestartGroup(872548579);
        int $dirty;
        // $changed carries two bits per parameter from the caller; when both are zero the composer
        // is asked, and the answer is stored as 4 (changed) or 2 (same), shifted three bits per
        // parameter in the order key, index, list, content.
        if (($changed & 6) == 0) {
            $dirty = (composer.changed(key) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= composer.changed(index) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= composer.changed(pinnedItemList) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= composer.changed(content) ? 2048 : 1024;
        }
        // 1171 masks bit 0 plus the "same" bit of each parameter; equality with 1170 means all
        // four are reported unchanged and bit 0 is clear, which is the only case where the body
        // may be skipped.
        if (composer.shouldExecute(($dirty & 1171) != 1170, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(872548579, $dirty, -1, "androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem (LazyLayoutPinnableItem.kt:50)");
            }
            // Reuse the remembered item unless the key or the pinned list changed
            boolean invalid = composer.changedInstance(key) | composer.changedInstance(pinnedItemList);
            Object remembered = composer.rememberedValue();
            // A new state object is built only on first composition or when the key or list
            // identity changes; index and container are pushed on every pass, so they stay current
            // without a rebuild.
            if (invalid || remembered == Composer.Companion.getEmpty()) {
                remembered = new androidx.compose.foundation.lazy.layout.f(key, pinnedItemList);
                composer.updateRememberedValue(remembered);
            }
            androidx.compose.foundation.lazy.layout.f itemState = (androidx.compose.foundation.lazy.layout.f) remembered;
            itemState.e(index);
            itemState.f((PinnableContainer) composer.consume(PinnableContainerKt.getLocalPinnableContainer()));
            boolean invalidEffect = composer.changedInstance(itemState);
            Object effect = composer.rememberedValue();
            if (invalidEffect || effect == Composer.Companion.getEmpty()) {
                effect = (Function1<DisposableEffectScope, DisposableEffectResult>) scope -> createPinnableEffect(itemState, scope);
                composer.updateRememberedValue(effect);
            }
            EffectsKt.DisposableEffect(itemState, (Function1) effect, composer, 0);
            // Shifting by 6 moves content's change bits (1024/2048) into the 16/32 slot that
            // CompositionLocalProvider uses for its content argument.
            CompositionLocalKt.CompositionLocalProvider(PinnableContainerKt.getLocalPinnableContainer().provides(itemState), content, composer, ($dirty >> 6) & 112 | n0d.i);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((restartComposer, force) -> restartLazyLayoutPinnableItem(key, index, pinnedItemList, content, $changed, restartComposer, (int) force));
        }
    }

    public static final DisposableEffectResult createPinnableEffect(androidx.compose.foundation.lazy.layout.f itemState, DisposableEffectScope $this$createPinnableEffect) {
        return new PinnedItemDisposable(itemState);
    }

    public static final Unit restartLazyLayoutPinnableItem(Object key, int index, LazyLayoutPinnedItemList pinnedItemList, Function2 content, int $changed, Composer $composer, int force) {
        // Setting bit 0 makes the 1171 mask miss 1170, so a restarted call always runs the body
        // instead of skipping it.
        LazyLayoutPinnableItem(key, index, pinnedItemList, content, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }
}
