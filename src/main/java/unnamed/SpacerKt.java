/*
 * Composable that emits one layout node with no content. It uses EmptyMeasurePolicy, the modifier
 * materialized against the composer, the composer's CompositionLocalMap and a composite key hash.
 * Each of these is pushed into the node through ComposerHelper.updateIfChanged with the matching
 * setter from ComposeUiNode.Companion.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class SpacerKt {
    public static final void Spacer(Modifier modifier, Composer composer, int i) {
        // The trace calls at the start and at the end run under the same condition, so they stay
        // paired.
        if (androidx.compose.runtime.c.N()) {
            androidx.compose.runtime.c.W(-72882467, i, -1, "androidx.compose.foundation.layout.Spacer (Spacer.kt:37)");
        }
        EmptyMeasurePolicy emptyMeasurePolicy = EmptyMeasurePolicy.INSTANCE;
        // The long composite key hash is folded into an int with Long.hashCode before it is stored
        // on the node.
        int keyHash = Long.hashCode(CompositionSupport.compositeKeyHash(composer, 0));
        Modifier materialized = androidx.compose.ui.f.e(composer, modifier);
        CompositionLocalMap localMap = composer.g();
        ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
        Function0 factory = nodeCompanion.a();
        if (composer.B() == null) {
            CompositionSupport.reportInvalidApplier();
        }
        composer.l();
        if (composer.z()) {
            composer.S(factory);
        } else {
            composer.h();
        }
        Composer updater = ComposerHelper.asComposer(composer);
        ComposerHelper.updateIfChanged(updater, emptyMeasurePolicy, nodeCompanion.c());
        ComposerHelper.updateIfChanged(updater, localMap, nodeCompanion.e());
        ComposerHelper.updateIfChanged(updater, materialized, nodeCompanion.d());
        Function2 setKeyHash = nodeCompanion.b();
        // keyHash is boxed to Integer for Intrinsics.areEqual, so the check compares values rather
        // than identity.
        if (updater.z() || !Intrinsics.areEqual(updater.N(), keyHash)) {
            updater.G(keyHash);
            updater.d(keyHash, setKeyHash);
        }
        composer.j();
        if (androidx.compose.runtime.c.N()) {
            androidx.compose.runtime.c.V();
        }
    }
}
