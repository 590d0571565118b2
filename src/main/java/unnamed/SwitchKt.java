/*
 * Composable switch wrapper. switchComponent reads the $changed and $default bit sets to decide
 * which of its seven parameters need a composer check, resolves defaults for modifier, size,
 * enabled, thumb content and colors, and runs switchContent inside NineTheme. switchContent draws
 * the material3 switch with the modifier sized to the resolved size. switchUpdate is the restart
 * lambda registered on the composer scope; it calls switchComponent again with bit 0 of $changed
 * set.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import au.com.obvelix.pubapps.compose.theme.NineTheme;
import au.com.obvelix.pubapps.compose.theme.NineThemeKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class SwitchKt {
   public static final void switchComponent(boolean isChecked, Function1 onCheckedChange, Modifier modifier, long size, boolean enabled, Function2 thumbContent, seg colors, Composer $composer, int $changed, int $default) {
      int $dirty = $changed;
      ny7.i(onCheckedChange, "onCheckedChange");
      Composer composer = $composer.A(1817866376);
      // Each parameter owns a three-bit slot above bit 0, with masks 6, 48, 384, 3072, 24576,
      // 196608 and 1572864. When the caller left a slot at zero, a composer check fills it with
      // the higher value if it returns true and the lower otherwise; for isChecked that is 4 or 2.
      if (($changed & 6) == 0) {
         $dirty = (composer.v(isChecked) ? 4 : 2) | $changed;
      }

      if (($changed & 48) == 0) {
         $dirty |= composer.P(onCheckedChange) ? 32 : 16;
      }

      int modifierDefault = $default & 4;
      Modifier currentModifier = modifier;
      // A defaulted modifier, enabled or thumbContent sets both checked bits of its slot, here 384
      // = 256 | 128.
      if (modifierDefault != 0) {
         $dirty |= 384;
      } else if (($changed & 384) == 0) {
         $dirty |= composer.s(modifier) ? 256 : 128;
      }

      if (($changed & 3072) == 0) {
         // Size and colors instead get the lower value, 1024 or 524288, whenever their default bit
         // is set, without asking the composer.
         $dirty |= (($default & 8) == 0 && composer.y(size)) ? 2048 : 1024;
      }

      int enabledDefault = $default & 16;
      if (enabledDefault != 0) {
         $dirty |= 24576;
      } else if (($changed & 24576) == 0) {
         $dirty |= composer.v(enabled) ? 16384 : 8192;
      }

      int thumbContentDefault = $default & 32;
      Function2 currentThumbContent = thumbContent;
      if (thumbContentDefault != 0) {
         $dirty |= 196608;
      } else if (($changed & 196608) == 0) {
         $dirty |= composer.P(thumbContent) ? 131072 : 65536;
      }

      seg currentColors = colors;
      if (($changed & 1572864) == 0) {
         $dirty |= (($default & 64) == 0 && composer.s(colors)) ? 1048576 : 524288;
      }

      // 599187 is the lower bit of all seven slots plus bit 0, and 599186 is the same without bit
      // 0. The first argument is therefore false only when every slot holds its lower bit and bit
      // 0 is clear; composer.f decides from it and bit 0.
      if (composer.f(($dirty & 599187) != 599186, $dirty & 1)) {
         composer.Q();
         // With bit 0 of $changed set and composer.o false, defaults are not recomputed: the
         // passed values are used as given, and only the size and colors slots are cleared.
         if (($changed & 1) != 0 && !composer.o()) {
            composer.n();
            if (($default & 8) != 0) {
               // -7169 is the complement of 7168 = 1024 | 2048 | 4096, clearing all three size
               // bits; -3670017 likewise clears the three colors bits.
               $dirty &= -7169;
            }

            if (($default & 64) != 0) {
               $dirty &= -3670017;
            }
         } else {
            if (modifierDefault != 0) {
               currentModifier = Modifier.F;
            }

            if (($default & 8) != 0) {
               // The default size comes from yn4.a over the switch_default_width and
               // switch_default_height dimensions, each resolved through wsc.a.
               size = yn4.a(wsc.a(Dimens.switch_default_width, composer, 0),
                     wsc.a(Dimens.switch_default_height, composer, 0));
               $dirty &= -7169;
            }

            if (enabledDefault != 0) {
               enabled = true;
            }

            if (thumbContentDefault != 0) {
               currentThumbContent = null;
            }

            if (($default & 64) != 0) {
               NineColors nineColors = NineTheme.INSTANCE.getColors(composer, NineTheme.$stable);
               // The default colors pass the NineTheme thumb color twice, along with the checked
               // and unchecked track colors; every other color argument is 0L.
               currentColors = teg.a.b(nineColors.getThumbColor(), nineColors.getCheckedTrackColor(), 0L, 0L,
                     nineColors.getThumbColor(), nineColors.getUncheckedTrackColor(), 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                     0L, 0L, composer, 0, teg.c_3 << 18, 65484);
               $dirty &= -3670017;
            }
         }

         composer.I();
         if (androidx.compose.runtime.c.N()) {
            androidx.compose.runtime.c.W(1817866376, $dirty, -1, "au.com.obvelix.pubapps.compose.components.Switch (Switch.kt:41)");
         }

         // These copies are needed because size and enabled are reassigned above, and a Java
         // lambda may capture only effectively final variables.
         Modifier contentModifier = currentModifier;
         long contentSize = size;
         Function2 contentThumbContent = currentThumbContent;
         boolean contentEnabled = enabled;
         seg contentColors = currentColors;
         Function2 content = (innerComposer, innerChanged) -> switchContent(contentModifier, contentSize, isChecked,
               onCheckedChange, contentThumbContent, contentEnabled, contentColors, (Composer) innerComposer,
               (int) innerChanged);
         NineThemeKt.NineTheme(false, null, null, null, bi2.e(1182219776, true, content, composer, 54), composer, 24576, 15);
         if (androidx.compose.runtime.c.N()) {
            androidx.compose.runtime.c.V();
         }
      } else {
         composer.n();
      }

      // composer.C may return null, and then no restart lambda is registered. Otherwise the lambda
      // captures the resolved values but the caller's original $changed and $default.
      ScopeUpdateScope scope = composer.C();
      if (scope != null) {
         Modifier updateModifier = currentModifier;
         long updateSize = size;
         boolean updateEnabled = enabled;
         Function2 updateThumbContent = currentThumbContent;
         seg updateColors = currentColors;
         scope.a((updateComposer, updateChanged) -> switchUpdate(isChecked, onCheckedChange, updateModifier, updateSize,
               updateEnabled, updateThumbContent, updateColors, $changed, $default, (Composer) updateComposer,
               (int) updateChanged));
      }
   }

   public static final oqh switchContent(Modifier modifier, long $size, boolean $checked, Function1 $onCheckedChange, Function2 $thumbContent, boolean $enabled, seg $colors, Composer $composer, int $changed) {
      if ($composer.f(($changed & 3) != 2, $changed & 1)) {
         if (androidx.compose.runtime.c.N()) {
            androidx.compose.runtime.c.W(1182219776, $changed, -1, "au.com.obvelix.pubapps.compose.components.Switch.<anonymous> (Switch.kt:43)");
         }

         androidx.compose.material3.b.c($checked, $onCheckedChange, androidx.compose.foundation.layout.o.s(modifier, $size), $thumbContent, $enabled, $colors, null, $composer, 0, 64);
         if (androidx.compose.runtime.c.N()) {
            androidx.compose.runtime.c.V();
         }
      } else {
         $composer.n();
      }

      return oqh.a;
   }

   public static final oqh switchUpdate(boolean $checked, Function1 $onCheckedChange, Modifier $modifier, long $size, boolean $enabled, Function2 $thumbContent, seg $colors, int $$changed, int $$default, Composer $composer, int $force) {
      // $force is ignored; bit 0 is always ORed into the forwarded $changed before qrd.a.
      switchComponent($checked, $onCheckedChange, $modifier, $size, $enabled, $thumbContent, $colors, $composer, qrd.a($$changed | 1), $$default);
      return oqh.a;
   }
}
