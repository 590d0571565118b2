/*
 * Declares a subclass of PlaceholderBase that adds no members of its own.
 */
package unnamed;

public class PlaceholderSubclass extends PlaceholderBase {}
