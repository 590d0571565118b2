/*
 * Serializes any value to JSON through one shared default Gson.
 */
package unnamed

import com.google.gson.Gson

object GsonHelper {
    private val gson = Gson()

    fun toJson(value: Any): String = gson.toJson(value)

}
