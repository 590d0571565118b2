/*
 * Facebook embed for a post, which reports that JavaScript is not needed.
 */
package uicomponents.model.article

class FacebookPost(url: String) : FacebookElement(url) {
    override fun shouldEnableJs(): Boolean {
        return false
    }
}
