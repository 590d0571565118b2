/*
 * Wraps an RxJava-backed page loader into a Paging 3 flow of PagingData. build gives Pager a
 * factory, so every refresh or invalidation gets a fresh DataPagingSource. That source asks the
 * loader for the page at the current key, takes the first emission on ioDispatcher and turns it
 * into a forward-only page. Invalidating a source clears the shared disposables.
 */
package uicomponents.common.utils

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.rx2.asFlow

class StatePagingDataBuilder(
    val dataLoader: DataLoader<*, *>,
    private val callback: ((Any?) -> Any?)? = null,
    private val disposables: CompositeDisposable = CompositeDisposable(),
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val config: PagingConfig = createConfig(),
) {

    /**
     * Each emission pairs a page of items with the key for the next page, and a null next key
     * tells Paging there are no more pages. The first call receives a null key.
     */
    fun interface DataLoader<T, V> {
        fun load(param: T?): Observable<Pair<List<V>, T?>>

        fun loadFlow(param: T?): Flow<Pair<List<V>, T?>> {
            return load(param).asFlow()
        }
    }

    fun build(): Flow<PagingData<Any>> {
        return Pager(
            config = config,
            pagingSourceFactory = { createPagingSource() },
        ).flow
    }

    private inner class DataPagingSource : PagingSource<Any, Any>() {

        override fun getRefreshKey(
            state: PagingState<Any, Any>
        ): Any? {
            // Returning null makes every refresh restart from the first page with a null key.
            return null
        }

        override suspend fun load(params: LoadParams<Any>): LoadResult<Any, Any> {
            // Holds the upstream error, since first() only reports an empty flow once it is caught
            var loadError: Throwable? = null
            return try {
                // The cast relies on the loader's key type matching the keys it returns as next
                // keys.
                @Suppress("UNCHECKED_CAST")
                val result = (dataLoader as DataLoader<Any, Any>).loadFlow(params.key)
                    .catch { throwable ->
                        loadError = throwable
                    }
                    .flowOn(ioDispatcher)
                    .first()

                val (data, nextKey) = result
                loadError = null
                // prevKey is always null, so pages are only appended, never prepended.
                LoadResult.Page(
                    data = data,
                    prevKey = null,
                    nextKey = nextKey
                )
            } catch (ex: Exception) {
                LoadResult.Error(
                    when {
                        // catch swallows an upstream error and leaves the flow empty, so first
                        // throws NoSuchElementException, and the stored error is reported instead.
                        // A loader that completes with no emission and no error is reported as the
                        // NoSuchElementException itself.
                        ex is NoSuchElementException && loadError != null -> loadError ?: ex
                        else -> ex
                    }
                )
            }
        }
    }

    private fun createPagingSource(): PagingSource<Any, Any> {
        return DataPagingSource().apply {
            // Every source created here clears the shared disposables once Paging invalidates it.
            registerInvalidatedCallback {
                invalidateDisposables()
            }
        }
    }

    private fun invalidateDisposables() {
        disposables.clear()
    }

    companion object {

        // Number of items requested by the first load.
        private const val REFRESH_LOAD_PAGE_SIZE = 10

        private val noOpCallback: () -> Unit = {}

        /**
         * initialLoadSize stays fixed at REFRESH_LOAD_PAGE_SIZE whatever pageSize is, so
         * createConfig(pageSize = 20) gives a first load of 10 and later loads of 20. The loader
         * never sees these sizes because only the key reaches it. They only shape when Paging asks
         * for more, and prefetchDistance 1 requests the next page once display is within one item
         * of the loaded end.
         */
        fun createConfig(
            pageSize: Int = 10,
            prefetchDistance: Int = 1,
        ): PagingConfig {
            return PagingConfig(
                pageSize = pageSize,
                prefetchDistance = prefetchDistance,
                initialLoadSize = REFRESH_LOAD_PAGE_SIZE,
            )
        }

    }

}
