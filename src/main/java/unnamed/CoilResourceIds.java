/*
 * Holds one public, reassignable static int, coil_request_manager, that other code reads.
 */
package unnamed;

public abstract class CoilResourceIds {
    public static int coil_request_manager = 2131362327;
}
