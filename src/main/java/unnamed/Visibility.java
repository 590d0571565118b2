package unnamed;

/**
 * Visibility states.
 */
public enum Visibility {

  /**
   * Declaration order fixes the ordinals: Visible 0, Invisible 1, Gone 2.
   */
  Visible,
  Invisible,
  Gone
}
