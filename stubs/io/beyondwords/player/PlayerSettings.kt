// Stand-in for the BeyondWords player SDK, which no registry serves: its content comes from the BeyondWords service, which can't be had here, so every load reports no content.
package io.beyondwords.player

data class PlayerSettings(
    var projectId: Int? = null,
    var contentId: String? = null,
    var contentUrl: String? = null,
    var showUserInterface: Boolean? = null,
    var playerTitle: String? = null,
    var playbackState: String? = null,
    var playbackRate: Float? = null,
    var currentTime: Float? = null,
    var duration: Float? = null,
    var loadedMedia: Media? = null,
    var content: List<Content>? = null,
) {
    data class Media(val url: String? = null)

    data class Content(val imageUrl: String? = null)
}
