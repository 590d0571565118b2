/*
 * A composable rewind button. It resolves the rewind label, remembers a click lambda that calls
 * the callback's rewind, and renders RewindIconButton with the icon, modifier and tint. The body
 * follows Compose's calling convention: $changed and $default are folded into $dirty to decide
 * whether the call can be skipped, and omitted arguments get their defaults. A restart lambda
 * calls RewindButton again with the last arguments when its scope recomposes.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import au.com.obvelix.pubapps.mediaplayer.callback.RewindCallback;

import kotlin.jvm.functions.Function0;

public abstract class RewindButtonKt {
   public static final void RewindButton(RewindCallback callback, Modifier modifier, long tint, int iconResource, Composer $composer, int $changed, int $default) {
      // Compose change-tracking bits, one group per parameter
      int $dirty = $changed;
      Intrinsics.i(callback, "callback");
      Composer $composer2 = $composer.A(421482709);
      if (($changed & 6) == 0) {
         $dirty = ((($changed & 8) == 0 ? $composer2.s(callback) : $composer2.P(callback)) ? 4 : 2) | $changed;
      }

      // Bit 2 of $default means modifier was omitted. Its dirty group is then forced to 48, and
      // Modifier.F is substituted in the defaults branch below.
      int modifierDefault = $default & 2;
      Modifier modifier2;
      if (modifierDefault != 0) {
         $dirty |= 48;
         modifier2 = modifier;
      } else if (($changed & 48) == 0) {
         modifier2 = modifier;
         $dirty |= $composer2.s(modifier) ? 32 : 16;
      } else {
         modifier2 = modifier;
      }

      // Bit 4 of $default means tint was omitted, in which case the default tint is filled in
      // below.
      int tintDefault = $default & 4;
      if (tintDefault != 0) {
         $dirty |= 384;
      } else if (($changed & 384) == 0) {
         $dirty |= $composer2.y(tint) ? 256 : 128;
      }

      if (($changed & 3072) == 0) {
         int iconDirty;
         // The icon counts as changed (2048) only when it was supplied and x(iconResource) returns
         // true. An omitted icon gets 1024 until the default is applied.
         if (($default & 8) == 0 && $composer2.x(iconResource)) {
            iconDirty = 2048;
         } else {
            iconDirty = 1024;
         }

         $dirty |= iconDirty;
      }

      // Example: when callback, modifier, tint and icon each read as unchanged, $dirty & 1171 is
      // 2|16|128|1024 = 1170, so the first argument is false and the body may be skipped.
      if ($composer2.f(($dirty & 1171) != 1170, $dirty & 1)) {
         $composer2.Q();
         // When bit 0 of $changed is set and o() returns false, the defaults below are not
         // recomputed, and the values already passed in are used.
         if (($changed & 1) != 0 && !$composer2.o()) {
            $composer2.n();
            if (($default & 8) != 0) {
               $dirty &= -7169;
            }
         } else {
            modifier2 = modifierDefault != 0 ? Modifier.F : modifier2;

            if (tintDefault != 0) {
               tint = ColorValues.Companion.getDefaultTint();
            }

            if (($default & 8) != 0) {
               iconResource = MediaDrawables.media_ic_rewind;
               // -7169 is ~7168 and clears bits 10–12, the icon's dirty group, once the default
               // icon replaces an omitted one.
               $dirty &= -7169;
            }
         }

         $composer2.I();
         if (androidx.compose.runtime.c.N()) {
            androidx.compose.runtime.c.W(421482709, $dirty, -1, "au.com.obvelix.pubapps.mediaplayer.ui.component.RewindButton (RewindButton.kt:26)");
         }

         String contentDescription = StringResolver.resolve(MediaStrings.media_rewind, $composer2, 0);
         // The lambda is rebuilt when the callback group reads changed (4), or when bit 3 is set
         // and P(callback) returns true. Otherwise the remembered lambda from N() is reused.
         boolean invalid = ($dirty & 14) == 4 || ($dirty & 8) != 0 && $composer2.P(callback);
         Object onClick = $composer2.N();
         if (invalid || onClick == Composer.a.a()) {
            onClick = (Function0) () -> RewindButton$lambda$1(callback);
            $composer2.G(onClick);
         }

         // The flags are repacked for the child: the icon group moves from bits 10–12 to bits 1–3
         // for the first parameter, the modifier group stays at 112, and the tint group shifts
         // left by 3 into bits 10–12 for the fourth parameter.
         RewindIconButton.render(iconResource, modifier2, null, tint, 0.0F, contentDescription, (Function0) onClick, $composer2, $dirty >> 9 & 14 | $dirty & 112 | $dirty << 3 & 7168, 20);
         if (androidx.compose.runtime.c.N()) {
            androidx.compose.runtime.c.V();
         }
      } else {
         $composer2.n();
      }

      ScopeUpdateScope scope = $composer2.C();
      if (scope != null) {
         // These copies give the restart lambda effectively final values that include any defaults
         // applied above.
         Modifier modifier3 = modifier2;
         long tint2 = tint;
         int iconResource2 = iconResource;
         scope.updateScope((composer3, changed) -> RewindButton$lambda$2(callback, modifier3, tint2, iconResource2, $changed, $default, composer3, (int) changed));
      }
   }

   public static final Unit RewindButton$lambda$1(RewindCallback callback) {
      callback.rewind();
      return Unit.INSTANCE;
   }

   public static final Unit RewindButton$lambda$2(RewindCallback callback, Modifier modifier, long tint, int iconResource, int $changed, int $default, Composer $composer, int changed) {
      // $changed | 1 is passed through ChangedFlags.update before the same $default is reused for
      // the restarted call.
      RewindButton(callback, modifier, tint, iconResource, $composer, ChangedFlags.update($changed | 1), $default);
      return Unit.INSTANCE;
   }
}
