/*
 * Extends LoadingCallback with one method that returns a flow of time states.
 */
package au.com.obvelix.pubapps.mediaplayer.callback

import kotlinx.coroutines.flow.Flow

interface TimeCallback: LoadingCallback {

    fun observeTime(): Flow<PlayerStateTime>
}
