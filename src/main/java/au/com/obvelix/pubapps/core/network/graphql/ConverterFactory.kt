/*
 * Plugs GraphQL conversion into Retrofit. Every request body goes through RequestConverter, which
 * receives the method annotations. Response bodies go through ResponseConverter for the declared
 * type. String parameters go through QueryConverter, which reads query text from the Context's
 * assets.
 */
package au.com.obvelix.pubapps.core.network.graphql

import android.content.Context
import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class ConverterFactory(val gson: Gson, val context: Context) : Converter.Factory() {

    companion object {

        fun create(gson: Gson, context: Context): Converter.Factory {
            return ConverterFactory(gson, context)
        }
    }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>,
                                      methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*,
            RequestBody> {
        return RequestConverter(context, gson, methodAnnotations)
    }

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit):
            Converter<ResponseBody, *>? {
        // The base factory returns null here, so Retrofit's built-in converter hands back the raw
        // body unchanged.
        if (type == ResponseBody::class.java) {
            return super.responseBodyConverter(type, annotations, retrofit)
        }
        return ResponseConverter<Any>(gson, type)
    }

    override fun stringConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<Any, String> {
        return QueryConverter(context)
    }
}
