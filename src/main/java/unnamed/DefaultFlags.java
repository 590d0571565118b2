/*
 * Holds one shared Boolean constant, set to false.
 */
package unnamed;

public abstract class DefaultFlags {
    public static final Boolean defaultFlag = Boolean.FALSE;
}
