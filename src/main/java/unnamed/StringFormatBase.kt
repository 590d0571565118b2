/*
 * Encodes values to JSON text through a streaming writer and decodes text through a lexer-fed
 * stream decoder, while tree conversions use a separate tree encoder and decoder.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

abstract class StringFormatBase(
    val config: JsonConfig,
    override val serializersModule: SerializersModule
) : StringFormat {
    val buffer: CharArrayPool = CharArrayPool()

    override fun <T> encodeToString(serializer: SerializationStrategy<T>, value: T): String {
        val str = JsonStringWriter()
        try {
            StreamingEncoder.encode(this, str, serializer, value)
            return str.toString()
        } finally {
            // Releases the writer's buffer on every path, including when encoding throws.
            str.releaseBuffer()
        }
    }

    fun <T> decodeFromJsonElement(deserializer: DeserializationStrategy<T>, element: JsonElementValue): T {
        return TreeDecoder.decode(this, element, deserializer)
    }

    override fun <T> decodeFromString(deserializer: DeserializationStrategy<T>, string: String): T {
        val lexer = StringJsonReader.create(this, string)
        val input = StreamDecoder(this, WriteMode.OBJ, lexer, deserializer.descriptor, null)
        val result = input.decodeSerializableValue(deserializer)
        // Runs only after the whole value is decoded, checking that the reader reached the end of
        // input.
        lexer.expectEof()
        return result
    }

    fun <T> encodeToJsonElement(serializer: SerializationStrategy<T>, value: T): JsonElementValue {
        return TreeEncoder.encode(this, value, serializer)
    }

    /**
     * Reuses decodeFromString with the element serializer, so any JSON text becomes a tree.
     */
    fun parseToJsonElement(string: String) = decodeFromString(JsonElementSerializer, string)

    /**
     * Default config and no extra serializers; being the companion, it lets callers use the class
     * name itself as the format.
     */
    companion object Default : StringFormatBase(JsonConfig(), EmptySerializersModule())
}
