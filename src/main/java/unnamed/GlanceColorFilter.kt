/*
 * Wraps Glance color filter parameters; the companion builds one from a ColorProvider.
 */
package unnamed

import androidx.glance.ColorFilterParams
import androidx.glance.unit.ColorProvider

class GlanceColorFilter(
    val filterParams: ColorFilterParams,
) {
    companion object {
        fun fromProvider(provider: ColorProvider) = GlanceColorFilter(ColorProviderFilterParams(provider))
    }
}
