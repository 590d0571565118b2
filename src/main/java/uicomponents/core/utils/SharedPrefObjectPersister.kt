/*
 * Keeps any value in SharedPreferences as a Gson JSON string under its key. The saveObject
 * overloads serialize the value and write it, and the read methods fetch the string and parse it
 * back with the same Gson, so a read must ask for the type the value was written as.
 */
package uicomponents.core.utils

import android.content.SharedPreferences
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.lang.reflect.Type

/**
 * Stores objects in shared preferences as JSON written by Gson.
 */
class SharedPrefObjectPersister(val sharedPreferences: SharedPreferences, val gson: Gson) {

    /**
     * Built on first access, so the Rx wrapper exists only once a caller asks for it.
     */
    val rxPreferences: RxSharedPreferences by lazy { RxSharedPreferences.create(sharedPreferences) }

    /** Hands a Kotlin function to RxJava. */
    class RxFunction<T : Any, R : Any>(private val function: (T) -> R) : Function<T, R> {
        override fun apply(t: T): R = function(t)
    }

    /** Hands a Kotlin predicate to RxJava. */
    class RxPredicate<T : Any>(private val predicate: (T) -> Boolean) : Predicate<T> {
        override fun test(t: T): Boolean = predicate(t)
    }

    fun hasKey(key: String): Boolean = sharedPreferences.contains(key)

    fun saveObject(key: String, value: Any) {
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // straight after sees the new value.
        sharedPreferences.edit().putString(key, gson.toJson(value)).apply()
    }

    fun saveObject(key: String, value: Any, type: Type) {
        // Pass the type for generic values such as lists, so Gson serializes by the declared type
        // rather than the runtime class.
        sharedPreferences.edit().putString(key, gson.toJson(value, type)).apply()
    }

    fun removeObject(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    /**
     * The stored text is JSON, so a saved abc is kept with quotes and unquoted here; the default
     * is used when the key is absent or parses to null.
     */
    fun readString(key: String, default: String? = null): String? =
        sharedPreferences.getString(key, null)?.let { gson.fromJson(it, String::class.java) } ?: default

    /**
     * Example: 42 is saved as the text 42 and parsed back to 42L; an absent key gives the default.
     */
    fun readLong(key: String, default: Long): Long =
        sharedPreferences.getString(key, null)?.let { gson.fromJson(it, Long::class.java) } ?: default

    /**
     * A missing key hands null to Gson, which returns null.
     */
    fun readObject(key: String, type: Type): Any? = gson.fromJson(sharedPreferences.getString(key, null), type)

    /**
     * The reified TypeToken keeps generic arguments, so readObject<List<Size>> parses Size items
     * rather than raw maps.
     */
    inline fun <reified T> readObject(key: String): T =
        gson.fromJson(sharedPreferences.getString(key, null), object : TypeToken<T>() {}.type)

    inline fun <reified T> readObjectObservable(key: String): Observable<T> =
        Observable.fromCallable { readObject<T>(key) }

    /**
     * A missing key ends the Single with an error instead of a value, since RxJava does not emit
     * null.
     */
    inline fun <reified T> readObjectSingleOrError(key: String): Single<T> =
        Single.fromCallable { readObject<T>(key) }
}
