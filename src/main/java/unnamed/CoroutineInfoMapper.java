/*
 * Adapts DebugProbesImpl.b as a Function1; an argument that is not a
 * DebugProbesImpl.CoroutineOwner fails the cast.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.debug.internal.DebugProbesImpl;

public final class CoroutineInfoMapper implements Function1 {

        @Override
        public final Object invoke(final Object owner) {
            return DebugProbesImpl.b((DebugProbesImpl.CoroutineOwner) owner);
        }

}
