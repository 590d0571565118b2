/*
 * Extends LoadingCallback with a slider-state flow and a seek hook that defaults to a no-op.
 */
package au.com.obvelix.pubapps.mediaplayer.callback

import kotlinx.coroutines.flow.Flow

interface SliderCallback : LoadingCallback {

    fun observeSlider(): Flow<PlayerStateSlider>

    fun onSeek(percent: Float, starting: Boolean) {}
}
