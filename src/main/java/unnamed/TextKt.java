/*
 * Composable that emits a text node into a Glance tree, setting its text, modifier, style and
 * maxLines. The caller's changed bits and defaultFlags are folded into i, which decides whether
 * the body can be skipped and which defaults to fill in. When the body runs, a TextNode is created
 * through CreateTextNodeFunction or reused, and each value is pushed through its Set*Function
 * updater. RestartText is then registered with the resolved arguments so the call can be rerun.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.glance.GlanceModifier;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class TextKt {
   public static final void Text(String text, GlanceModifier modifier, TextStyle style, int maxLines, Composer $composer, int changed, int defaultFlags) {
      int i;
      TextStyle _style;
      int _maxLines;
      // The same key, -192911377, is passed to traceEventStart below.
      $composer = $composer.A(-192911377);
      // Bitmask of which parameters changed or use their default value
      if((defaultFlags & 1) != 0) {
         // A defaulted text sets both bits of its slot (2 and 4, value 6); otherwise, when the
         // caller left the slot at 0, the check fills in 4 or 2.
         i = changed | 6;
         _style = style;
         _maxLines = maxLines;
      }
      else if((changed & 6) == 0) {
         i = ($composer.s(text) ? 4 : 2) | changed;
         _style = style;
         _maxLines = maxLines;
      }
      else {
         i = changed;
         _style = style;
         _maxLines = maxLines;
      }
      // A defaulted modifier sets both of its slot bits, 16 and 32.
      if((defaultFlags & 2) != 0) {
         i |= 48;
      }
      else if((changed & 48) == 0) {
         i |= $composer.s(modifier) ? 32 : 16;
      }
      if((changed & 384) == 0) {
         // When style is defaulted (defaultFlags bit 4), the && stops before s is called and the
         // slot always gets 128.
         i |= (defaultFlags & 4) == 0 && $composer.s(_style) ? 256 : 128;
      }
      // A defaulted maxLines sets both of its slot bits, 1024 and 2048.
      if((defaultFlags & 8) != 0) {
         i |= 3072;
      }
      else if((changed & 3072) == 0) {
         i |= $composer.x(_maxLines) ? 2048 : 1024;
      }
      // Mask 1171 is bit 1 plus the low bit of each slot (2 + 16 + 128 + 1024); the result is 1170
      // only when bit 1 is clear and every slot holds its low value, e.g. i = 2 | 16 | 128 | 1024.
      if((i & 1171) == 1170 && $composer.b()) {
         $composer.n();
      }
      else {
         $composer.Q();
         // RestartText passes changed with bit 1 set; in that case the defaults below are not
         // recomputed, since the arguments it carries were already resolved.
         if((changed & 1) != 0 && !$composer.o()) {
            $composer.n();
            if((defaultFlags & 4) != 0) {
               // 0xFFFFFC7F clears bits 128, 256 and 512, the style slot, when style is defaulted.
               i &= 0xFFFFFC7F;
            }
         }
         else {
            if((defaultFlags & 2) != 0) {
               // GlanceModifier.Companion is the empty modifier, so a defaulted modifier adds
               // nothing.
               modifier = GlanceModifier.Companion;
            }
            if((defaultFlags & 4) != 0) {
               _style = TextStyleDefaults.INSTANCE.getDefaultStyle();
               i &= 0xFFFFFC7F;
            }
            if((defaultFlags & 8) != 0) {
               // The default maxLines is Integer.MAX_VALUE.
               _maxLines = Integer.MAX_VALUE;
            }
         }
         $composer.I();
         if(androidx.compose.runtime.ComposerKt.N()) {
            androidx.compose.runtime.ComposerKt.traceEventStart(-192911377, i, -1, "androidx.glance.text.Text (Text.kt:43)");
         }
         CreateTextNodeFunction factory = CreateTextNodeFunction.INSTANCE;
         $composer.M(-1115894518);
         $composer.M(1886828752);
         // If B() does not yield a NodeApplier, ComposeNodes.invalidApplier is called before the
         // node is emitted.
         if(!($composer.B() instanceof NodeApplier)) {
            ComposeNodes.invalidApplier();
         }
         $composer.E();
         // When z() is true a new TextNode is built through NodeFactory wrapping the shared
         // factory; otherwise h() is called and no node is built here.
         if($composer.z()) {
            $composer.S(new NodeFactory(factory));
         }
         else {
            $composer.h();
         }
         Composer nodeComposer = NodeUpdater.of($composer);
         NodeUpdater.set(nodeComposer, text, SetTextFunction.INSTANCE);
         NodeUpdater.set(nodeComposer, modifier, SetModifierFunction.INSTANCE);
         NodeUpdater.set(nodeComposer, _style, SetStyleFunction.INSTANCE);
         SetMaxLinesFunction setMaxLines = SetMaxLinesFunction.INSTANCE;
         // maxLines, an int, uses this inline check instead of NodeUpdater.set;
         // Intrinsics.areEqual compares it by value after boxing, and SetMaxLinesFunction is the
         // updater applied when the check passes.
         if(nodeComposer.z() || !Intrinsics.areEqual(nodeComposer.N(), _maxLines)) {
            nodeComposer.G(_maxLines);
            nodeComposer.d(_maxLines, setMaxLines);
         }
         $composer.j();
         $composer.W();
         $composer.W();
         if(androidx.compose.runtime.ComposerKt.N()) {
            androidx.compose.runtime.ComposerKt.V();
         }
      }
      // The restart lambda captures these resolved values, so a rerun sees defaults already
      // applied, such as maxLines Integer.MAX_VALUE instead of the caller's placeholder.
      GlanceModifier glanceModifier = modifier;
      TextStyle textStyle = _style;
      int maxLines2 = _maxLines;
      ScopeUpdateScope scope = $composer.C();
      // When no scope is returned, no restart lambda is registered.
      if(scope != null) {
         scope.updateScope(new RestartText(text, glanceModifier, textStyle, maxLines2, changed, defaultFlags));
      }
   }

   /**
    * Restart lambda that reruns Text with the captured resolved arguments and the original change
    * and default flags.
    */
   static final class RestartText extends Lambda implements Function2 {
      final String text;

      final GlanceModifier modifier;

      final TextStyle style;

      final int maxLines;

      final int changed;

      final int defaultFlags;

      public RestartText(String $text, GlanceModifier $modifier, TextStyle $style, int $maxLines, int $changed, int $defaultFlags) {
         super(2);
         this.text = $text;
         this.modifier = $modifier;
         this.style = $style;
         this.maxLines = $maxLines;
         this.changed = $changed;
         this.defaultFlags = $defaultFlags;
      }

      public final void invoke(Composer $composer, int it) {
         // ORing in 1 marks this as a restart, so Text takes the branch that keeps the captured
         // values instead of recomputing defaults; defaultFlags passes through unchanged.
         Text(this.text, this.modifier, this.style, this.maxLines, $composer, this.changed | 1, this.defaultFlags);
      }

      @Override
      public Object invoke(Object composer, Object flags) {
         // Untyped entry point: casts the composer, unboxes the second argument and returns Unit.
         invoke((Composer) composer, ((Number) flags).intValue());
         return Unit.INSTANCE;
      }
   }
}
