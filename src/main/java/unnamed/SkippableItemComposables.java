/*
 * Renders one lazy-layout item through a saveable state holder. It first folds the change state of
 * each of its four arguments into a dirty bitmask, then runs or skips the item body based on that
 * mask. The body is an anonymous two-argument lambda, wrapped by ComposableLambdas.rememberLambda
 * and handed to the holder, which arrives as a plain Object and is cast. Afterwards a restart
 * callback is registered that re-enters SkippableItem with the same arguments through
 * restartSkippableItem. callSkippableItem is a plain forwarder.
 */
package unnamed;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.saveable.SaveableStateHolder;

import kotlin.jvm.functions.Function2;

public abstract class SkippableItemComposables {
   public static final void SkippableItem(final LazyLayoutItemProvider itemContentFactory, final Object saveableStateHolder, final int index, final Object key, Composer $composer, final int $changed) {
      Composer $composer2 = $composer.A(1439843069);
      // $dirty starts as the caller's flags. Each argument owns a two-bit pair (masks 6, 48, 384,
      // 3072). A pair left at zero is filled from the composer's boolean result: 4 or 2 for
      // itemContentFactory, 32 or 16 for saveableStateHolder, 256 or 128 for index, 2048 or 1024
      // for key.
      int $dirty = $changed;
      if(($changed & 6) == 0) {
         $dirty = $changed | ($composer2.s(itemContentFactory)?4:2);
      }

      if(($changed & 48) == 0) {
         $dirty |= $composer2.s(saveableStateHolder)?32:16;
      }

      if(($changed & 384) == 0) {
         $dirty |= $composer2.x(index)?256:128;
      }

      if(($changed & 3072) == 0) {
         $dirty |= $composer2.s(key)?2048:1024;
      }

      // Mask 1171 keeps bit 0 and the lower bit of each pair. The masked value equals 1170 only
      // when all four lower bits are set and bit 0 is clear. E.g. $changed 0 with all results
      // false gives 1170, so the first argument is false. A true result for the factory gives
      // 1172, which masks to 1168, so it is true.
      if($composer2.f(($dirty & 1171) != 1170, $dirty & 1)) {
         if(androidx.compose.runtime.c.N()) {
            androidx.compose.runtime.c.W(1439843069, $dirty, -1, "androidx.compose.foundation.lazy.layout.SkippableItem (LazyLayoutItemContentFactory.kt:124)");
         }

         ((SaveableStateHolder)saveableStateHolder).e(key, ComposableLambdas.rememberLambda(980966366, true, new Function2() {
            // The lambda's own flags use bits 0 and 1. ($changed & 3) != 2 is false only when
            // exactly bit 1 is set: 2 gives false, while 0, 1 or 3 give true.
            public final void invoke(Composer $composer, int $changed) {
               if($composer.f(($changed & 3) != 2, $changed & 1)) {
                  if(androidx.compose.runtime.c.N()) {
                     androidx.compose.runtime.c.W(980966366, $changed, -1, "androidx.compose.foundation.lazy.layout.SkippableItem.<anonymous> (LazyLayoutItemContentFactory.kt:126)");
                  }

                  // index and key are the enclosing call's final parameters, captured by this
                  // anonymous class, and 0 is passed as the flags.
                  itemContentFactory.g(index, key, $composer, 0);
                  if(androidx.compose.runtime.c.N()) {
                     androidx.compose.runtime.c.V();
                  }
               } else {
                  $composer.n();
               }

            }

            @Override
            public Object invoke(Object o, Object o1) {
               // Bridges the erased Function2 call to the typed overload, unboxing the Integer
               // flags and returning UnitValue.INSTANCE as the result.
               invoke((Composer) o, ((Number) o1).intValue());
               return UnitValue.INSTANCE;
            }
         }, $composer2, 54), $composer2, 48);
         if(androidx.compose.runtime.c.N()) {
            androidx.compose.runtime.c.V();
         }
      } else {
         $composer2.n();
      }

      // Lets the runtime call this item again when its scope recomposes
      ScopeUpdateScope scope = $composer2.C();
      if(scope != null) {
         // The callback forwards the caller's original $changed, not $dirty, so the per-argument
         // bits are worked out again on the rerun.
         scope.a((restartComposer, restartFlags) -> restartSkippableItem(itemContentFactory, saveableStateHolder, index, key, $changed, restartComposer, (int) restartFlags));
      }

   }

   public static final UnitValue restartSkippableItem(LazyLayoutItemProvider itemContentFactory, Object saveableStateHolder, int index, Object key, int $changed, Composer $composer, int restartFlags) {
      // Sets bit 0 of the original flags before passing them through ComposeChangedFlags.update.
      SkippableItem(itemContentFactory, saveableStateHolder, index, key, $composer, ComposeChangedFlags.update($changed | 1));
      return UnitValue.INSTANCE;
   }

   /**
    * Forwards every argument and the flags unchanged.
    */
   public static final void callSkippableItem(LazyLayoutItemProvider itemContentFactory, Object saveableStateHolder, int index, Object key, Composer $composer, int $changed) {
      SkippableItem(itemContentFactory, saveableStateHolder, index, key, $composer, $changed);
   }
}
