/*
 * Holds two public, reassignable static ints named for fast-forward and rewind amount
 * descriptions.
 */
package unnamed;

public abstract class ExoPlayerStringIds {
    public static int exo_controls_fastforward_by_amount_description = 2131886087;
    public static int exo_controls_rewind_by_amount_description = 2131886088;
}
