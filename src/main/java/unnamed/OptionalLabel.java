/*
 * Abstract named value with an optional flag. toString returns getName(), which subclasses may
 * override, and unwrap returns the object itself unless overridden. compareTo needs a non-null
 * argument and delegates to Visibilities.INSTANCE.compare.
 */
package unnamed;

public abstract class OptionalLabel {

    public final boolean optional;
    public final String name;

    public OptionalLabel(String name, boolean optional) {
        this.name = name;
        this.optional = optional;
    }

    public Integer compareTo(OptionalLabel visibility) {
        Intrinsics.checkNotNullParameter(visibility, "visibility");
        return Visibilities.INSTANCE.compare(this, visibility);
    }

    public String getName() {
        return this.name;
    }

    public final boolean isOptional() {
        return optional;
    }

    public OptionalLabel unwrap() {
        return this;
    }

    @Override
    public final String toString() {
        return this.getName();
    }
}
