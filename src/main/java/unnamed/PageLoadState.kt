/*
 * Load states for a page, each carrying its load phase and page index.
 */
package unnamed

sealed class PageLoadState {
    /**
     * Defaults to FIRST_LOAD, but every subclass sets it through its constructor.
     */
    open val loadState: LoadPhase = LoadPhase.FIRST_LOAD

    data class Loading(
        override val loadState: LoadPhase,
        val pageIndex: Int,
    ) : PageLoadState()

    data class SuccessState(
        override val loadState: LoadPhase,
        val pageIndex: Int
    ) : PageLoadState()

    /**
     * errorText may be null while throwable is always present.
     */
    data class ErrorState(
        override val loadState: LoadPhase,
        val pageIndex: Int,
        val throwable: Throwable,
        val errorText: String?,
    ) : PageLoadState()
}
