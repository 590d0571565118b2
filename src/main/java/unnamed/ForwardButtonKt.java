/*
 * Draws a Jetpack Compose forward icon button whose click calls ForwardCallback.forward.
 * ForwardButtonContent records in a bit mask which of its four parameters changed, fills in
 * defaults for an omitted modifier, tint or image, and remembers one click action per callback. It
 * then hands everything to RewindIconButton.iconButton and registers a ForwardButtonRestart built
 * from the same values with the scope returned by C(). ForwardButton and ForwardButtonImpl
 * re-enter it with bit 1 of changed set.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import au.com.obvelix.pubapps.mediaplayer.callback.ForwardCallback;

import kotlin.jvm.functions.Function0;

public abstract class ForwardButtonKt {
    public static Unit ForwardButton(ForwardCallback callback, Modifier modifier, long tint, int imageResource, int changed, int defaults, Composer composer, int restartFlags) {
        return ForwardButtonImpl(callback, modifier, tint, imageResource, changed, defaults, composer, restartFlags);
    }

    public static Unit forwardClick(ForwardCallback callback) {
        return onForward(callback);
    }

    public static final void ForwardButtonContent(ForwardCallback callback, Modifier modifier, long tint, int imageResource, Composer composer, int changed, int defaults) {
        Intrinsics.i(callback, "callback");
        Composer restartComposer = composer.A(1055826071);
        int dirty;
        // Each parameter owns three bits of changed and dirty: callback has 2/4 (with bit 8),
        // modifier 16/32, tint 128/256 and imageResource 1024/2048. The 4-style value marks a
        // change, the 2-style value no change, and an empty slot is worked out here.
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? restartComposer.s(callback) : restartComposer.P(callback)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Bits 2, 4 and 8 of defaults flag an omitted modifier, tint and imageResource. An omitted
        // modifier or tint gets both of its bits (48, 384) instead of being compared.
        int modifierDefault = defaults & 2;
        Modifier effectiveModifier = modifier;
        if (modifierDefault != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= restartComposer.s(modifier) ? 32 : 16;
        }
        int tintDefault = defaults & 4;
        if (tintDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= restartComposer.y(tint) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= ((defaults & 8) == 0 && restartComposer.x(imageResource)) ? 2048 : 1024;
        }
        // 1170 is 2+16+128+1024, the unchanged value in all four slots, and 1171 adds bit 1. So
        // the first argument is true unless every parameter is unchanged and bit 1 is clear.
        if (restartComposer.f((dirty & 1171) != 1170, dirty & 1)) {
            restartComposer.Q();
            if ((changed & 1) != 0 && !restartComposer.o()) {
                restartComposer.n();
                if ((defaults & 8) != 0) {
                    // -7169 is ~7168, which clears the whole imageResource slot (1024|2048|4096)
                    // because the value was not compared.
                    dirty &= -7169;
                }
            } else {
                if (modifierDefault != 0) {
                    effectiveModifier = Modifier.F;
                }
                if (tintDefault != 0) {
                    tint = ColorValues.Companion.defaultTint();
                }
                if ((defaults & 8) != 0) {
                    imageResource = MediaDrawables.media_ic_forward;
                    dirty &= -7169;
                }
            }
            restartComposer.I();
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.W(1055826071, dirty, -1, "au.com.obvelix.pubapps.mediaplayer.ui.component.ForwardButton (ForwardButton.kt:26)");
            }
            String text = StringResolver.stringResource(MediaStrings.media_forward, restartComposer, 0);
            // The click action is rebuilt when the callback slot reads 4, or when bit 8 is set and
            // P(callback) returns true.
            boolean invalid = (dirty & 14) == 4 || ((dirty & 8) != 0 && restartComposer.P(callback));
            Object onClick = restartComposer.N();
            if (invalid || onClick == Composer.a.a()) {
                onClick = new ForwardClickAction(callback);
                restartComposer.G(onClick);
            }
            // The shifts move the slots to the callee's parameter positions. imageResource bits
            // 1024/2048 become 2/4 for the first argument, modifier bits stay at 16/32, and tint
            // bits 128/256 become 1024/2048 for the fourth argument.
            RewindIconButton.iconButton(imageResource, effectiveModifier, null, tint, 0.0f, text, (Function0) onClick, restartComposer, ((dirty >> 9) & 14) | (dirty & 112) | ((dirty << 3) & 7168), 20);
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.V();
            }
        } else {
            restartComposer.n();
        }
        ScopeUpdateScope scope = restartComposer.C();
        if (scope != null) {
            // The closure carries the resolved modifier, tint and image together with the original
            // changed and defaults masks.
            scope.a(new ForwardButtonRestart(callback, effectiveModifier, tint, imageResource, changed, defaults));
        }
    }

    public static final Unit onForward(ForwardCallback callback) {
        callback.forward();
        return Unit.INSTANCE;
    }

    public static final Unit ForwardButtonImpl(ForwardCallback callback, Modifier modifier, long tint, int imageResource, int changed, int defaults, Composer composer, int restartFlags) {
        // Setting bit 1 makes the dirty check at the body's start pass even when every slot reads
        // unchanged.
        ForwardButtonContent(callback, modifier, tint, imageResource, composer, ComposeChangedFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
