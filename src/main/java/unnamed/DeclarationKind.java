/*
 * A two-value enum that tells package declarations apart from classifier declarations.
 */
package unnamed;

public enum DeclarationKind {
    PACKAGE,
    CLASSIFIER
}
