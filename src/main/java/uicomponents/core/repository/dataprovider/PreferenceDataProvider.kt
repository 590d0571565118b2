package uicomponents.core.repository.dataprovider

import io.reactivex.Observable
import uicomponents.core.utils.SharedPrefObjectPersister
import java.lang.reflect.Type

/**
 * Preference data provider are a type of data provider that persists its data
 * through [sharedPrefObjectPersister] instead of a database, and emits the stored value
 * as an [Observable].
 *
 * The data is serialized to JSON with Gson and read back as [resultType].
 */
@Suppress("MemberVisibilityCanBePrivate")
abstract class PreferenceDataProvider<I, R>(
    private val sharedPrefObjectPersister: SharedPrefObjectPersister,
    private val resultType: Type
) : DataProvider<I, R>() {

    /**
     * Cache input and R cannot be null;
     * [getKey] enforces the non-null input contract.
     *
     *
     * @param input is used as key in preference persister(the optional cache identifier)
     *
     * @return an observable object of R with the stored value.
     */
    override fun getCache(input: I?) =
        readObjectObservable(getKey(input))


    /**
     * Return the associated hash key with the data input
     *
     * @param input is input queryEntity
     * @return identifier for the cached object.
     */
    open fun getKey(input: I?) = input?.toString() ?: throw NullPointerException()


    /**
     * Checks if there's a cached object associated with the key of the given [input]
     * @return True if the persister has an object stored under that key.
     */
    fun isCacheAvailable(input: I?) = sharedPrefObjectPersister.hasKey(getKey(input))


    /**
     * Helper function used to save and object R in persist layer.
     *
     * @param input to store as key in the cache storage
     * @param data reference to the model data object
     */
    override fun setCache(input: I?, data: R) =
        sharedPrefObjectPersister.saveObject(getKey(input), data as Any, resultType)


    /**
     * Reads an object of type [R] from the persister into an [Observable] under the [key]
     *
     * @param key must have an associated value; otherwise an observable emitting
     * [NoCachedDataFound] is returned.
     */
    private fun readObjectObservable(key: String): Observable<R> {
        // This check runs once, when the method is called, not on each subscription; a missing key
        // fails at once with NoCachedDataFound instead of reaching Gson.
        if (!sharedPrefObjectPersister.hasKey(key)) return Observable.error(NoCachedDataFound())
        // Each string emitted for the key is parsed with Gson as resultType, so it must match the
        // type used by setCache.
        return sharedPrefObjectPersister.rxPreferences
            .getString(key)
            .asObservable()
            .map { sharedPrefObjectPersister.gson.fromJson<R>(it, resultType) }
    }
}
