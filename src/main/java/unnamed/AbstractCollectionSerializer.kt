package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

/**
 * Builder collects decoded elements, and toResult turns it into the final Collection.
 */
internal sealed class AbstractCollectionSerializer<Element : Any, Collection : Any, Builder : Any> : KSerializer<Collection> {

    override fun deserialize(decoder: Decoder): Collection = merge(decoder, null)

    fun merge(decoder: Decoder, previous: Collection?): Collection {
        // When merging, decoding continues on top of the elements already in previous.
        val builder = previous?.toBuilder() ?: createBuilder()
        // Decoded indices are offset by this, so merged elements go after the existing ones. For
        // example, with 3 previous elements, decoded index 0 lands at 3.
        val startIndex = builder.builderSize()

        val compositeDecoder = decoder.beginStructure(descriptor)
        // In sequential mode the size comes first and all elements are read in one pass, without
        // per-element indices.
        if (compositeDecoder.decodeSequentially()) {
            readAll(compositeDecoder, builder, startIndex, readSize(compositeDecoder, builder))
        } else {
            while (true) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                // DECODE_DONE is the only way out of this loop.
                if (index == CompositeDecoder.DECODE_DONE) break
                readElement(compositeDecoder, startIndex + index, builder)
            }
        }
        // Called only after every element has been consumed, closing the structure opened above.
        compositeDecoder.endStructure(descriptor)

        return builder.toResult()
    }

    /**
     * The size of a collection builder.
     */
    protected abstract fun Builder.builderSize(): Int

    /**
     * Returns an iterator over the elements of the collection.
     */
    protected abstract fun Collection.iterator(): Iterator<Element>

    /**
     * The size of a collection.
     */
    protected abstract fun Collection.collectionSize(): Int

    /**
     * Returns a new builder.
     */
    protected abstract fun createBuilder(): Builder

    /**
     * Converts a [Collection] to a [Builder].
     */
    protected abstract fun Collection.toBuilder(): Builder

    /**
     * Converts a [Builder] to a [Collection].
     */
    protected abstract fun Builder.toResult(): Collection

    /**
     * Reads a single element from [decoder] at position [index] and stores it in the [builder].
     */
    protected abstract fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: Builder,
        checkIndex: Boolean = true,
    )

    /**
     * Reads all elements from the [decoder] and stores them in the [builder] starting at [startIndex] to [startIndex] + [size].
     */
    protected abstract fun readAll(decoder: CompositeDecoder, builder: Builder, startIndex: Int, size: Int)

    /**
     * Stores the size in the [builder].
     */
    protected abstract fun Builder.setSize(size: Int)

    /**
     * Reads the size and stores it in the [builder].
     */
    private fun readSize(decoder: CompositeDecoder, builder: Builder): Int {
        val size = decoder.decodeCollectionSize(descriptor)
        // Gives the builder the expected size before any element is read.
        builder.setSize(size)
        return size
    }
}
