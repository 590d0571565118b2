/*
 * Holds the request source, API factory, mode and image loader builder that a request setup is
 * made from. ModeHolder wraps an Int with three fixed values, and only modeOne is public.
 */
package unnamed

class RequestConfig(
    private val urlSource1: RequestSource,
    private val apiFactory: ApiFactory,
    private val mode: ModeHolder,
    private val imageLoaderBuilder: ImageLoaderBuilder,
) {

    @JvmInline
    value class ModeHolder(private val value: Int) {
        companion object {
            val modeOne = ModeHolder(0)
            private val modeTwo = ModeHolder(1)
            private val modeThree = ModeHolder(2)
        }
    }
}
