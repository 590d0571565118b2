/*
 * Records whether a response came from cache and any thrown exception; by default it is not cached
 * and has no exception.
 */
package uicomponents.model.topstories

data class ResponseStatus(
    val loadedFromCache: Boolean = false,
    val exception: Throwable? = null
)
