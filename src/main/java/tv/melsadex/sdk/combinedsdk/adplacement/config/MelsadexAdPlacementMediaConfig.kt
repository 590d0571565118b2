/*
 * Holds a media placement's pid, optional article Uri and validation flag.
 */
package tv.melsadex.sdk.combinedsdk.adplacement.config

import android.net.Uri

data class MelsadexAdPlacementMediaConfig(
    val pid: Int,
    val articleUrl: Uri? = null,
    val enableValidationTool: Boolean = false,
)
