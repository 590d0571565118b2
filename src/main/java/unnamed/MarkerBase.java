/*
 * Abstract, package-private and memberless, so it can only be subclassed from within this package.
 */
package unnamed;

abstract class MarkerBase {
}
