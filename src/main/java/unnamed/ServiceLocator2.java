/*
 * A contract for looking up a service object by its class; each implementation decides what to
 * return.
 */
package unnamed;

public abstract class ServiceLocator2 {
   public abstract Object getService(Class type);
}
