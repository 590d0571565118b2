package unnamed;

/**
 * Drawable resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class AppDrawables {
    public static int ic_widget_logo = com.calbevel.ink.metro.R.drawable.ic_widget_logo;
    public static int widget_gradient_overlay = com.calbevel.ink.metro.R.drawable.widget_gradient_overlay;
}
