package au.com.obvelix.pubapps.mediaplayer.callback

import kotlinx.coroutines.flow.Flow

/**
 * The speed flow may emit null; onSpeedChanged defaults to a no-op.
 */
interface SpeedCallback {

    fun observeSpeed(): Flow<Float?>

    fun onSpeedChanged(speed: Float) {}
}
