/*
 * Immutable player screen state implementing UiState, bundling the current media entry with
 * sleepTime and fullPlayerOffset.
 */
package unnamed

import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry

data class PlayerUiState(
    val mediaEntry: MediaEntry,
    val sleepTime: Long? = 0L,
    val fullPlayerOffset: Float = 0f
): UiState
