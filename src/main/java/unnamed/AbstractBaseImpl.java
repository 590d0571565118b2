/*
 * Declares a final, empty concrete subclass of AbstractBase that adds no members.
 */
package unnamed;

public final class AbstractBaseImpl extends AbstractBase {
}
