/*
 * Remembers across recompositions a property that yields the current lazy-list item provider. The
 * content lambda is kept in an updated state. A first derived state wraps it in an ah8, and a
 * second combines that with the list state and a shared item scope into a ch8. The returned
 * KProperty0 reads the second state each time it is accessed.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty0;

public abstract class LazyListItemProviderKt {

    public static final Function0 rememberItemProviderState(final di8 listState, Function1 content, Composer composer, final int i) {
        if (ComposerKt.isTraceInProgress()) {
            // The trace start only runs while tracing is active, and the matching check before
            // returning keeps start and end paired.
            ComposerKt.traceEventStart(-343736148, i, -1, "androidx.compose.foundation.lazy.rememberLazyListItemProviderLambda (LazyListItemProvider.kt:41)");
        }
        // Shifting i right by 3 moves the change bits that describe content down to the low
        // position the callee expects as its own flags.
        final State stateRememberUpdatedState = ComposeStateUtils.rememberUpdatedState(content, composer, (i >> 3) & 14);
        // the remembered provider is rebuilt when the list state changed
        boolean invalid = ((i & 14) ^ 6) > 4 && composer.changed(listState) || (i & 6) == 4;
        // The provider is rebuilt when the slot is still empty on first composition or when the
        // list state is flagged as changed; otherwise the previous property is reused.
        Object objRememberedValue = composer.rememberedValue();
        if (invalid || objRememberedValue == Composer.Companion.getEmpty()) {
            final androidx.compose.foundation.lazy.a_2 itemScope = new androidx.compose.foundation.lazy.a_2();
            // Both derived states use referential equality, so readers are only notified when a
            // new object results. A new content lambda yields a new factory, which then yields a
            // new provider.
            final State stateDerivedStateWithPolicy = ComposeStateUtils.derivedStateWithPolicy(ComposeStateUtils.referentialEqualityPolicy(), new Function0() {
                @Override
                public final Object invoke() {
                    return LazyListItemProviderKt.createItemProviderFactory(stateRememberUpdatedState);
                }
            });
            State stateDerivedStateWithPolicy2 = ComposeStateUtils.derivedStateWithPolicy(ComposeStateUtils.referentialEqualityPolicy(), new Function0() {
                @Override
                public final Object invoke() {
                    return LazyListItemProviderKt.createItemProvider(stateDerivedStateWithPolicy, listState, itemScope);
                }
            });
            // The property holds the derived state, not its value, so each access returns the
            // provider that is current at that moment.
            objRememberedValue = new kyc(stateDerivedStateWithPolicy2, State.class, "value", "getValue()Ljava/lang/Object;", 0) {
                @Override
                public Object get() {
                    return ((State) receiver).getValue();
                }
            };
            composer.updateRememberedValue(objRememberedValue);
        }
        KProperty0 property = (KProperty0) objRememberedValue;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return property;
    }

    public static final ah8 createItemProviderFactory(State state) {
        return new ah8((Function1) state.getValue());
    }

    public static final ch8 createItemProvider(State state, di8 listState, androidx.compose.foundation.lazy.a_2 itemScope) {
        ah8 value = (ah8) state.getValue();
        return new ch8(listState, value, itemScope, new androidx.compose.foundation.lazy.layout.k(listState.F(), value));
    }
}
