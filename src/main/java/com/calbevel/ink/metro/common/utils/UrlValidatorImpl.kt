/*
 * Checks whether a URL answers by sending a HEAD request through a Retrofit service built from the
 * injected builder, and falls back to a GET when HEAD is not successful. Both calls block, so they
 * run on the IO dispatcher. Any successful response yields true.
 */
package com.calbevel.ink.metro.common.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Url

class UrlValidatorImpl(
    retrofitBuilder: Retrofit.Builder,
) : UrlValidator {
    private val service = retrofitBuilder
        .build()
        .create(UrlValidationService::class.java)

    override suspend fun isUrlValid(url: String): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                service.checkUrl(url).execute().isSuccessful ||
                        // Retry with GET when the HEAD request is not successful
                        service.getUrl(url).execute().isSuccessful
            } catch (e: Exception) {
                // An exception whose cause is an HttpException with a code other than 404 still
                // counts as valid. Any other failure, including a 404, counts as invalid.
                val httpException = e.cause as? HttpException
                httpException != null && httpException.code() != 404
            }
        }
    }

    interface UrlValidationService {
        @HEAD
        fun checkUrl(@Url url: String): Call<Void>
        @GET
        fun getUrl(@Url url: String): Call<Void>
    }
}
