/*
 * Models content loading as empty, in progress, or loaded with payload.
 */
package unnamed

sealed class LoadState {
    object Empty : LoadState()
    object Loading : LoadState()
    class Loaded(val payload: Content2) : LoadState()
}
