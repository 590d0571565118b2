/*
 * Supplies the component from ComponentModule, passing it through ProvisionChecks.checkProvided
 * before casting it to OneTimeWorkBuilder.Component.
 */
package unnamed;

import dagger.internal.Factory;

public abstract class ComponentProvider implements Factory {
    public static OneTimeWorkBuilder.Component getInjectedComponent() {
        return (OneTimeWorkBuilder.Component) ProvisionChecks.checkProvided(ComponentModule.INSTANCE.provideComponent());
    }
}
