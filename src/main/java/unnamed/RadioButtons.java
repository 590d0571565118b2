/*
 * Draws a circular selectable control in Compose and redraws it as its arguments change.
 * radioButton packs three bits per parameter into dirty from changed, defaults and the composer's
 * answers. It runs the body unless the first argument it passes to f is false. The body fills in
 * defaults, animates the dot radius, resolves the color, builds the modifier chain and draws
 * through a cached block that calls drawRadio. Afterwards it gives the scope a lambda that calls
 * restartRadioButton with the resolved values and bit 0 of changed set.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.drawscope.Stroke;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Material 3 radio button: a ring drawn with a stroke and an animated dot that grows when selected.
 */
public abstract class RadioButtons {
    // Padding around the radio button
    public static final float RadioButtonPadding;

    // Diameter of the dot shown when selected
    public static final float RadioButtonOuterCircleSize;

    // Width of the stroke used to draw the ring
    public static final float RadioButtonStrokeWidth;

    static {
        float two = 2;
        RadioButtonPadding = Dimension.of(two);
        RadioButtonOuterCircleSize = Dimension.of(12);
        RadioButtonStrokeWidth = Dimension.of(two);
    }

    public static final void radioButton(boolean selected, Function0 onClick, Modifier modifier, boolean enabled,
            RadioColors colors, MutableInteractionSource interactionSource, Composer composer, int changed,
            int defaults) {
        // dirty holds one slot per parameter: selected at 0x6, onClick 0x30, modifier 0x180,
        // enabled 0xc00, colors 0x6000 and interactionSource 0x30000. Bit 0 carries the flag that
        // restartRadioButton sets.
        int dirty = changed;
        Composer restartComposer = composer.A(408580840);
        // A defaulted parameter fills its slot with both check bits, as 6 does here. An argument
        // not already marked in changed gets 4 or 2 from the composer's answer. One already marked
        // is copied from changed as is.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.v(selected) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= restartComposer.P(onClick) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier resolvedModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            resolvedModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            resolvedModifier = modifier;
            dirty |= restartComposer.s(modifier) ? 256 : 128;
        } else {
            resolvedModifier = modifier;
        }
        int enabledDefault = defaults & 8;
        if (enabledDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.v(enabled) ? 2048 : 1024;
        }
        RadioColors resolvedColors;
        // Unlike the other defaulted slots, the colors slot gets 8192 when colors is defaulted.
        // The slot is cleared again with ~0xe000 once the default colors are fetched or a restart
        // skips them.
        if ((changed & 0x6000) == 0) {
            int colorsBits;
            if ((defaults & 0x10) == 0) {
                resolvedColors = colors;
                if (restartComposer.s(colors)) {
                    colorsBits = 16384;
                } else {
                    colorsBits = 8192;
                }
            } else {
                resolvedColors = colors;
                colorsBits = 8192;
            }
            dirty |= colorsBits;
        } else {
            resolvedColors = colors;
        }
        int sourceDefault = defaults & 0x20;
        if (sourceDefault != 0) {
            dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            dirty |= restartComposer.s(interactionSource) ? 131072 : 65536;
        }
        MutableInteractionSource resolvedSource;
        // 74898 is 2+16+128+1024+8192+65536, the low value in every slot with bit 0 clear. Only
        // when dirty shows exactly that pattern under the 0x12493 mask is f given false.
        if (restartComposer.f((0x12493 & dirty) != 74898, dirty & 1)) {
            restartComposer.Q();
            // With bit 0 of changed set and o() false, the arguments are the ones
            // restartRadioButton passed back, which were already resolved, so no defaults are
            // filled in.
            if ((changed & 1) != 0 && !restartComposer.o()) {
                restartComposer.n();
                resolvedSource = interactionSource;
                dirty = (defaults & 0x10) != 0 ? dirty & ~0xe000 : dirty;
            } else {
                // The values resolved here are the ones the restart lambda captures.
                if (modifierDefault != 0) {
                    resolvedModifier = Modifier.Companion;
                }
                if (enabledDefault != 0) {
                    enabled = true;
                }
                if ((defaults & 0x10) != 0) {
                    resolvedColors = RadioColorDefaults.INSTANCE.colors(restartComposer, 6);
                    dirty &= ~0xe000;
                }
                if (sourceDefault != 0) {
                    resolvedSource = null;
                } else {
                    resolvedSource = interactionSource;
                }
            }
            restartComposer.I();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(408580840, dirty, -1,
                        "androidx.compose.material3.RadioButton (RadioButton.kt:80)");
            }
            // Radius of the inner dot, animated between zero and half the dot diameter
            State dotRadius = DpAnimations.animateAsState(
                    selected ? Dimension.of(RadioButtonOuterCircleSize / 2) : Dimension.of(0),
                    MotionSchemes.spec(MotionSchemeKey.FastSpatial, restartComposer, 6), null, null,
                    restartComposer, 0, 12);
            // The mask passed to radioColor moves enabled to slot 0, selected to slot 1 and colors
            // to slot 2. For example, selected's bits 1-2 shifted left by 3 land on bits 4-5, and
            // colors' bits 13-15 shifted right by 6 land on bits 7-9.
            State radioColor = resolvedColors.radioColor(enabled, selected, restartComposer,
                    dirty >> 6 & 0x380 | (dirty >> 9 & 0xe | dirty << 3 & 0x70));
            Modifier selectableModifier;
            // Without onClick the button gets neither the minimum interactive size nor the
            // selectable modifier.
            if (onClick != null) {
                Modifier.Companion companion = Modifier.Companion;
                int radioRole = AccessibilityRole.Companion.radioButton();
                selectableModifier = androidx.compose.foundation.selection.a_2.a(companion, selected, resolvedSource,
                        Ripples.rippleWithDefaults(false, Dimension.of(RadioTokens.INSTANCE.stateLayerSize() / 2),
                                0L, 4, null),
                        enabled, AccessibilityRole.box(radioRole), onClick);
            } else {
                selectableModifier = Modifier.Companion;
            }
            // The caller's modifier comes first, then the interactive-size and selectable
            // modifiers, then RadioButtonPadding and the icon size from RadioTokens.
            Modifier canvasModifier = androidx.compose.foundation.layout.o.m(
                    androidx.compose.foundation.layout.k.n(androidx.compose.foundation.layout.o.C(
                            resolvedModifier.then(onClick != null
                                    ? InteractiveSizes.minimumInteractiveSize(Modifier.Companion)
                                    : Modifier.Companion).then(selectableModifier),
                            Alignment.Companion.e(), false, 2, null), RadioButtonPadding),
                    RadioTokens.INSTANCE.iconSize());
            // A new draw lambda is built when invalid is true or N returns the same object as
            // Composer.Companion.a(). It must be rebuilt when either State object changes, because
            // the old lambda captured the previous objects.
            boolean invalid = restartComposer.s(radioColor) | restartComposer.s(dotRadius);
            Object drawBlock = restartComposer.N();
            if (invalid || drawBlock == Composer.Companion.a()) {
                drawBlock = (Function1<DrawScope, Unit>) drawScope -> drawRadio(radioColor, dotRadius,
                        drawScope);
                restartComposer.G(drawBlock);
            }
            Canvases.canvas(canvasModifier, (Function1) drawBlock, restartComposer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipped path: the body does not run, and the passed values go to the restart lambda
            // as they are.
            restartComposer.n();
            resolvedSource = interactionSource;
        }
        ScopeUpdateScope scope = restartComposer.C();
        if (scope != null) {
            // Final copies are needed because a Java lambda may only capture effectively final
            // variables, and resolvedModifier, enabled, resolvedColors and resolvedSource are
            // assigned more than once above.
            Modifier finalModifier = resolvedModifier;
            boolean finalEnabled = enabled;
            RadioColors finalColors = resolvedColors;
            MutableInteractionSource finalSource = resolvedSource;
            scope.updateScope((nextComposer, changedFlags) -> restartRadioButton(selected, onClick, finalModifier,
                    finalEnabled, finalColors, finalSource, changed, defaults, nextComposer, (int) changedFlags));
        }
    }

    /**
     * Draws the ring and, when its radius is above zero, the inner dot.
     */
    public static final Unit drawRadio(State radioColor, State dotRadius, DrawScope scope) {
        float strokeWidthPx = scope.b2(RadioButtonStrokeWidth);
        long color = ((ColorValues) radioColor.getValue()).packedValue();
        float iconSize = RadioTokens.INSTANCE.iconSize();
        float two = 2;
        float outerRadiusPx = scope.b2(Dimension.of(iconSize / two));
        // The ring radius is outerRadiusPx minus half the stroke, so the stroke stays inside the
        // icon. Example: with outerRadiusPx 24 and strokeWidthPx 4, the centre line sits at 22,
        // and the stroke spans 20 to 24.
        float halfStroke = strokeWidthPx / two;
        DrawScope.f2(scope, color, outerRadiusPx - halfStroke, 0L, 0.0F,
                new Stroke(strokeWidthPx, 0.0F, 0, 0, null, 30, null), null, 0, 108, null);
        // The dot is drawn only while the animated radius is above zero, and half the stroke is
        // subtracted from its radius too. Once the deselect animation reaches zero, only the ring
        // is drawn.
        if (Dimension.compare(((Dimension) dotRadius.getValue()).value(), Dimension.of(0)) > 0) {
            DrawScope.f2(scope, ((ColorValues) radioColor.getValue()).packedValue(),
                    scope.b2(((Dimension) dotRadius.getValue()).value()) - halfStroke, 0L, 0.0F,
                    FillStyle.INSTANCE, null, 0, 108, null);
        }
        return Unit.INSTANCE;
    }

    /**
     * Called by the restart lambda. It re-enters radioButton with the given composer and with
     * changed, bit 0 set, passed through ChangedFlags.update. It returns Unit.INSTANCE as the
     * Kotlin function type requires.
     */
    public static final Unit restartRadioButton(boolean selected, Function0 onClick, Modifier modifier,
            boolean enabled, RadioColors colors, MutableInteractionSource interactionSource, int changed,
            int defaults, Composer composer, int force) {
        radioButton(selected, onClick, modifier, enabled, colors, interactionSource, composer,
                ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
