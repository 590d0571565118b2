package unnamed

sealed class PageLoadState {
    /**
     * FIRST_LOAD is only the base default. Every subclass overrides it with a required value.
     */
    open val loadState: LoadState = LoadState.FIRST_LOAD

    data class Loading(
        override val loadState: LoadState,
        val pageIndex: Int,
    ) : PageLoadState()

    data class Success(
        override val loadState: LoadState,
        val pageIndex: Int
    ) : PageLoadState()

    data class Error(
        override val loadState: LoadState,
        val pageIndex: Int,
        val throwable: Throwable,
        val errorText: String?,
    ) : PageLoadState()
}
