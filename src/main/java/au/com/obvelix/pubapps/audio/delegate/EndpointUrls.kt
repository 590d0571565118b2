package au.com.obvelix.pubapps.audio.delegate

/**
 * Addresses of the host's services that the audio module calls.
 */
interface EndpointUrls {
    /** The GraphQL endpoint serving programs and episodes. */
    fun getPodcastsUrl(): String
}
