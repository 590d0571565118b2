/*
 * Hands out one shared zero-length StackTraceElement array.
 */
package unnamed;

public abstract class StackTraceUtils {
  private static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

  public static final StackTraceElement[] getEmptyStackTrace() {
    // Returns the same array on each call; its length is zero, so nothing can be stored in it.
    return EMPTY_STACK_TRACE;
  }
}
