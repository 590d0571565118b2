/*
 * Holds two int identifiers in public static fields that are not final.
 */
package unnamed;

public abstract class AnimationIds {
    public static int slide_from_left_in = 2130772069;
    public static int slide_out_to_right = 2130772072;
}
