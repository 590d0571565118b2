/*
 * Names two scaling choices, fill and fit, with no data attached.
 */
package unnamed;

public enum ScaleMode {
    FILL,
    FIT
}
