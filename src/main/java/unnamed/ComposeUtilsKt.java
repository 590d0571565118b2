/*
 * Wraps composable content in composition local providers inside a restartable group, and builds
 * mutable, derived and produced state objects. Each provider function opens a restart group,
 * pushes the given locals, runs content with its forwarded change bits, pops the locals and closes
 * the group. The restart scope it gets back is given a lambda that calls the matching restart
 * function, which re-enters the provider with the same arguments. The start and end calls must
 * stay paired and in this order, or the composer's group and provider stacks go out of step. The
 * state factories only construct an implementation class around their arguments.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotMutationPolicy;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class ComposeUtilsKt {
   // Re-runs provideCompositionLocals when its restart scope is recomposed
   public static final oqh restartProvideCompositionLocals(ComposerFlags[] $locals, Function2 $content, int $changed, Composer $composer, int $force) {
      // Setting bit 0 of the original $changed makes the re-entered call recompose instead of
      // skipping; updateChangedFlags adjusts the bits for the restart.
      provideCompositionLocals($locals, $content, $composer, RecomposeFlags.updateChangedFlags($changed | 1));
      return oqh.a;
   }

   // Re-runs provideCompositionLocal when its restart scope is recomposed
   public static final oqh restartProvideCompositionLocal(ComposerFlags local, Function2 $content, int $changed, Composer $composer, int $force) {
      provideCompositionLocal(local, $content, $composer, RecomposeFlags.updateChangedFlags($changed | 1));
      return oqh.a;
   }

   public static final void provideCompositionLocal(ComposerFlags local, Function2 content, Composer $composer, int $changed) {
      // The key identifies this group and is the same one used for the trace event; from here on
      // the composer returned by startRestartGroup is used.
      $composer = $composer.startRestartGroup(-149765515);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-149765515, $changed, -1, "androidx.compose.runtime.CompositionLocalProvider (CompositionLocal.kt:387)");
      }

      // Moves content's change bits (bits 4 to 6 of $changed) down to bits 1 to 3 and keeps only
      // those with mask 14, so content reads them as its own first parameter; for example 48 >> 3
      // is 6, and 6 & 14 is 6.
      int contentChanged = $changed >> 3 & 14;
      // The local is visible only between startProvider and endProvider, that is, only to content.
      $composer.startProvider(local);
      content.invoke($composer, contentChanged);
      $composer.endProvider();
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      // A restart lambda is registered only when endRestartGroup returns a scope.
      ScopeUpdateScope scope = $composer.endRestartGroup();
      if (scope != null) {
         scope.updateScope((composer, force) -> restartProvideCompositionLocal(local, content, $changed, composer, (int) force));
      }

   }

   public static final void provideCompositionLocals(ComposerFlags[] locals, Function2 content, Composer $composer, int $changed) {
      $composer = $composer.startRestartGroup(415205898);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(415205898, $changed, -1, "androidx.compose.runtime.CompositionLocalProvider (CompositionLocal.kt:367)");
      }

      int contentChanged = $changed >> 3 & 14;
      // startProviders and endProviders push and pop the whole array of locals together around
      // content.
      $composer.startProviders(locals);
      content.invoke($composer, contentChanged);
      $composer.endProviders();
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      ScopeUpdateScope scope = $composer.endRestartGroup();
      if (scope != null) {
         // The lambda captures the original $changed, so each restart starts from the same flags.
         scope.updateScope((composer, force) -> restartProvideCompositionLocals(locals, content, $changed, composer, (int) force));
      }

   }

   public static final j0d createState(SnapshotMutationPolicy policy, Function0 defaultValueProducer) {
      return new MutableStateImpl(policy, defaultValueProducer);
   }

   // Uses the default policy when bit 0 of the mask is set
   public static j0d createStateWithDefaults(SnapshotMutationPolicy policy, Function0 defaultValueProducer, int mask, Object marker) {
      if ((mask & 1) != 0) {
         // The caller's policy is discarded here and replaced with the never-equal policy.
         policy = ComposeStateUtils.neverEqualPolicy();
      }

      return createState(policy, defaultValueProducer);
   }

   public static final j0d createDerivedState(Function1 calculation) {
      return new DerivedStateImpl(calculation);
   }

   public static final j0d createProducedState(Function0 producer) {
      return new ProducedStateImpl(producer);
   }
}
