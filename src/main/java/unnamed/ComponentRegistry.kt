/*
 * Keeps ordered lists of interceptors, mappers, fetchers and decoders, pairing each mapper and
 * fetcher with the input Class it was registered for. A registry hands its lists out only through
 * getters. To extend one, newBuilder copies those lists into a Builder, whose add calls append in
 * call order and return the builder for chaining, and build copies them again into a new registry.
 */
package unnamed

import tv.melsadex.coil.decode.Decoder
import tv.melsadex.coil.fetch.Fetcher
import tv.melsadex.coil.map.Mapper

class ComponentRegistry(
    private val interceptors: List<Any> = emptyList(),
    private val mappers: List<Pair<Mapper<*, *>, Class<*>>> = emptyList(),
    private val fetchers: List<Pair<Fetcher<*>, Class<*>>> = emptyList(),
    private val decoders: List<Decoder> = emptyList(),
) {


    fun getInterceptors(): List<Any> {
        return interceptors
    }

    fun getFetchers(): List<Pair<Fetcher<*>, Class<*>>> {
        return fetchers
    }

    fun getDecoders(): List<Decoder> {
        return decoders
    }

    fun getMappers(): List<Pair<Mapper<*, *>, Class<*>>> {
        return mappers
    }

    fun newBuilder(): Builder {
        return Builder(this)
    }

    class Builder {

        private val interceptors: MutableList<Any>
        private val fetchers: MutableList<Pair<Fetcher<*>, Class<*>>>
        private val decoders: MutableList<Decoder>
        private val mappers: MutableList<Pair<Mapper<*, *>, Class<*>>>

        /**
         * Copying into fresh mutable lists means additions to the builder leave the source
         * registry's lists untouched.
         */
        constructor(registry: ComponentRegistry) {
            interceptors = registry.getInterceptors().toMutableList()
            mappers = registry.getMappers().toMutableList()
            fetchers = registry.getFetchers().toMutableList()
            decoders = registry.getDecoders().toMutableList()
        }

        fun addDecoder(decoder: Decoder): Builder {
            decoders.add(decoder)
            return this
        }

        /**
         * The shared type T ensures the fetcher accepts the given Class, though the stored pair
         * loses that link.
         */
        fun <T : Any> addFetcher(fetcher: Fetcher<T>, type: Class<T>): Builder {
            fetchers.add(fetcher to type)
            return this
        }

        fun <T : Any> addMapper(mapper: Mapper<T, *>, type: Class<T>): Builder {
            mappers.add(mapper to type)
            return this
        }

        /**
         * toList snapshots each list, so adds made after build don't reach the returned registry.
         */
        fun build(): ComponentRegistry {
            return ComponentRegistry(
                interceptors = interceptors.toList(),
                fetchers = fetchers.toList(),
                decoders = decoders.toList(),
                mappers = mappers.toList()
            )
        }
    }
}
