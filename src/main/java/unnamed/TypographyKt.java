/*
 * Supplies Material 3 typography to Compose through three pieces. The first is a composition local
 * made with a Typography that has every style argument null. The second is a switch that maps each
 * TypographyRole to the matching style of a given Typography. The third is a composable getter
 * that reads the current theme's typography and applies that switch. The getter wraps its lookup
 * in a pair of androidx.compose.runtime.c calls that share one guard.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.NoWhenBranchMatchedException;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class TypographyKt {

    /**
     * Created through ComposeUtilsKt.createProducedState, with createDefaultTypography as its
     * supplier.
     */
    public static final ProvidableCompositionLocal LocalTypography = ComposeUtilsKt.createProducedState(() -> createDefaultTypography());

    public static final Typography createDefaultTypography() {
        return new Typography(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 32767, null);
    }

    public static final androidx.compose.ui.text.y selectTextStyle(Typography typography, TypographyRole typographyRole) {
        // Has a case for 30 roles, 15 base and 15 Emphasized. The default branch throws
        // NoWhenBranchMatchedException for any other value, and a null role makes the switch
        // itself throw NullPointerException.
        switch (typographyRole) {
            case DisplayLarge:
                return typography.getDisplayLarge();
            case DisplayMedium:
                return typography.getDisplayMedium();
            case DisplaySmall:
                return typography.getDisplaySmall();
            case HeadlineLarge:
                return typography.getHeadlineLarge();
            case HeadlineMedium:
                return typography.getHeadlineMedium();
            case HeadlineSmall:
                return typography.getHeadlineSmall();
            case TitleLarge:
                return typography.getTitleLarge();
            case TitleMedium:
                return typography.getTitleMedium();
            case TitleSmall:
                return typography.getTitleSmall();
            case BodyLarge:
                return typography.getBodyLarge();
            case BodyMedium:
                return typography.getBodyMedium();
            case BodySmall:
                return typography.getBodySmall();
            case LabelLarge:
                return typography.getLabelLarge();
            case LabelMedium:
                return typography.getLabelMedium();
            case LabelSmall:
                return typography.getLabelSmall();
            // Emphasized roles read their own getters. For example, DisplayLargeEmphasized returns
            // getDisplayLargeEmphasized, not getDisplayLarge.
            case DisplayLargeEmphasized:
                return typography.getDisplayLargeEmphasized();
            case DisplayMediumEmphasized:
                return typography.getDisplayMediumEmphasized();
            case DisplaySmallEmphasized:
                return typography.getDisplaySmallEmphasized();
            case HeadlineLargeEmphasized:
                return typography.getHeadlineLargeEmphasized();
            case HeadlineMediumEmphasized:
                return typography.getHeadlineMediumEmphasized();
            case HeadlineSmallEmphasized:
                return typography.getHeadlineSmallEmphasized();
            case TitleLargeEmphasized:
                return typography.getTitleLargeEmphasized();
            case TitleMediumEmphasized:
                return typography.getTitleMediumEmphasized();
            case TitleSmallEmphasized:
                return typography.getTitleSmallEmphasized();
            case BodyLargeEmphasized:
                return typography.getBodyLargeEmphasized();
            case BodyMediumEmphasized:
                return typography.getBodyMediumEmphasized();
            case BodySmallEmphasized:
                return typography.getBodySmallEmphasized();
            case LabelLargeEmphasized:
                return typography.getLabelLargeEmphasized();
            case LabelMediumEmphasized:
                return typography.getLabelMediumEmphasized();
            case LabelSmallEmphasized:
                return typography.getLabelSmallEmphasized();
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final ProvidableCompositionLocal getLocalTypography() {
        return LocalTypography;
    }

    public static final androidx.compose.ui.text.y getTextStyle(TypographyRole typographyRole, Composer composer, int i) {
        // The matching call after the lookup is guarded by the same condition.
        if (androidx.compose.runtime.c.N()) {
            androidx.compose.runtime.c.W(-1049072145, i, -1, "androidx.compose.material3.<get-value> (Typography.kt:524)");
        }
        // Reads the current typography from ThemeDefaults with the given composer on each call,
        // then picks the style for the role.
        androidx.compose.ui.text.y textStyle = selectTextStyle(ThemeDefaults.INSTANCE.getTypography(composer, 6), typographyRole);
        if (androidx.compose.runtime.c.N()) {
            androidx.compose.runtime.c.V();
        }
        return textStyle;
    }
}
