/*
 * Ties a modifier node to a BringIntoViewRequester across its attach lifecycle. onAttach and
 * updateRequester pass the node to the requester's d() through b, and onDetach and updateRequester
 * pass it through p. Only BringIntoViewRequesterImpl instances are touched.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.Modifier

@OptIn(ExperimentalFoundationApi::class)
internal class BringIntoViewModifierNode(
    var requester: BringIntoViewRequester,
) : Modifier.Node() {
    override val shouldAutoInvalidate: Boolean = false

    override fun onAttach() {
        updateRequester(requester)
    }

    override fun onDetach() {
        removeFromRequester()
    }

    private fun removeFromRequester() {
        val requester = requester
        if (requester is BringIntoViewRequesterImpl) {
            requester.d().p(this)
        }
    }

    fun updateRequester(requester: BringIntoViewRequester) {
        // Runs against the old requester first, because removeFromRequester reads the field and
        // not the new argument.
        removeFromRequester()
        if (requester is BringIntoViewRequesterImpl) {
            requester.d().b(this)
        }
        // Assigned only after both calls, so that the removal above still sees the previous
        // requester.
        this.requester = requester
    }
}
