/*
 * Reads a Retrofit response body as a string and parses it with Gson into the given type; read
 * failures are logged and rethrown unchanged.
 */
package au.com.obvelix.pubapps.core.network.graphql

import com.google.gson.Gson
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import unnamed.Logger

internal class ResponseConverter<T : Any?>(private val gson: Gson, private val type: Type) :
    Converter<ResponseBody, T> {

    override fun convert(responseBody: ResponseBody): T? {
        try {
            val response = responseBody.string()
            return gson.fromJson<T>(response, type)
        } catch (e: IOException) {
            Logger.Default.error(e)
            throw e
        }
    }
}
