/*
 * Wraps composable content in the app theme. It resolves dark mode, colors, shapes and typography,
 * taking NineTheme defaults for any argument flagged in defaultsFlags. It keeps color, shape and
 * typography objects that are rebuilt only when their dirty slots signal a change, and it may
 * override the font scale from a string resource. These values are provided through the Nine
 * composition locals, and materialContent then converts colors and typography into Material types
 * and runs MaterialTheme around the caller's content. When C() returns a scope, updateNineTheme is
 * registered to call NineTheme again with the values resolved on this pass.
 */
package au.com.obvelix.pubapps.compose.theme;

import android.content.Context;

import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.c;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function2;

import unnamed.ComposableLambdas;
import unnamed.ComposeChangedFlags;
import unnamed.ComposeUtilsKt;
import unnamed.DensityFactory;
import unnamed.Failures;
import unnamed.NineColorScheme;
import unnamed.NineColorSchemeKt;
import unnamed.NineShapes;
import unnamed.NineShapesKt;
import unnamed.NineTypography;
import unnamed.NineTypographyKt;
import unnamed.Outcome;
import unnamed.ProvidedLocal;
import unnamed.StringExtensions;
import unnamed.ThemeDefaults;
import unnamed.ThemeStrings;
import unnamed.UiLocals;
import kotlin.Unit;

public abstract class NineThemeKt {

    public static final void NineTheme(boolean darkTheme, NineColorScheme colorScheme, NineShapes shapes,
            NineTypography typography, Function2<? super Composer, ? super Integer, Unit> content,
            Composer composer, int changed, int defaultsFlags) {
        // dirty starts from changed and gets one 3-bit slot per parameter: 0xe for darkTheme, 0x70
        // for colorScheme, 0x380 for shapes, 0x1c00 for typography and 0xe000 for content. Bit 0
        // is kept apart from the slots.
        int dirty = changed;
        Composer restartComposer = composer.A(-1529934761);
        // A slot is computed only when its low two bits in changed are zero. A parameter whose
        // default bit is set is marked with the low code without consulting the composer, so
        // defaultsFlags = 1 always yields 2 here.
        if ((changed & 6) == 0) {
            int flag;
            if ((defaultsFlags & 1) == 0 && restartComposer.v(darkTheme)) {
                flag = 4;
            } else {
                flag = 2;
            }
            dirty = flag | changed;
        }
        NineColorScheme colors;
        // colorScheme follows the same scheme: 32 when its default bit is clear and s(colorScheme)
        // is true, otherwise 16. Shapes and typography repeat it with 256/128 and 2048/1024.
        if ((changed & 0x30) == 0) {
            int flag;
            if ((defaultsFlags & 2) == 0) {
                colors = colorScheme;
                if (restartComposer.s(colorScheme)) {
                    flag = 32;
                } else {
                    flag = 16;
                }
            } else {
                colors = colorScheme;
                flag = 16;
            }
            dirty |= flag;
        } else {
            colors = colorScheme;
        }
        NineShapes themeShapes;
        if ((changed & 0x180) == 0) {
            int flag;
            if ((defaultsFlags & 4) == 0) {
                themeShapes = shapes;
                if (restartComposer.s(shapes)) {
                    flag = 256;
                } else {
                    flag = 128;
                }
            } else {
                themeShapes = shapes;
                flag = 128;
            }
            dirty |= flag;
        } else {
            themeShapes = shapes;
        }
        NineTypography themeTypography;
        if ((changed & 0xc00) == 0) {
            int flag;
            if ((defaultsFlags & 8) == 0) {
                themeTypography = typography;
                if (restartComposer.s(typography)) {
                    flag = 2048;
                } else {
                    flag = 1024;
                }
            } else {
                themeTypography = typography;
                flag = 1024;
            }
            dirty |= flag;
        } else {
            themeTypography = typography;
        }
        // content has no default bit, so its slot is 16384 or 8192 depending only on P(content).
        if ((changed & 0x6000) == 0) {
            dirty |= restartComposer.P(content) ? 16384 : 8192;
        }
        // The test is false only when every slot holds its low code (2, 16, 128, 1024 and 8192,
        // summing to 9362) and bit 0 is clear. In that case the whole body is skipped and only n()
        // runs before the restart scope is set.
        if (restartComposer.f((dirty & 0x2493) != 9362, dirty & 1)) {
            restartComposer.Q();
            // updateNineTheme always sets bit 1 of changed, and its lambda captured the values
            // resolved on the previous pass. So when o() is also false, the arguments are reused
            // and only the defaulted slots are cleared, with no defaults recomputed.
            if ((changed & 1) != 0 && !restartComposer.o()) {
                restartComposer.n();
                if ((defaultsFlags & 1) != 0) {
                    dirty &= ~0xe;
                }
                if ((defaultsFlags & 2) != 0) {
                    dirty &= ~0x70;
                }
                if ((defaultsFlags & 4) != 0) {
                    dirty &= ~0x380;
                }
                if ((defaultsFlags & 8) != 0) {
                    dirty &= ~0x1c00;
                }
            } else {
                // darkTheme must be resolved first, because the default color scheme below is
                // chosen from it and receives its slot bits (dirty & 0xe).
                if ((defaultsFlags & 1) != 0) {
                    darkTheme = ThemeDefaults.isSystemInDarkTheme(restartComposer, 0);
                    dirty &= ~0xe;
                }
                if ((defaultsFlags & 2) != 0) {
                    colors = NineTheme.INSTANCE.getDefaults().colorScheme(darkTheme, restartComposer, dirty & 0xe);
                    dirty &= ~0x70;
                }
                if ((defaultsFlags & 4) != 0) {
                    themeShapes = NineTheme.INSTANCE.getDefaults().shapes(restartComposer, 0);
                    dirty &= ~0x380;
                }
                if ((defaultsFlags & 8) != 0) {
                    themeTypography = NineTheme.INSTANCE.getDefaults().typography(restartComposer, 0);
                    dirty &= ~0x1c00;
                }
            }
            restartComposer.I();
            if (c.N()) {
                c.W(-1529934761, dirty, -1, "au.com.obvelix.pubapps.compose.theme.NineTheme (NineTheme.kt:26)");
            }

            // Remembered copies are refreshed in place whenever the supplied colors change.
            boolean colorsChanged = ((dirty & 0x70) ^ 0x30) > 32 && restartComposer.s(colors) || (dirty & 0x30) == 32;
            Object rememberedColors = restartComposer.N();
            // The colors slot's low bits equal 0x20 exactly when s(colorScheme) returned true
            // earlier. Otherwise s(colors) is asked again only when bit 0x40 is set, as with slot
            // 0x40, where 0x40 ^ 0x30 = 112, which is above 32. What gets stored is the
            // copy$default result after update(colors), not the caller's object.
            if (colorsChanged || rememberedColors == Composer.a.a()) {
                NineColorScheme colorsCopy = NineColorScheme.copy$default(colors, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, null,
                        1073741823, null);
                rememberedColors = colorsCopy;
                colorsCopy.update(colors);
                restartComposer.G(rememberedColors);
            }
            final NineColorScheme themeColors = (NineColorScheme) rememberedColors;

            boolean shapesChanged = ((dirty & 0x380) ^ 0x180) > 256 && restartComposer.s(themeShapes)
                    || (dirty & 0x180) == 256;
            Object rememberedShapes = restartComposer.N();
            if (shapesChanged || rememberedShapes == Composer.a.a()) {
                // Unlike colors and typography, shapes are stored as the passed instance itself.
                // The slot test is the same, using 0x180 and 256.
                restartComposer.G(themeShapes);
                rememberedShapes = themeShapes;
            }
            final NineShapes currentShapes = (NineShapes) rememberedShapes;

            boolean typographyChanged = ((dirty & 0x1c00) ^ 0xc00) > 2048 && restartComposer.s(themeTypography)
                    || (dirty & 0xc00) == 2048;
            Object rememberedTypography = restartComposer.N();
            if (typographyChanged || rememberedTypography == Composer.a.a()) {
                // Typography follows the colors pattern: a copy$default result updated from
                // themeTypography is what gets stored and later provided.
                NineTypography typographyCopy = NineTypography.copy$default(themeTypography, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, 536870911, null);
                rememberedTypography = typographyCopy;
                typographyCopy.update(themeTypography);
                restartComposer.G(rememberedTypography);
            }
            final NineTypography currentTypography = (NineTypography) rememberedTypography;

            // A blank or unparsable dynamic_font_scale string means the density's own font scale is kept.
            restartComposer.t(-1388469496);
            Object fontScaleResult;
            // Any Throwable raised here, whether from reading the string or from Float.parseFloat,
            // is wrapped as a failure. A value of "1.25" gives 1.25f, while "abc" fails and ends
            // up as 0.
            try {
                String fontScaleText = ((Context) restartComposer.c(AndroidCompositionLocals_androidKt.g()))
                        .getString(ThemeStrings.dynamic_font_scale);
                if (StringExtensions.isBlank(fontScaleText)) {
                    fontScaleText = null;
                }
                fontScaleResult = Outcome.wrap(fontScaleText != null ? Float.valueOf(Float.parseFloat(fontScaleText)) : null);
            } catch (Throwable e) {
                fontScaleResult = Outcome.wrap(Failures.create(e));
            }
            restartComposer.q();
            // A failure, a blank string and a resource value of "0" all end as 0.0F, so zero is
            // the single no-override marker used below.
            Float parsedFontScale = (Float) (Outcome.exceptionOrNull(fontScaleResult) != null ? Float.valueOf(0.0F)
                    : fontScaleResult);
            float fontScale;
            if (parsedFontScale != null) {
                fontScale = parsedFontScale;
            } else {
                fontScale = 0.0F;
            }

            // The lambda captures the same theme objects that the locals provide, so MaterialTheme
            // and the Nine locals see identical instances.
            ComposableLambda themedContent = ComposableLambdas.remember(-430760433, true,
                    (Function2<Composer, Integer, Unit>) (innerComposer, innerChanged) -> materialContent(
                            themeColors, currentShapes, currentTypography, content, innerComposer, innerChanged),
                    restartComposer, 54);
            // Without an override, only the three Nine locals are provided. Otherwise a fourth
            // entry replaces the density local with one built from the current density's
            // getDensity() value and the parsed font scale.
            if (fontScale == 0.0F) {
                restartComposer.t(-92387956);
                ComposeUtilsKt.provideLocals(new ProvidedLocal[]{
                        NineColorSchemeKt.getLocalNineColorScheme().provides(themeColors),
                        NineShapesKt.getLocalNineShapes().provides(currentShapes),
                        NineTypographyKt.getLocalNineTypography().provides(currentTypography)},
                        themedContent, restartComposer, ProvidedLocal.STABLE | 0x30);
                restartComposer.q();
            } else {
                restartComposer.t(-92124332);
                ComposeUtilsKt.provideLocals(new ProvidedLocal[]{
                        NineColorSchemeKt.getLocalNineColorScheme().provides(themeColors),
                        NineShapesKt.getLocalNineShapes().provides(currentShapes),
                        NineTypographyKt.getLocalNineTypography().provides(currentTypography),
                        UiLocals.getLocalDensity().provides(DensityFactory.create(
                                ((Density) restartComposer.c(UiLocals.getLocalDensity())).getDensity(), fontScale))},
                        themedContent, restartComposer, ProvidedLocal.STABLE | 0x30);
                restartComposer.q();
            }
            if (c.N()) {
                c.V();
            }
        } else {
            restartComposer.n();
        }
        final NineShapes restartShapes = themeShapes;
        // The restart lambda receives the resolved darkTheme, colors, shapes and typography,
        // together with the original changed and defaultsFlags. The colors passed are the resolved
        // argument, not the stored copy.
        ScopeUpdateScope scope = restartComposer.C();
        if (scope != null) {
            final boolean restartDarkTheme = darkTheme;
            final NineColorScheme restartColors = colors;
            final NineTypography restartTypography = themeTypography;
            scope.updateScope((innerComposer, innerChanged) -> updateNineTheme(restartDarkTheme, restartColors,
                    restartShapes, restartTypography, content, changed, defaultsFlags, innerComposer, innerChanged));
        }
    }

    /**
     * Runs as themedContent's body inside the provided locals. It converts colors and typography
     * to Material forms, passes shapes through unchanged and calls MaterialTheme around content.
     * When the low two bits of changed equal 2, the body is skipped and only n() is called.
     */
    public static final Unit materialContent(NineColorScheme colors, NineShapes shapes,
            NineTypography typography, Function2<? super Composer, ? super Integer, Unit> content,
            Composer composer, int changed) {
        if (composer.f((changed & 3) != 2, changed & 1)) {
            if (c.N()) {
                c.W(-430760433, changed, -1, "au.com.obvelix.pubapps.compose.theme.NineTheme.<anonymous> (NineTheme.kt:44)");
            }
            MaterialThemeKt.MaterialTheme(NineColorSchemeKt.toMaterialColorScheme(colors), shapes,
                    NineTypographyKt.toMaterialTypography(typography), content, composer, 0, 0);
            if (c.N()) {
                c.V();
            }
        } else {
            composer.n();
        }
        return Unit.INSTANCE;
    }

    /**
     * Ignores updatedChanged and calls NineTheme with bit 1 forced into changed, passed through
     * updateChangedFlags, plus the same defaultsFlags. This steers NineTheme into the branch that
     * reuses the given arguments instead of recomputing defaults.
     */
    public static final Unit updateNineTheme(boolean darkTheme, NineColorScheme colorScheme, NineShapes shapes,
            NineTypography typography, Function2<? super Composer, ? super Integer, Unit> content, int changed,
            int defaultsFlags, Composer composer, int updatedChanged) {
        NineTheme(darkTheme, colorScheme, shapes, typography, content, composer,
                ComposeChangedFlags.updateChangedFlags(changed | 1), defaultsFlags);
        return Unit.INSTANCE;
    }
}
