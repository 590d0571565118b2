/*
 * A view model whose state starts as a default GiftingUiState and which holds a buffered channel,
 * exposed as a flow, for one-off events.
 */
package unnamed

import au.com.obvelix.pubapps.article.data.gifting.repository.GiftingRepository
import au.com.obvelix.pubapps.article.delegate.ArticleAnalytics
import au.com.obvelix.pubapps.article.delegate.GiftingDelegate
import au.com.obvelix.pubapps.core.network.util.UrlSource
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

class ArticleGiftingViewModel(
  private val repository: GiftingRepository,
  private val delegate: GiftingDelegate?,
  private val analytics: ArticleAnalytics,
  private val urlSource: UrlSource?,
) : StateViewModel<GiftingUiState>(GiftingUiState()) {

  private val channel = Channel<Any>(Channel.BUFFERED)

  /**
   * receiveAsFlow delivers each element to only one collector, and elements sent before anyone
   * collects wait in the buffer.
   */
  private val flow = channel.receiveAsFlow()

  private companion object
}
