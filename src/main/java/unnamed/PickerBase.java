/*
 * Declares no members of its own; subclasses inherit LoadBalancer.i through it.
 */
package unnamed;

import io.grpc.LoadBalancer;

public abstract class PickerBase extends LoadBalancer.i {
}
