/*
 * Single OptionalLabel labeled "package". compareTo returns 0 for itself, 1 for a label that
 * Visibilities.INSTANCE.isRestricted accepts, and -1 otherwise.
 */
package unnamed;

public final class PackageVisibility extends OptionalLabel {
    public static final PackageVisibility INSTANCE = new PackageVisibility();

    public PackageVisibility() {
        super("package", false);
    }

    @Override
    public OptionalLabel unwrap() {
        return Visibilities.Normalized.INSTANCE;
    }

    @Override
    public Integer compareTo(OptionalLabel visibility) {
        Intrinsics.checkNotNullParameter(visibility, "visibility");
        if (this == visibility) {
            return 0;
        }
        return Visibilities.INSTANCE.isRestricted(visibility) ? 1 : -1;
    }

    @Override
    public String getName() {
        return "public/*package*/";
    }
}
