package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

/**
 * Static helpers that load a drawable through a themed context first and fall back to plain
 * Resources loading.
 */
public abstract class ThemedDrawables {

    /**
     * Loads a drawable, applying the given theme.
     *
     * @param context The context used to get Theme and Resources.
     * @param resId   Resource id of the Drawable to be returned.
     * @return the loaded Drawable.
     */
    public static Drawable getDrawable(Context context, int resId, Resources.Theme theme) {
        // The same context is used for the package check and the theme, so an
        // IllegalStateException from the themed path is always rethrown here.
        return loadDrawable(context, context, resId, theme);
    }

    /**
     * Loads a drawable without an explicit theme.
     * <p>
     * Uses sourceContext for the package check, themeContext for loading the drawable.
     */
    public static Drawable getDrawableWithContext(Context sourceContext, Context themeContext, int resId) {
        return loadDrawable(sourceContext, themeContext, resId, null);
    }

    /**
     * Volatile so every thread sees the change. Once a NoClassDefFoundError clears it, it stays
     * false for the process, and every later load goes straight to the Resources fallback.
     */
    public static volatile boolean vectorEnabled = true;

    public static Drawable loadDrawable(Context sourceContext, Context themeContext, int resId, Resources.Theme theme) {
        try {
            // When disabled, or after a NotFoundException, control falls through to the fallback
            // below, which uses themeContext's own theme if theme is null.
            if (vectorEnabled) {
                return getDrawableWithThemeContext(themeContext, resId, theme);
            }
        } catch (NoClassDefFoundError e) {
            // Not available on this device, disable any further attempts
            vectorEnabled = false;
        } catch (IllegalStateException e) {
            // Only a cross-package load recovers from IllegalStateException. Within the same
            // package the exception propagates.
            if (!sourceContext.getPackageName().equals(themeContext.getPackageName())) {
                // The drawable belongs to another package: load it directly.
                return ContextCompat.getDrawable(themeContext, resId);
            }

            throw e;
        } catch (Resources.NotFoundException ignored) {
        }

        // Fallback: load the Drawable from the Resources with the theme
        return getDrawableFromResources(themeContext, resId, theme == null ? themeContext.getTheme() : theme);
    }


    /**
     * @param context The context used to get Resources.
     * @param resId   Resource id of the Drawable to be returned.
     * @param theme   The theme used to style the Drawable.
     * @return the loaded Drawable.
     */
    public static Drawable getDrawableFromResources(Context context, int resId, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(context.getResources(), resId, theme);
    }

    /**
     * Wraps the context with the theme and its configuration before loading the drawable.
     *
     * @param context The context used to get Theme and Resources.
     * @param resId   Resource id of the Drawable to be returned.
     * @param theme   The theme to apply, or null to use the context as is.
     * @return the loaded Drawable.
     */
    public static Drawable getDrawableWithThemeContext(Context context, int resId, Resources.Theme theme) {
        if (theme != null) {
            OverrideConfigContext themeContext = new OverrideConfigContext(context, theme);
            // The override is applied before the wrapper is handed to the loader, so resources
            // resolve against the theme's configuration rather than the base context's.
            themeContext.applyOverrideConfiguration(theme.getResources().getConfiguration());
            context = themeContext;
        }
        return DrawableLoader.getDrawable(context, resId);
    }
}
