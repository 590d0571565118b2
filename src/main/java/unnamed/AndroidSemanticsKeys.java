/*
 * Singleton that holds two accessibility semantics keys, each built once as a static field and
 * returned by a getter. Both keys use a merge policy that returns the first of its two arguments,
 * so an earlier value wins over a later one.
 */
package unnamed;

public final class AndroidSemanticsKeys {

    public static final AndroidSemanticsKeys INSTANCE = new AndroidSemanticsKeys();

    private static final AccessibilityKey testTagsAsResourceId = new AccessibilityKey("TestTagsAsResourceId", false, BooleanFirstMerger.INSTANCE, null, 8, null);

    private static final AccessibilityKey accessibilityClassName = new AccessibilityKey("AccessibilityClassName", true, StringFirstMerger.INSTANCE, null, 8, null);

    public static final int $stable = 8;

    private AndroidSemanticsKeys() {
    }

    public final AccessibilityKey getAccessibilityClassName() {
        return accessibilityClassName;
    }

    public final AccessibilityKey getTestTagsAsResourceId() {
        return testTagsAsResourceId;
    }
}
