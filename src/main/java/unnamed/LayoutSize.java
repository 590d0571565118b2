/*
 * Four sizing modes with no data of their own; ordinals follow declaration order.
 */
package unnamed;

public enum LayoutSize {
  Wrap,
  Fixed,
  Expand,
  MatchParent;

  private LayoutSize() {}
}
