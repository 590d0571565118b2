/*
 * Declares one abstract property through which subclasses supply a Coil ImageRequest.
 */
package unnamed

import coil.request.ImageRequest

internal abstract class ImageRequestSource {
    abstract val imageRequest: ImageRequest
}
