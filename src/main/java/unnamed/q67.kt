/*
 * Wraps a value's text, a flag marking it as string content and an optional inline descriptor.
 * Equality and hashing use only the flag and the text, so instances that differ only in descriptor
 * are equal.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

public class q67(
    body: Any,
    private val isString: Boolean,
    private val descriptor: SerialDescriptor? = null
) : g77() {

    /**
     * The text is captured once, from body.toString(), at construction.
     */
    private val content: String = body.toString()

    init {
        // A descriptor, when given, must be inline; otherwise require throws
        // IllegalArgumentException.
        if (descriptor != null) {
            require(descriptor.isInline)
        }
    }

    override fun a(): String {
        return content
    }

    public fun b(): SerialDescriptor? {
        return descriptor
    }

    public fun c(): Boolean {
        return isString
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as q67
        if (c() != other.c()) return false
        if (a() != other.a()) return false
        return true
    }

    override fun hashCode(): Int {
        return c().hashCode() * 31 + a().hashCode()
    }

    override fun toString(): String {
        if (c()) {
            // String content is printed quoted
            val builder = StringBuilder()
            r7e.c(builder, a())
            return builder.toString()
        }
        return a()
    }
}
