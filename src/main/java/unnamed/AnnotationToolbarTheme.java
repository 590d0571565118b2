/*
 * Holds the twelve colors used to paint an annotation toolbar, either passed in directly or read
 * from the current theme by fromContext. fromContext resolves a styled attribute set and takes
 * each color from it, or from a matching color resource when the attribute is absent. It then
 * recycles the array and builds the instance. All fields are read directly; ten are final, while
 * dividerColor and backgroundColorCompact can be reassigned after construction.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

import com.soldebex.pdf.tools.R;

public class AnnotationToolbarTheme {

    public final int backgroundColor;
    public final int backgroundColorSecondary;
    public final int iconColor;
    public final int selectedBackgroundColor;
    public final int disabledIconColor;
    public final int selectedIconColor;
    public final int highlightedIconColor;
    public final int presetTextColor;
    public final int textColor;
    /**
     * Not final, unlike most fields, so code holding a theme may change this color after
     * construction, and every holder of the same instance sees the change.
     */
    public int dividerColor;
    public int backgroundColorCompact;
    public final int secondaryIconColor;

    /**
     * Twelve int parameters in a fixed order; because all are ints, passing two in swapped order
     * still compiles and only shows up as wrong colors.
     */
    public AnnotationToolbarTheme(int backgroundColor,
                            int backgroundColorSecondary,
                            int iconColor,
                            int selectedBackgroundColor,
                            int disabledIconColor,
                            int selectedIconColor,
                            int highlightedIconColor,
                            int presetTextColor,
                            int textColor,
                           int dividerColor,
                           int backgroundColorCompact,
                           int secondaryIconColor) {
        this.backgroundColor = backgroundColor;
        this.backgroundColorSecondary = backgroundColorSecondary;
        this.iconColor = iconColor;
        this.selectedBackgroundColor = selectedBackgroundColor;
        this.disabledIconColor = disabledIconColor;
        this.selectedIconColor = selectedIconColor;
        this.highlightedIconColor = highlightedIconColor;
        this.presetTextColor = presetTextColor;
        this.textColor = textColor;
        this.dividerColor = dividerColor;
        this.backgroundColorCompact = backgroundColorCompact;
        this.secondaryIconColor = secondaryIconColor;
    }

    public static AnnotationToolbarTheme fromContext(Context context) {
        // With no AttributeSet, values come from the style the theme names through
        // pt_annotation_toolbar_style, or from PTAnnotationToolbarTheme when the theme sets none.
        TypedArray a = context.obtainStyledAttributes(null, R.styleable.AnnotationToolbarTheme, R.attr.pt_annotation_toolbar_style, R.style.PTAnnotationToolbarTheme);
        int backgroundColor, backgroundColorSecondary, iconColor, selectedBackgroundColor, disabledIconColor, selectedIconColor,
                highlightedIconColor, presetTextColor, textColor, dividerColor, backgroundColorCompact, secondaryIconColor;
        // Each read returns the styled value if present, otherwise the color resource given as the
        // default.
        backgroundColor = a.getColor(R.styleable.AnnotationToolbarTheme_colorBackground, context.getResources().getColor(R.color.annot_toolbar_background_primary));
        backgroundColorSecondary = a.getColor(R.styleable.AnnotationToolbarTheme_colorBackgroundSecondary, context.getResources().getColor(R.color.annot_toolbar_background_secondary));
        iconColor = a.getColor(R.styleable.AnnotationToolbarTheme_iconColor, context.getResources().getColor(R.color.annot_toolbar_icon));
        selectedBackgroundColor = a.getColor(R.styleable.AnnotationToolbarTheme_selectedBackgroundColor, context.getResources().getColor(R.color.annot_toolbar_selected_background));
        disabledIconColor = a.getColor(R.styleable.AnnotationToolbarTheme_disabledIconColor, context.getResources().getColor(R.color.annot_toolbar_disabled_icon));
        selectedIconColor = a.getColor(R.styleable.AnnotationToolbarTheme_selectedIconColor, context.getResources().getColor(R.color.annot_toolbar_selected_icon));
        highlightedIconColor = a.getColor(R.styleable.AnnotationToolbarTheme_highlightedIconColor, context.getResources().getColor(R.color.annot_toolbar_accent_icon));
        presetTextColor = a.getColor(R.styleable.AnnotationToolbarTheme_presetTextColor, context.getResources().getColor(R.color.annot_toolbar_preset_text));
        textColor = a.getColor(R.styleable.AnnotationToolbarTheme_textColor, context.getResources().getColor(R.color.annot_toolbar_text));
        dividerColor = a.getColor(R.styleable.AnnotationToolbarTheme_dividerColor, context.getResources().getColor(R.color.annot_toolbar_divider));
        backgroundColorCompact = a.getColor(R.styleable.AnnotationToolbarTheme_backgroundColorCompact, context.getResources().getColor(R.color.annot_toolbar_background_compact));
        // Falls back to the same resource as iconColor, so without a styled value the secondary
        // and primary icons match.
        secondaryIconColor = a.getColor(R.styleable.AnnotationToolbarTheme_secondaryIconColor, context.getResources().getColor(R.color.annot_toolbar_icon));
        // Recycling must follow the last read; the array cannot be used afterwards.
        a.recycle();
        // Argument order mirrors the constructor parameter by parameter.
        return new AnnotationToolbarTheme(backgroundColor, backgroundColorSecondary, iconColor, selectedBackgroundColor, disabledIconColor, selectedIconColor,
                highlightedIconColor, presetTextColor, textColor, dividerColor, backgroundColorCompact, secondaryIconColor);
    }
}
