/*
 * Singleton null JSON value; a() returns the text null, and JsonNullSerializer serializes it.
 */
package unnamed

import kotlinx.serialization.Serializable

/**
 * Represents null JSON value.
 */
@Serializable(JsonNullSerializer::class)
object JsonNull : b48() {
    override fun a(): String = NULL_TEXT

    private const val NULL_TEXT = "null"
}
