/*
 * Reads the eight colors of a preset bar from the current theme and keeps them as an immutable
 * value. The PresetBarTheme style attributes can override each color, and the defaults come from
 * color resources. fromContext reads every attribute before it recycles the TypedArray, then
 * passes all eight to the constructor.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

import com.soldebex.pdf.tools.R;

/**
 * Each field holds a packed ARGB int, as returned by TypedArray.getColor.
 */
public class PresetBarColors {
    public final int backgroundColor;
    public final int iconColor;
    public final int disabledIconColor;
    public final int selectedIconColor;
    public final int selectedBackgroundColor;
    public final int selectedBackgroundColorSecondary;
    public final int expandIconColor;
    public final int accentColor;

    public PresetBarColors(int backgroundColor, int iconColor, int disabledIconColor, int selectedIconColor, int selectedBackgroundColor, int selectedBackgroundColorSecondary, int expandIconColor, int accentColor) {
        this.backgroundColor = backgroundColor;
        this.iconColor = iconColor;
        this.disabledIconColor = disabledIconColor;
        this.selectedIconColor = selectedIconColor;
        this.selectedBackgroundColor = selectedBackgroundColor;
        this.selectedBackgroundColorSecondary = selectedBackgroundColorSecondary;
        this.expandIconColor = expandIconColor;
        this.accentColor = accentColor;
    }

    public static PresetBarColors fromContext(Context context) {
        // With a null attribute set, values come from the style that the theme's
        // pt_preset_bar_style attribute points to, and from the PTPresetBarTheme style when the
        // theme gives none.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, R.styleable.PresetBarTheme, R.attr.pt_preset_bar_style, R.style.PTPresetBarTheme);
        // Each getColor falls back to its matching color resource only when the styled attribute
        // is absent.
        int backgroundColor = obtainStyledAttributes.getColor(R.styleable.PresetBarTheme_colorBackground, context.getResources().getColor(R.color.presetbar_background));
        int iconColor = obtainStyledAttributes.getColor(R.styleable.PresetBarTheme_iconColor, context.getResources().getColor(R.color.presetbar_icon));
        int disabledIconColor = obtainStyledAttributes.getColor(R.styleable.PresetBarTheme_disabledIconColor, context.getResources().getColor(R.color.presetbar_disabled_icon));
        int selectedBackgroundColor = obtainStyledAttributes.getColor(R.styleable.PresetBarTheme_selectedBackgroundColor, context.getResources().getColor(R.color.presetbar_selected_background));
        int selectedBackgroundColorSecondary = obtainStyledAttributes.getColor(R.styleable.PresetBarTheme_selectedBackgroundColorSecondary, context.getResources().getColor(R.color.presetbar_selected_background_secondary));
        int selectedIconColor = obtainStyledAttributes.getColor(R.styleable.PresetBarTheme_selectedIconColor, context.getResources().getColor(R.color.presetbar_selected_icon));
        // expandIconColor shares the presetbar_selected_icon fallback with selectedIconColor, so
        // the two match unless the theme sets one of them.
        int expandIconColor = obtainStyledAttributes.getColor(R.styleable.PresetBarTheme_expandIconColor, context.getResources().getColor(R.color.presetbar_selected_icon));
        int accentColor = obtainStyledAttributes.getColor(R.styleable.PresetBarTheme_accentColor, context.getResources().getColor(R.color.presetbar_accent_color));
        // Recycled only after all eight reads, because a recycled TypedArray must not be read
        // again.
        obtainStyledAttributes.recycle();
        // The constructor takes selectedIconColor before selectedBackgroundColor, the reverse of
        // the read order above; the named locals keep each value in the right slot.
        return new PresetBarColors(
                backgroundColor,
                iconColor,
                disabledIconColor,
                selectedIconColor,
                selectedBackgroundColor,
                selectedBackgroundColorSecondary,
                expandIconColor,
                accentColor);
    }
}
