package unnamed;

/**
 * Animation resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class AnimIds {
    public static int in_from_bottom = com.calbevel.ink.metro.R.anim.in_from_bottom;
    public static int in_from_top = com.calbevel.ink.metro.R.anim.in_from_top;
    public static int out_to_bottom = com.calbevel.ink.metro.R.anim.out_to_bottom;
    public static int out_to_top = com.calbevel.ink.metro.R.anim.out_to_top;
    public static int slide_in = com.calbevel.ink.metro.R.anim.slide_in;
}
