package uicomponents.core.repository.dataprovider

/**
 * Consumers can match Loading, Error and Success exhaustively; a Success may still carry a
 * remoteError alongside cached data.
 */
sealed class DataResult<T> {

    /**
     * Error and Success override this through their constructors; Loading always reports false.
     */
    open val isFromCache = false

    /**
     *  indicating that the data is loading and in waiting state.
     */
    data class Loading<T>(private val notUsed: Unit = Unit) : DataResult<T>()

    /**
     * indicates that the data provider has an error.
     */
    data class Error<T>(val throwable: Throwable, override val isFromCache: Boolean = false) :
        DataResult<T>()

    /**
     * Holds the provided data; a [remoteError] can be emitted along with it,
     * otherwise [remoteError] is 'null'.
     */
    data class Success<T>(
        val data: T,
        override val isFromCache: Boolean = false,
        val remoteError: Throwable? = null
    ) : DataResult<T>()
}
