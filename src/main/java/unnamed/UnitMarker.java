package unnamed;

/**
 * Singleton whose string form is "kotlin.Unit".
 */
public final class UnitMarker {
  /**
   * A single shared instance. equals is not overridden, so comparison is by identity.
   */
  public static final UnitMarker INSTANCE = new UnitMarker();

  @Override
  public String toString() {
    return "kotlin.Unit";
  }
}
