/*
 * Abstract subclass of StringUtils2 that declares no members of its own.
 */
package unnamed;

public abstract class BaseSurfaceFormatter extends StringUtils2 {
}
