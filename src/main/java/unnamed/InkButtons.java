/*
 * Draws themed buttons on the Compose runtime. inkSolidButton and inkOutlineOnDarkButton fix the
 * variant, remap their change-flag bits into the layout inkButtonWithDefaults expects, and
 * delegate to it. inkButtonWithDefaults resolves a defaulted modifier and style, picks container,
 * content and border colours from InkTheme by variant, and passes a label lambda for string
 * resource i to ButtonComposable.button. Change flags hold three bits per parameter slot starting
 * at bit 1, with bit 0 kept apart. Each composable ends by registering a restart lambda on the
 * scope from startedComposer.C(), and the private restart impls re-enter with bit 0 of changed
 * forced on.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

public abstract class InkButtons {

    /**
     * Public forwarder to inkButtonLabelContentImpl with the arguments unchanged.
     */
    public static Unit inkButtonLabelContent(int i, androidx.compose.ui.text.b0 b0Var, RowScope Button, Composer composer, int i2) {
        return inkButtonLabelContentImpl(i, b0Var, Button, composer, i2);
    }

    /**
     * Restart entry for inkSolidButton, forwarded as is to inkSolidButtonRestartImpl.
     */
    public static Unit inkSolidButtonRestart(Modifier modifier, int i, androidx.compose.ui.text.b0 textStyle, Function0 onClick,
            int changed, int defaults, Composer composer, int ignored) {
        return inkSolidButtonRestartImpl(modifier, i, textStyle, onClick, changed, defaults, composer, ignored);
    }

    /**
     * Restart entry for inkOutlineOnDarkButton, forwarded as is to
     * inkOutlineOnDarkButtonRestartImpl.
     */
    public static Unit inkOutlineOnDarkButtonRestart(Modifier modifier, int i, Function0 onClick, int changed, int defaults,
            Composer composer, int ignored) {
        return inkOutlineOnDarkButtonRestartImpl(modifier, i, onClick, changed, defaults, composer, ignored);
    }

    /**
     * Label body placed in the button's row: renders string resource i through
     * BasicTextHelper.text, passing b0Var along.
     */
    private static final Unit inkButtonLabelContentImpl(int i, androidx.compose.ui.text.b0 b0Var, RowScope Button, Composer composer, int i2) {
        Intrinsics.checkNotNullParameter(Button, "$this$Button");
        // Tests bits 0 and 4 of i2: only bit 4 set, with composer.b() also true, takes the branch
        // that draws nothing; e.g. i2 = 18 gives 16 and skips, while 17 or 0 draws the text.
        if ((i2 & 17) == 16 && composer.b()) {
            composer.n();
        } else {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(1112110310, i2, -1, "com.calbevel.ink.metro.modules.compose.composables.InkButton.<anonymous> (InkButton.kt:138)");
            }
            BasicTextHelper.text(StringResources.string(i, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, b0Var, composer, 0, 0, 65534);
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Shared body for all variants; dirty slots are modifier at bits 1-3, i at 4-6, variant at
     * 7-9, onClick at 10-12 and style at 13-15.
     */
    private static final void inkButtonWithDefaults(
            Modifier modifier,
            int i,
            ButtonVariant variant,
            Function0 onClick,
            androidx.compose.ui.text.b0 textStyle,
            Composer composer,
            int changed,
            int defaults
    ) {
        Composer startedComposer = composer.A(579397334);
        // Bit 0 of defaults marks the modifier as defaulted and bit 4 (0x10) marks the style.
        int defaultModifier = defaults & 1;
        int dirty;
        Modifier modifier2;
        if (defaultModifier != 0) {
            // A defaulted modifier sets both low bits of its slot (6), so no startedComposer.s
            // comparison is made for it.
            dirty = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 6) == 0) {
            modifier2 = modifier;
            // A slot is compared only when its bits in changed are all zero; the modifier records
            // 4 when startedComposer.s returns true and 2 otherwise, and i, variant and onClick
            // follow the same pattern with 32/16, 256/128 and 2048/1024.
            dirty = (startedComposer.s(modifier) ? 4 : 2) | changed;
        } else {
            modifier2 = modifier;
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= startedComposer.x(i) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            // The variant is compared by its ordinal.
            dirty |= startedComposer.x(variant.ordinal()) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= startedComposer.O(onClick) ? 2048 : 1024;
        }
        androidx.compose.ui.text.b0 style;
        if ((changed & 0x6000) == 0) {
            int styleFlag;
            // A defaulted style always records 8192 without comparing the passed value.
            if ((defaults & 0x10) == 0) {
                style = textStyle;
                if (startedComposer.s(textStyle)) {
                    styleFlag = 16384;
                } else {
                    styleFlag = 8192;
                }
            } else {
                style = textStyle;
                styleFlag = 8192;
            }
            dirty |= styleFlag;
        } else {
            style = textStyle;
        }
        // 0x2493 is 9363, bit 0 plus bits 1, 4, 7, 10 and 13; the skip path needs exactly 9362, so
        // bit 0 clear and the lowest bit of every one of the five slots set, with
        // startedComposer.b() also true.
        if ((dirty & 0x2493) == 9362 && startedComposer.b()) {
            startedComposer.n();
        } else {
            startedComposer.P();
            // Bit 0 of changed is set by each restart impl in this class; when it is set and
            // startedComposer.o() is false, the caller's values are kept, otherwise the defaulted
            // ones are replaced.
            if ((changed & 1) != 0 && !startedComposer.o()) {
                startedComposer.n();
                if ((defaults & 0x10) != 0) {
                    // Clearing 0xe000 drops the style slot's flags once the style counts as
                    // defaulted.
                    dirty &= ~0xe000;
                }
            } else {
                modifier2 = defaultModifier != 0 ? Modifier.e0 : modifier2;
                if ((defaults & 0x10) != 0) {
                    // A defaulted style is taken from BasicTextHelper.localTextStyle() through
                    // startedComposer.c.
                    style = (androidx.compose.ui.text.b0) startedComposer.c(BasicTextHelper.localTextStyle());
                    dirty &= ~0xe000;
                }
            }
            startedComposer.H();
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(579397334, dirty, -1, "com.calbevel.ink.metro.modules.compose.composables.InkButton (InkButton.kt:105)");
            }
            ButtonDefaults buttonDefaults = ButtonDefaults.INSTANCE;
            long c2;
            // Container colour by variant: SOLID uses solidContainer, OUTLINE uses
            // outlineContainer, TEXT and OUTLINE_ON_DARK both use clearContainer, and any other
            // constant throws NoWhenBranchMatchedException after closing its t/q pair.
            switch (variant) {
                case SOLID:
                    startedComposer.t(-1544897789);
                    c2 = InkTheme.instance.colors(startedComposer, 6).solidContainer();
                    startedComposer.q();
                    break;
                case OUTLINE:
                    startedComposer.t(-1544895805);
                    c2 = InkTheme.instance.colors(startedComposer, 6).outlineContainer();
                    startedComposer.q();
                    break;
                case TEXT:
                    startedComposer.t(-1544893911);
                    c2 = InkTheme.instance.colors(startedComposer, 6).clearContainer();
                    startedComposer.q();
                    break;
                case OUTLINE_ON_DARK:
                    startedComposer.t(-1544891479);
                    c2 = InkTheme.instance.colors(startedComposer, 6).clearContainer();
                    startedComposer.q();
                    break;
                default:
                    startedComposer.t(-1544899618);
                    startedComposer.q();
                    throw new NoWhenBranchMatchedException();
            }
            long contentColor;
            // Content colour: onDarkContent for SOLID and OUTLINE_ON_DARK, onLightContent for
            // OUTLINE and TEXT.
            switch (variant) {
                case SOLID:
                    startedComposer.t(-1544887387);
                    contentColor = InkTheme.instance.colors(startedComposer, 6).onDarkContent();
                    startedComposer.q();
                    break;
                case OUTLINE:
                    startedComposer.t(-1544885340);
                    contentColor = InkTheme.instance.colors(startedComposer, 6).onLightContent();
                    startedComposer.q();
                    break;
                case TEXT:
                    startedComposer.t(-1544883420);
                    contentColor = InkTheme.instance.colors(startedComposer, 6).onLightContent();
                    startedComposer.q();
                    break;
                case OUTLINE_ON_DARK:
                    startedComposer.t(-1544881147);
                    contentColor = InkTheme.instance.colors(startedComposer, 6).onDarkContent();
                    startedComposer.q();
                    break;
                default:
                    startedComposer.t(-1544889224);
                    startedComposer.q();
                    throw new NoWhenBranchMatchedException();
            }
            ButtonColors colors = buttonDefaults.colors(c2, contentColor, 0L, 0L, startedComposer, ButtonDefaults.stability << 12, 12);
            ButtonShape shape = CornerSizeFactory.roundedShape(DimenResources.dimension(DimenRes.ink_button_corner_radius, startedComposer, 0));
            BorderStrokeValue border;
            // Only OUTLINE and OUTLINE_ON_DARK get a border, sized by ink_button_border_stroke and
            // coloured outlineBorder or onDarkBorder; SOLID and TEXT pass null.
            switch (variant) {
                case OUTLINE:
                    startedComposer.t(-1544874077);
                    border = BorderStrokeFactory.create(DimenResources.dimension(DimenRes.ink_button_border_stroke, startedComposer, 0), InkTheme.instance.colors(startedComposer, 6).outlineBorder());
                    startedComposer.q();
                    break;
                case OUTLINE_ON_DARK:
                    startedComposer.t(-1544868061);
                    border = BorderStrokeFactory.create(DimenResources.dimension(DimenRes.ink_button_border_stroke, startedComposer, 0), InkTheme.instance.colors(startedComposer, 6).onDarkBorder());
                    startedComposer.q();
                    break;
                default:
                    startedComposer.t(-646112185);
                    startedComposer.q();
                    border = null;
                    break;
            }
            androidx.compose.ui.text.b0 labelStyle;
            // (dirty >> 9) & 14 moves onClick's slot from bits 10-12 to 1-3 and (dirty << 3) & 112
            // moves the modifier slot from bits 1-3 to 4-6, matching the argument order; e.g.
            // dirty 1026 gives 2 | 16 | 0x30000000. The label lambda captures the resolved style,
            // so a defaulted style reaches the text.
            ButtonComposable.button(
                    onClick,
                    modifier2,
                    false,
                    shape,
                    colors,
                    null,
                    border,
                    null,
                    null,
                    ComposableLambdaKt.rememberComposableLambda(1112110310, true, new InkButtonLabelLambda(i, labelStyle = style), startedComposer, 54),
                    startedComposer,
                    ((dirty >> 9) & 14) | 0x30000000 | ((dirty << 3) & 112),
                    0b110100100
            );
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
            style = labelStyle;
        }
        // Reached on both the skip and draw paths; the lambda captures modifier2 and style as left
        // by the branch above, with the caller's original changed and defaults.
        ScopeUpdateScope scope = startedComposer.C();
        if (scope != null) {
            scope.a(new InkButtonRestartLambda(modifier2, i, variant, onClick, style, changed, defaults));
        }
    }

    /**
     * Reaches inkButtonWithDefaults through inkButtonRestartImpl, with i2 used as changed and i3
     * as defaults.
     */
    public static Unit inkButton(Modifier modifier,
            int i,
            ButtonVariant buttonVariant,
            Function0 function0,
            androidx.compose.ui.text.b0 b0Var,
            int i2,
            int i3,
            Composer composer,
            int i4) {
        return inkButtonRestartImpl(modifier, i, buttonVariant, function0, b0Var, i2, i3, composer, i4);
    }

    private static final Unit inkButtonRestartImpl(Modifier modifier, int i, ButtonVariant variant, Function0 onClick,
            androidx.compose.ui.text.b0 textStyle, int changed, int defaults, Composer composer, int ignored) {
        // Forcing bit 0 on before ChangedFlags.update is what inkButtonWithDefaults tests before
        // keeping caller values.
        inkButtonWithDefaults(modifier, i, variant, onClick, textStyle, composer, ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Tracks three slots, modifier at bits 1-3, i at 4-6 and onClick at 7-9, and delegates with
     * the variant fixed to OUTLINE_ON_DARK.
     */
    public static final void inkOutlineOnDarkButton(Modifier modifier, int i, Function0 onClick, Composer composer, int changed, int defaults) {
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        Composer startedComposer = composer.A(-865347663);
        int defaultModifier = defaults & 1;
        int dirty;
        if (defaultModifier != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (startedComposer.s(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= startedComposer.x(i) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= startedComposer.O(onClick) ? 256 : 128;
        }
        Modifier modifier1;
        // 0x93 is 147, bit 0 plus bits 1, 4 and 7; the skip path needs 146: bit 0 clear and the
        // lowest bit of all three slots set.
        if ((dirty & 0x93) == 146 && startedComposer.b()) {
            startedComposer.n();
            modifier1 = modifier;
        } else {
            modifier1 = defaultModifier != 0 ? Modifier.e0 : modifier;
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(-865347663, dirty, -1,
                        "com.calbevel.ink.metro.modules.compose.composables.InkOutlineOnDarkButton (InkButton.kt:89)");
            }
            // onClick moves from bits 7-9 to 10-12 through << 3, and the variant slot is fixed at
            // 0x180; e.g. dirty 146 becomes 2 | 16 | 0x180 | 1024 = 1426. Bit 0 is never passed,
            // and defaults 16 marks the null style, so the drawing path takes it from
            // localTextStyle.
            inkButtonWithDefaults(modifier1, i, ButtonVariant.OUTLINE_ON_DARK, onClick, null, startedComposer,
                    dirty & 0xe | 0x180 | dirty & 0x70 | dirty << 3 & 0x1c00, 16);
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        }
        ScopeUpdateScope scope = startedComposer.C();
        if (scope != null) {
            scope.a(new InkOutlineOnDarkButtonRestartLambda(modifier1, i, onClick, changed, defaults));
        }
    }

    private static final Unit inkOutlineOnDarkButtonRestartImpl(Modifier modifier, int i, Function0 onClick, int changed,
            int defaults, Composer composer, int ignored) {
        inkOutlineOnDarkButton(modifier, i, onClick, composer, ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Tracks modifier (bits 1-3), i (4-6), style (7-9) and onClick (10-12); bit 0 of defaults
     * marks the modifier as defaulted and bit 2 (value 4) marks the style.
     */
    public static final void inkSolidButton(Modifier modifier, int i, androidx.compose.ui.text.b0 textStyle, Function0 onClick,
            Composer composer, int changed, int defaults) {
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        Composer startedComposer = composer.A(-442286891);
        int defaultModifier = defaults & 1;
        int dirty;
        if (defaultModifier != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (startedComposer.s(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= startedComposer.x(i) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            // && binds before ?:, so a defaulted style records 128 without calling
            // startedComposer.s.
            dirty |= (defaults & 4) == 0 && startedComposer.s(textStyle) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= startedComposer.O(onClick) ? 2048 : 1024;
        }
        androidx.compose.ui.text.b0 style;
        Modifier modifier1;
        // 0x493 is 1171, bit 0 plus bits 1, 4 and 10; the skip test needs 1170 and leaves the
        // style slot out of the check.
        if ((dirty & 0x493) == 1170 && startedComposer.b()) {
            startedComposer.n();
            style = textStyle;
            modifier1 = modifier;
        } else {
            startedComposer.P();
            if ((changed & 1) != 0 && !startedComposer.o()) {
                startedComposer.n();
                if ((defaults & 4) != 0) {
                    // Clearing 0x380 drops the style slot once the style counts as defaulted.
                    dirty &= ~0x380;
                }
            } else {
                if (defaultModifier != 0) {
                    modifier = Modifier.e0;
                }
                if ((defaults & 4) != 0) {
                    textStyle = (androidx.compose.ui.text.b0) startedComposer.c(BasicTextHelper.localTextStyle());
                    dirty &= ~0x380;
                }
            }
            modifier1 = modifier;
            style = textStyle;
            startedComposer.H();
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(-442286891, dirty, -1,
                        "com.calbevel.ink.metro.modules.compose.composables.InkSolidButton (InkButton.kt:46)");
            }
            // The style slot moves from bits 7-9 to 13-15 through << 6 (256 becomes 16384), and
            // the variant is fixed at 0x180; defaults is 0 because the style is already resolved
            // here.
            inkButtonWithDefaults(modifier1, i, ButtonVariant.SOLID, onClick, style, startedComposer,
                    dirty & 0xe | 0x180 | dirty & 0x70 | dirty & 0x1c00 | dirty << 6 & 0xe000, 0);
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        }
        ScopeUpdateScope scope = startedComposer.C();
        if (scope != null) {
            scope.a(new InkSolidButtonRestartLambda(modifier1, i, style, onClick, changed, defaults));
        }
    }

    private static final Unit inkSolidButtonRestartImpl(Modifier modifier, int i, androidx.compose.ui.text.b0 textStyle,
            Function0 onClick, int changed, int defaults, Composer composer, int ignored) {
        inkSolidButton(modifier, i, textStyle, onClick, composer, ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Maps SOLID, OUTLINE, TEXT and OUTLINE_ON_DARK ordinals to 1-4; each store has its own try,
     * so a NoSuchFieldError for one constant leaves its entry 0 and still fills the rest.
     */
    public abstract static class WhenMappings {
        public static final int[] $SwitchMap$unnamed$ButtonVariant;

        static {
            int[] mapping = new int[ButtonVariant.values().length];
            try {
                mapping[ButtonVariant.SOLID.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {}
            try {
                mapping[ButtonVariant.OUTLINE.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {}
            try {
                mapping[ButtonVariant.TEXT.ordinal()] = 3;
            } catch (NoSuchFieldError ignored) {}
            try {
                mapping[ButtonVariant.OUTLINE_ON_DARK.ordinal()] = 4;
            } catch (NoSuchFieldError ignored) {}
            $SwitchMap$unnamed$ButtonVariant = mapping;
        }
    }
}
