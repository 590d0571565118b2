// Stand-in for the stories SDK's story and its tile data (the SDK itself can't be had): a plain holder of the values a story tile shows.
package unnamed

class CalbedexStory(val data: StoryData)

class StoryData(
    val name: String?,
    val imageUrl: String?,
    val duration: Double?,
    private val alternateUrls: Map<String, String> = emptyMap(),
) {
    /** The next address to try for an image when [url] fails, if the story names one. */
    fun getAlternateUrl(url: String): String? = alternateUrls[url]
}
