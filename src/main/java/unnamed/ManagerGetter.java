/*
 * Kotlin no-argument function that returns ManagerHolder.getManager for the stored holder each
 * time it is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ManagerGetter implements Function0 {
    public final ManagerHolder owner;

    public ManagerGetter(ManagerHolder managerHolder) {
        this.owner = managerHolder;
    }

    @Override
    public final Object invoke() {
        return ManagerHolder.getManager(this.owner);
    }
}
