/*
 * Forwards a message to ErrorThrower.throwError and returns its Void result.
 */
package unnamed;

public abstract class ErrorHelper {
    public static final Void fail(String str) {
        return ErrorThrower.throwError(str);
    }
}
