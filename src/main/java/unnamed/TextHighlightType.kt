/*
 * Inline wrapper over an Int with a private constructor, so outside code can only use Plain (0)
 * and Highlighted (1).
 */
package unnamed

@kotlin.jvm.JvmInline
public value class TextHighlightType private constructor(public val value: Int) {
    public companion object {
        public val Plain: TextHighlightType = TextHighlightType(0)
        public val Highlighted: TextHighlightType = TextHighlightType(1)
    }
}
