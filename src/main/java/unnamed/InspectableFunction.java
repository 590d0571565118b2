/*
 * Base for Compose inspectable values that keep the Function1 giving their inspector information,
 * set once at construction.
 */
package unnamed;

import androidx.compose.ui.platform.InspectableValue;

import kotlin.jvm.functions.Function1;

public abstract class InspectableFunction implements InspectableValue {
    public final Function1 inspectorInfo;

    public InspectableFunction(Function1 inspectorInfo) {
        this.inspectorInfo = inspectorInfo;
    }
}
