/*
 * Defines a contract that returns integer colors for text and theme.
 */
package com.fentario.OBSDK.Theme;

public interface SFTheme {
    /**
     * The isRTL flag lets implementations vary the text color by layout direction.
     */
    int getTextColor(boolean isRTL);
    int getThemeColor();
}
