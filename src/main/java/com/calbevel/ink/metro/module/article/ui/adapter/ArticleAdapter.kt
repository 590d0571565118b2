/*
 * Renders an article as a RecyclerView list in which each element's viewType picks a delegate that
 * creates and binds its view holder. The delegates are registered once in init, keyed by view type
 * integers. updateItems rebuilds the list in a fixed order and applies it through a DiffUtil diff,
 * while insertPartnerReads and insertRecommendations add those two sections later without a full
 * rebuild. Attach, detach and recycle callbacks are forwarded to the holders. The optional web
 * view ad manager receives pause, visibility, recycle and destroy calls.
 */
package com.calbevel.ink.metro.module.article.ui.adapter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calbevel.ink.metro.module.ads.WebViewAdConfig
import com.calbevel.ink.metro.module.article.model.DomainDreamHomeElement
import com.calbevel.ink.metro.module.article.model.PartnerReadsElement
import com.calbevel.ink.metro.module.article.model.RecommendationsElement
import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback
import com.calbevel.ink.metro.module.article.viewmodel.ArticleViewModel
import uicomponents.article.instagram.InstagramManager
import uicomponents.core.network.NetworkMonitor
import uicomponents.model.article.ArticleElement
import uicomponents.model.article.AuthorElement
import uicomponents.model.article.CorrectionsAndClarificationsElement
import uicomponents.model.article.Placeholder
import uicomponents.model.article.WebViewElement
import unnamed.AdDelegateAdapter
import unnamed.ArticleDiffCallback
import unnamed.ArticleElementViewHolder
import unnamed.CaptionDelegateAdapter
import unnamed.CorrectionsElementRenderer
import unnamed.DomainDreamHomeDelegateAdapter
import unnamed.DomainDreamHomeViewHolder
import unnamed.EmptyAdDelegateAdapter
import unnamed.HomeDelegateAdapter
import unnamed.HorizontalLineDelegateAdapter
import unnamed.LeadImageDelegateAdapter
import unnamed.LoadingDelegateAdapter
import unnamed.PartnerReadsDelegateAdapter
import unnamed.RecommendationsDelegateAdapter
import unnamed.RecommendationsResponse
import unnamed.SeparatorDelegateAdapter
import unnamed.SpacerDelegateAdapter
import unnamed.ListElementDelegate
import unnamed.TextDelegateAdapter
import unnamed.TikTokManager
import unnamed.TweetEmbedHtml
import unnamed.WebViewAdDelegateAdapter
import unnamed.WebViewViewHolder
import unnamed.YouTubeDelegateAdapter
import unnamed.HeaderDelegateAdapter

internal class ArticleAdapter(
  articleViewModel: ArticleViewModel,
  lifecycleOwner: LifecycleOwner,
  viewModelStoreOwner: ViewModelStoreOwner,
  instagramManager: InstagramManager,
  twitterManager: TweetEmbedHtml,
  tikTokManager: TikTokManager,
  networkMonitor: NetworkMonitor,
  isPreview: Boolean,
  scrollCallback: WebViewScrollStateCallback,
  webViewAdConfig: WebViewAdConfig
) : RecyclerView.Adapter<ArticleElementViewHolder>() {

  private var items: List<ArticleElement> = emptyList()
  /**
   * Maps each view type to its delegate; values are stored as Any and cast to
   * ArticleDelegateAdapter when a holder is created or bound.
   */
  private val delegates = SparseArray<Any>()
  /**
   * Set only when the web view ad delegate is chosen for type 12, so while it is null the ad calls
   * below do nothing.
   */
  private var adManager: WebViewAdDelegateAdapter? = null

  init {
    delegates.put(1, MetadataDelegateAdapter(articleViewModel))
    delegates.put(30, EditorialMetadataDelegateAdapter(articleViewModel))
    delegates.put(28, ExplainerMetadataDelegateAdapter(articleViewModel))
    delegates.put(29, OpinionMetadataDelegateAdapter(articleViewModel))
    delegates.put(16, LeadImageDelegateAdapter())
    delegates.put(4, TextDelegateAdapter(isPreview, articleViewModel))
    delegates.put(5, TextDelegateAdapter(isPreview, articleViewModel))
    delegates.put(6, ListElementDelegate(isPreview, articleViewModel))
    delegates.put(7, HorizontalLineDelegateAdapter())
    delegates.put(2, HeaderDelegateAdapter(false))
    delegates.put(3, HeaderDelegateAdapter(true))
    delegates.put(8, AdDelegateAdapter())
    delegates.put(
      9, IframeDelegateAdapter(
        lifecycleOwner,
        articleViewModel,
        tikTokManager,
        networkMonitor,
        scrollCallback
      )
    )
    delegates.put(
      10,
      TwitterDelegate(articleViewModel, twitterManager, lifecycleOwner, scrollCallback)
    )
    delegates.put(
      11,
      InfogramDelegateAdapter(articleViewModel, lifecycleOwner, scrollCallback)
    )
    // The web view ad delegate is used only when the config is enabled and this is not a preview;
    // otherwise an empty ad delegate still gives type 12 elements a holder.
    delegates.put(
      12, if (webViewAdConfig.isEnabled && !isPreview) {
        WebViewAdDelegateAdapter(
          adConfig = webViewAdConfig,
          lifecycleOwner = lifecycleOwner
        )
          .also { adManager = it }
      } else {
        EmptyAdDelegateAdapter(lifecycleOwner = lifecycleOwner)
      }
    )
    delegates.put(
      13,
      InstagramDelegateAdapter(
        articleViewModel,
        instagramManager,
        lifecycleOwner,
        scrollCallback
      )
    )
    delegates.put(
      14,
      FacebookDelegateAdapter(isPreview, articleViewModel, lifecycleOwner, scrollCallback)
    )
    delegates.put(
      15,
      YouTubeDelegateAdapter(lifecycleOwner, networkMonitor, articleViewModel)
    )
    delegates.put(17, SeparatorDelegateAdapter())
    delegates.put(101, PartnerReadsDelegateAdapter(isPreview, articleViewModel))
    delegates.put(103, HomeDelegateAdapter(lifecycleOwner = lifecycleOwner))
    delegates.put(18, SpacerDelegateAdapter())
    delegates.put(20, LoadingDelegateAdapter())
    delegates.put(23, RecommendationsDelegateAdapter(isPreview, articleViewModel))
    delegates.put(24, CaptionDelegateAdapter(isPreview, articleViewModel))
    delegates.put(25, CorrectionsElementRenderer(isPreview, articleViewModel))
    delegates.put(26, WebViewDelegateAdapter(articleViewModel, lifecycleOwner, scrollCallback))
    delegates.put(27, WebViewDelegateAdapter(articleViewModel, lifecycleOwner, scrollCallback))
    delegates.put(102, DomainDreamHomeDelegateAdapter(articleViewModel))
    // The native podcast player flag is always false in preview, whatever the view model reports.
    delegates.put(
      32, OmnyEmbedDelegateAdapter(
        !isPreview && articleViewModel.isNativePodcastPlayerEnabled(),
        lifecycleOwner,
        viewModelStoreOwner,
        articleViewModel,tikTokManager,
        networkMonitor,
        scrollCallback
      )
    )
  }

  fun destroyAd() {
    adManager?.destroy()
  }

  /**
   * Builds the list in this order: regular elements, one corrections element (only if resourceList
   * is non-empty), authors, domain home elements, then partner reads and recommendations kept from
   * the current list. Example: new [Text, Author, Text] with one placeholder and an old
   * Recommendations gives [Text, Text, Corrections, Author, Recommendations].
   */
  fun updateItems(newItems: List<ArticleElement>, resourceList: List<Placeholder>, ad: String?) {
    // all items apart from Author, DomainDreamHome and CorrectionsAndClarifications elements
    val items = mutableListOf<ArticleElement>()
    // Any corrections element already in newItems is dropped; only the one built from resourceList
    // can appear.
    items.addAll(newItems.filter { it !is AuthorElement && it !is DomainDreamHomeElement && it !is CorrectionsAndClarificationsElement })
    if(resourceList.isNotEmpty()){items.add(CorrectionsAndClarificationsElement(resourceList))}
    //Author elements
    items.addAll(newItems.filterIsInstance<AuthorElement>())
    //DomainDream elements
    items.addAll(newItems.filterIsInstance<DomainDreamHomeElement>())
    // Partner reads and recommendations arrive through the insert methods, so a new list without
    // them keeps the first one already shown instead of removing it.
    if (newItems.none { val a = (it is PartnerReadsElement)
      a }) {
      this.items.firstOrNull { val a = (it is PartnerReadsElement)
        a }?.let { items.add(it) }
    }
    if (newItems.none {val a=(it is RecommendationsElement)
      a }) {
      this.items.firstOrNull { val a=(it is RecommendationsElement)
        a }?.let { items.add(it) }
    }
    // The diff has to be computed before this.items is replaced, because it compares the old list
    // with the new one.
    val diffResults = DiffUtil.calculateDiff(
      ArticleDiffCallback(this.items, items)
    )
    this.items = items
    (delegates.get(8) as? AdDelegateAdapter)?.setAd(ad)
    diffResults.dispatchUpdatesTo(this)
  }

  fun setAdPaused(isPaused: Boolean) {
    adManager?.setPaused(isPaused)
  }

  fun setAdVisible(isVisible: Boolean) {
    adManager?.setVisible(isVisible)
  }

  /**
   * Inserts before the first recommendations element, or at the end if there is none. Example: [A,
   * B, Rec] gives index 2, producing [A, B, Partner, Rec] and notifyItemInserted(2). Does nothing
   * if partner reads are already present.
   */
  fun insertPartnerReads(element: PartnerReadsElement) {
    if (items.none { it is PartnerReadsElement }) {
      val index = items.indexOfFirst { it is RecommendationsElement }
      items.toMutableList().apply {
        when (index) {
          -1 -> {
            add(element)
            items = this.toList()
            notifyItemInserted(items.lastIndex)
          }
          else -> {
            add(index, element)
            items = this.toList()
            notifyItemInserted(index)
          }
        }
      }
    }
  }

  /**
   * Appends at the end unless recommendations already exist. Together with insertPartnerReads,
   * this keeps partner reads ahead of recommendations whichever one arrives first.
   */
  fun insertRecommendations(content: RecommendationsResponse) {
    if (items.none { it is RecommendationsElement }) {
      items.toMutableList().apply {
        add(RecommendationsElement(content))
        items = this.toList()
        notifyItemInserted(items.lastIndex)
      }
    }
  }

  override fun getItemCount(): Int {
    return items.size
  }

  override fun getItemViewType(position: Int): Int {
    return items[position].viewType
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    // findViewHolderForAdapterPosition returns null for positions with no laid-out holder, and the
    // safe call skips those.
    for (i in 0 until itemCount) {
      (recyclerView.findViewHolderForAdapterPosition(i) as ArticleElementViewHolder?)
        ?.onRecyclerAttached(recyclerView)
    }
  }

  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    super.onDetachedFromRecyclerView(recyclerView)
    for (i in 0 until itemCount) {
      (recyclerView.findViewHolderForAdapterPosition(i) as ArticleElementViewHolder?)
        ?.onRecyclerDetached(recyclerView)
    }
  }

  /**
   * The delegate is chosen by the element's own viewType. The unchecked cast relies on each
   * delegate accepting the element types registered under its key.
   */
  override fun onBindViewHolder(holder: ArticleElementViewHolder, position: Int) {
    (delegates.get(getItemViewType(position)) as ArticleDelegateAdapter<ArticleElement>).bind(holder, items[position])
  }

  override fun onBindViewHolder(
    holder: ArticleElementViewHolder,
    position: Int,
    payloads: MutableList<Any>
  ) {
    // A non-empty payload only reapplies the stored height to a web view holder; other holders are
    // left unchanged on this path.
    if (payloads.isNotEmpty()) {
      val height = (items[position] as? WebViewElement)?.height
      if (height != null && holder is WebViewViewHolder) {
        holder.setFixedHeight(height)
      }
    } else {
      onBindViewHolder(holder, position)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleElementViewHolder {
    // A view type with no registered delegate makes !! throw a NullPointerException.
    return (delegates.get(viewType)!! as ArticleDelegateAdapter<*>).createViewHolder(parent)
  }

  override fun onViewAttachedToWindow(holder: ArticleElementViewHolder) {
    super.onViewAttachedToWindow(holder)
    holder.onAttached()
  }

  override fun onViewDetachedFromWindow(holder: ArticleElementViewHolder) {
    super.onViewDetachedFromWindow(holder)
    holder.onDetached()
  }

  /**
   * Resets holder state on recycle, so a reused holder does not carry over the ad or domain home
   * content from its previous element.
   */
  override fun onViewRecycled(holder: ArticleElementViewHolder) {
    super.onViewRecycled(holder)
    holder.onRecycled()
    adManager?.recycle(holder)
    (holder as? DomainDreamHomeViewHolder)?.reset()
  }
}
