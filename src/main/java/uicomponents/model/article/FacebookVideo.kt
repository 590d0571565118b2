/*
 * Facebook embed for a video, which reports that JavaScript should be enabled.
 */
package uicomponents.model.article

class FacebookVideo(url: String) : FacebookElement(url) {
    override fun shouldEnableJs(): Boolean {
        return true
    }
}
