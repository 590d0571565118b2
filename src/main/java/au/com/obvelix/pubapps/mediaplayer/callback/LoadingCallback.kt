package au.com.obvelix.pubapps.mediaplayer.callback

import kotlinx.coroutines.flow.Flow

/** Slider position of an entry: its id and the played fraction. */
typealias PlayerStateSlider = Pair<String?, Float>

/** Time of an entry: its id, position and duration in milliseconds. */
typealias PlayerStateTime = Triple<String?, Long, Long>

interface LoadingCallback {

    /** Entry id, whether it is loading, and whether it is loading again after playing. */
    val isLoading: Flow<Triple<String?, Boolean, Boolean>>
}
