/*
 * A declaration container keyed by a Java class plus a module name. Equality and hash code use
 * only the class, so two containers for the same class with different module names compare equal.
 * toString appends a note that Kotlin reflection is not available.
 */
package unnamed;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;

public final class ModuleClassContainer implements ClassBasedDeclarationContainer {
    public final Class jClass;
    public final String moduleName;

    public ModuleClassContainer(Class jClass, String moduleName) {
        NullChecks.checkNotNullParameter(jClass, "jClass");
        NullChecks.checkNotNullParameter(moduleName, "moduleName");
        this.jClass = jClass;
        this.moduleName = moduleName;
    }

    @Override
    public Class e() {
        return this.jClass;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof ModuleClassContainer) && NullChecks.areEqual(e(), ((ModuleClassContainer) obj).e());
    }

    @Override
    public int hashCode() {
        return e().hashCode();
    }

    @Override
    public String toString() {
        return e().toString() + " (Kotlin reflection is not available)";
    }
}
