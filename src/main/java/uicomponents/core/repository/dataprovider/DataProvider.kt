/*
 * Reads data through a cache and a remote source and wraps each result in DataResult.Success,
 * marking whether it came from the cache. Remote results are written to the cache before they are
 * emitted.
 */
package uicomponents.core.repository.dataprovider

import io.reactivex.Observable
import io.reactivex.Single
import uicomponents.core.repository.dataprovider.BaseDataProvider.DataProviderType

/**
 * Data from a cache and a remote source. [getData] picks the sources by [DataProviderType]; what
 * the remote source gives is written to the cache.
 */
abstract class DataProvider<I, R> {

    abstract fun getCache(input: I?): Observable<R>

    abstract fun setCache(input: I?, data: R)

    abstract fun getRemote(input: I?): Single<R>

    fun getData(input: I?, dataProviderType: DataProviderType, retryOnError: Boolean = false): Observable<DataResult<R>> =
        when (dataProviderType) {
            DataProviderType.CACHE_ONLY -> fromCache(input)
            DataProviderType.REMOTE_ONLY -> fromRemote(input, retryOnError)
            // Falls back only when the cache fails, for example with NoCachedDataFound; a cache
            // that completes empty ends with no result.
            DataProviderType.CACHE_OR_REMOTE -> fromCache(input).onErrorResumeNext { _: Throwable -> fromRemote(input, retryOnError) }
            // When the remote fails, a cached result is emitted marked as cached and carrying the
            // remote error. fromCache emits only Success, so the cast holds. If the cache fails
            // too, the remote error is reported.
            DataProviderType.REMOTE_OR_CACHE -> fromRemote(input, retryOnError).onErrorResumeNext { remoteError: Throwable ->
                fromCache(input)
                    .map<DataResult<R>> { DataResult.Success((it as DataResult.Success<R>).data, true, remoteError) }
                    .onErrorResumeNext { _: Throwable -> Observable.error(remoteError) }
            }
        }

    /**
     * take(1) keeps only the cache's first item, so this stream ends after one result.
     */
    private fun fromCache(input: I?): Observable<DataResult<R>> =
        getCache(input).take(1).map<DataResult<R>> { DataResult.Success(it, isFromCache = true) }

    /**
     * retry(1) resubscribes once, so a failing remote is called at most twice.
     */
    private fun fromRemote(input: I?, retryOnError: Boolean): Observable<DataResult<R>> =
        getRemote(input)
            .let { if (retryOnError) it.retry(1) else it }
            .doOnSuccess { setCache(input, it) }
            .map<DataResult<R>> { DataResult.Success(it) }
            .toObservable()
}
