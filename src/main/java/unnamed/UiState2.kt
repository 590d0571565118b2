/*
 * Closed set of singleton UI states under UiState, so a when over UiState2 covers every case
 * without else.
 */
package unnamed

sealed class UiState2: UiState() {
    object Idle: UiState2()
    object Loading: UiState2()
    object Success: UiState2()
    object Failure2: UiState2()
    object Empty: UiState2()
    object Refreshing: UiState2()
    object Cancelled: UiState2()
    object Pending: UiState2()
    object Closed: UiState2()
}
