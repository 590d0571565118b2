/*
 * Builds a YouTube video element from the placeholder's "url" data entry.
 */
package uicomponents.article.model

import uicomponents.model.article.Placeholder
import uicomponents.model.article.YouTubeVideo

class YoutubeFactory: ElementFactory<YouTubeVideo> {
    override fun create(placeholder: Placeholder): YouTubeVideo? {
        // Throws when "url" is absent or not a String.
        return YouTubeVideo(placeholder.data["url"] as String)
        }
}
