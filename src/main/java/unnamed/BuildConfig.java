package unnamed;

/**
 * The app's build settings read by the code.
 */
public final class BuildConfig {
  public static final boolean ENABLE_SUDOKU = true;
}
