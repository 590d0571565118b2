/*
 * Supplies an overscroll factory through a composition local whose default is computed from the
 * accessor scope. rememberOverscrollEffect reads that local and returns null when it holds no
 * factory. Otherwise it keeps the value from factory.a() as the effect and replaces it only when
 * the factory changes or nothing has been stored yet.
 */
package unnamed;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.OverscrollFactory;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalAccessorScope;

import kotlin.jvm.functions.Function1;

public abstract class OverscrollDefaults {
    /**
     * The default comes from provideOverscrollFactory with the accessor scope, instead of being a
     * fixed value chosen when the local is created.
     */
    private static final ProvidableLocal overscrollFactoryLocal = CompositionLocals.withComputedDefault(new Function1() {
        @Override // kotlin.jvm.functions.Function1
        public final Object invoke(Object obj) {
            OverscrollFactory provideOverscrollFactory;
            provideOverscrollFactory = OverscrollDefaults.provideOverscrollFactory((CompositionLocalAccessorScope) obj);
            return provideOverscrollFactory;
        }
    });

    private static final OverscrollFactory provideOverscrollFactory(CompositionLocalAccessorScope $this$compositionLocalWithComputedDefaultOf) {
        return OverscrollFactories.defaultFactory($this$compositionLocalWithComputedDefaultOf);
    }

    public static final ProvidableLocal getOverscrollFactoryLocal() {
        return overscrollFactoryLocal;
    }

    public static final OverscrollEffect rememberOverscrollEffect(Composer $composer, int $changed) {
        // Every exit reaches $composer.q() after this opening t call, including the early null
        // return. Any new return path must keep that pairing, and T must be paired with U under
        // the same L() check.
        $composer.t(282942128);
        if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.U(282942128, $changed, -1, "androidx.compose.foundation.rememberOverscrollEffect (Overscroll.kt:343)");
        }
        OverscrollFactory factory = (OverscrollFactory) $composer.c(overscrollFactoryLocal);
        if (factory == null) {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
            $composer.q();
            return null;
        }
        boolean factoryChanged = $composer.s(factory);
        Object rememberedValue = $composer.M();
        // A new effect is created only when s(factory) returns true or M() returns the
        // Composer.a.a() marker. Otherwise the stored effect is reused across recompositions.
        if (factoryChanged || rememberedValue == Composer.a.a()) {
            rememberedValue = factory.a();
            $composer.F(rememberedValue);
        }
        OverscrollEffect result = (OverscrollEffect) rememberedValue;
        if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.T();
        }
        $composer.q();
        return result;
    }
}
