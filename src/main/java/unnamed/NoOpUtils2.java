package unnamed;

/**
 * The preparation step FileUtils runs before each file operation; it has nothing to prepare.
 */
public final class NoOpUtils2 {
    private NoOpUtils2() {
    }

    public static void prepare() {
    }
}
