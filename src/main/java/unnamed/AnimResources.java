package unnamed;

/**
 * Animation resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class AnimResources {
    public static int fab_slide_in_from_left = com.calbevel.ink.metro.R.anim.fab_slide_in_from_left;
    public static int fab_slide_in_from_right = com.calbevel.ink.metro.R.anim.fab_slide_in_from_right;
    public static int fab_slide_out_to_left = com.calbevel.ink.metro.R.anim.fab_slide_out_to_left;
    public static int fab_slide_out_to_right = com.calbevel.ink.metro.R.anim.fab_slide_out_to_right;
    public static int slide_out_to_right = com.calbevel.ink.metro.R.anim.slide_out_to_right;
}
