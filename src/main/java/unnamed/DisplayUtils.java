/*
 * Static helpers that read the context's Resources on every call, so results follow the current
 * configuration and orientation. isTablet and isPhone use the smallest width in dp, while
 * isLargeScreen and isSmallScreen use the screenLayout size bucket. The two kinds of test are
 * independent and need not agree.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen measures for the reader's layouts. A tablet is a screen at least 600dp wide on its
 * shortest side.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPhone(Context context) {
        return !isTablet(context);
    }

    public static boolean isLargeScreen(Context context) {
        // The mask keeps only the size bits; large and xlarge pass, while small, normal and
        // undefined do not.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isSmallScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    /**
     * Width and height in pixels.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Index 0 is the width and index 1 the height, for the current orientation.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static DisplayMetrics displayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
