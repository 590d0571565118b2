/*
 * Supplies the text and background colors used for theming.
 */
package tv.melsadex.sdk.internal;

public interface ColorProvider {

     int getTextColor();

     int getBackgroundColor(boolean canHaveDarkMode);
}
