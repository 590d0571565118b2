/*
 * Native media placement settings: a required pid, with article Uri and MediaScale defaulting to
 * null.
 */
package tv.melsadex.sdk.combinedsdk.adplacement.config

import android.net.Uri
import tv.melsadex.sdk.renderer.MediaScale

data class MelsadexAdPlacementMediaNativeConfig(
    val pid: Int,
    val articleUrl: Uri? = null,
    val mediaScale: MediaScale? = null,
)
