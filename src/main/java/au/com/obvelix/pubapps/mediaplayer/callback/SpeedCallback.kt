package au.com.obvelix.pubapps.mediaplayer.callback

import kotlinx.coroutines.flow.Flow

/**
 * The speed flow emits the speed as shown; onSpeedChanged defaults to a no-op.
 */
interface SpeedCallback {

    fun observeSpeed(): Flow<String>

    fun onSpeedChanged(speed: Float) {}
}
