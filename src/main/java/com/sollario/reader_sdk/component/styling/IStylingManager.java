package com.sollario.reader_sdk.component.styling;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.sollario.reader_sdk.IManager;

/**
 * Colours, tints and typefaces are looked up by string key in the styling loaded for the current
 * theme. For example, PSTextToSpeechView styles all its text, icons, spinner and seek bar with the
 * key "reader_text_primary". The alpha arguments are ints, not floats.
 */
public interface IStylingManager extends IManager {

    /**
     * Set the tint for the given image view using the key defined
     * @param imageView the imageview to tint
     * @param key the key of the color to apply to the imageview tint
     */
    void setViewTint(View imageView, String key);

    /**
     * Sets the theme mode
     * @param themeMode The mode to set
     */
    void setThemeMode(int themeMode);

    /**
     * Overrides the accent colors
     * @param primaryColor the primary color
     * @param secondaryColor the secondary color
     */
    void setAccentColor(int primaryColor, int secondaryColor);

    /**
     * Set the background of the given view using the key defined
     * @param view the view for styling
     * @param key the key of the item within the styling that should be applied to the view
     * @param fallbackAlpha the fallback alpha value
     */
    void setViewBackground(View view, String key, int fallbackAlpha);

    /**
     * Apply the color of the {@link TextView} using the key to identify the desired color item from the loaded styling
     * @param textView the target view to apply updated color to
     * @param key the key defining the desired item from the styling items for the current theme
     * @param alpha the alpha to apply with the new color
     */
    void setTextStyle(TextView textView, String key, int alpha);

    /**
     * Apply the color and font of the {@link TextView} using the key to identify the desired item from the loaded styling
     * @param textView the target view to apply updated color to
     * @param key the key defining the desired item from the styling items for the current theme
     * @param defaultType the default typeface
     * @param alpha the alpha to apply with the new color
     */
    void setTextFontStyle(TextView textView, String key, String defaultType, int alpha);

    /**
     * Sets a color of the provided view
     * @param view the view to apply the style on
     * @param key the key defining the desired item from the styling items for the current theme
     * @param color the color value
     */
    void setViewColor(View view, String key, int color);

    /**
     * Sets a given style property of the provided view
     * @param view the view to apply the style on
     * @param styleName the name of the style property to apply to the given view
     * @param key the key of the view style item to apply
     * @param defaultColor the default color should the style item be unavailable
     */
    void setViewStyle(View view, String styleName, String key, int defaultColor);

    /**
     * Set the background color of the given view
     * @param view the target view
     * @param key the key for the item in the current style
     */
    void setViewBackgroundColor(View view, String key);

    /**
     * Sets the alpha of the {@link View}
     * @param view the {@link View} which requires the alpha to be applied
     * @param alpha the value to apply to the view alpha
     */
    void setViewAlpha(View view, int alpha);

    /**
     * Updates the color of the target view using the key to identify the desired color item from the loaded styling
     * @param textView the target view
     * @param key the key defining the desired item from the styling items for the current theme
     */
    void setTextColor2(TextView textView, String key);

    /**
     * Retrieves the typeface associated with the key
     * @param key the key for the typeface
     * @return the {@link Typeface}
     */
    Typeface getTypeface(String key);

    /**
     * Returns the color for the key, or a default value
     * @param key the key defining the desired item from the styling items for the current theme
     * @param defaultColor the default color
     * @return the color
     */
    int getColorOrDefault(String key, int defaultColor);

    /**
     * Returns the color for the key
     * @param key the key defining the desired item from the styling items for the current theme
     * @return the color
     */
    int getColor2(String key);

    /**
     * Returns the default typeface
     * @return the default typeface
     */
    Typeface getDefaultTypeface();

    /**
     * Returns the secondary typeface
     * @return the secondary typeface
     */
    Typeface getSecondaryTypeface();

    /**
     * Refreshes the styles
     */
    void refreshStyles();

    /**
     * Runs once the SDK has finished initialising.
     */
    void postInitSetup();
}
