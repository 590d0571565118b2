package unnamed

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

/**
 * The footer row of a paged feed: a spinner while the next page loads, the error text when it
 * failed.
 */
class ListFooterViewHolder(private val binding: ListFooterBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(loadState: PageLoadState) {
        binding.progressBar.isVisible = loadState is PageLoadState.Loading
        binding.messageText.isVisible = loadState is PageLoadState.ErrorState
        if (loadState is PageLoadState.ErrorState) {
            binding.messageText.text = loadState.errorText.orEmpty()
        }
    }
}
