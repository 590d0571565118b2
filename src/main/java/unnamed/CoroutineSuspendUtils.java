/*
 * Returns the shared COROUTINE_SUSPENDED marker from CoroutineSingletons.
 */
package unnamed;

public abstract class CoroutineSuspendUtils extends CoroutineSingletonsBase {
    public static Object getCoroutineSuspended() {
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
