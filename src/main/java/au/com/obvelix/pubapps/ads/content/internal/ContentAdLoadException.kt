/*
 * Exception whose message reads code=<code> domain=<domain> message=<message>.
 */
package au.com.obvelix.pubapps.ads.content.internal

internal class ContentAdLoadException(
    private val code: Int,
    private val domain: String,
    message: String
) : Exception("code=$code domain=$domain message=$message")
