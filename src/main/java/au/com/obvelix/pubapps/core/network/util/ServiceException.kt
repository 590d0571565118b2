/*
 * Wraps a Retrofit HttpException in a NineException with the generic failure message.
 */
package au.com.obvelix.pubapps.core.network.util

import retrofit2.HttpException

internal class ServiceException(exception: HttpException) :
    NineException("SOMETHING WENT WRONG", exception)
