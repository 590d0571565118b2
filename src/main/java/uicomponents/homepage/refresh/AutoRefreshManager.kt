/*
 * Declares a contract for marking a refresh done and observing refresh states as an RxJava stream.
 */
package uicomponents.homepage.refresh

import io.reactivex.Observable

interface AutoRefreshManager {

    fun markRefreshed()

    fun observeRefresh(): Observable<RefreshState>

    /**
     * Sealed, so consumers can match exhaustively on these five singleton states.
     */
    sealed class RefreshState {
        object Idle: RefreshState()
        object Loading: RefreshState()
        object Failed: RefreshState()
        object Refresh: RefreshState()
        object Skip: RefreshState()
    }
}
