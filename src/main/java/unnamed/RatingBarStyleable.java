/*
 * Holds a one-element int array of attribute ids and a companion int field set to 0.
 */
package unnamed;

public abstract class RatingBarStyleable {
    public static int[] MoERatingBar = {2130970388};
    public static int MoERatingBar_starColor = 0;
}
