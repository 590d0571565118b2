package unnamed

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.calbevel.ink.metro.module.ads.WebViewAdConfig
import com.calbevel.ink.metro.module.article.ui.adapter.ArticleDelegateAdapter
import uicomponents.model.ads.InlineAd

/**
 * Delegate for inline ads (view type 12) shown in a web ad layout. It keeps the holders it made,
 * so the list can pause, show and release their ads together.
 */
class WebViewAdDelegateAdapter(
    private val adConfig: WebViewAdConfig,
    private val lifecycleOwner: LifecycleOwner
) : ArticleDelegateAdapter<InlineAd> {
    private val holders = mutableSetOf<WebViewAdViewHolder2>()
    private var paused = false
    private var visible = true

    override fun createViewHolder(parent: ViewGroup): ArticleElementViewHolder =
        WebViewAdViewHolder2(parent, adConfig, lifecycleOwner).also {
            it.setParentVisible(!paused)
            it.setLoadingEnabled(visible)
            holders.add(it)
        }

    fun setPaused(isPaused: Boolean) {
        paused = isPaused
        holders.forEach { it.setParentVisible(!isPaused) }
    }

    fun setVisible(isVisible: Boolean) {
        visible = isVisible
        holders.forEach { it.setLoadingEnabled(isVisible) }
    }

    fun recycle(holder: ArticleElementViewHolder) {
        (holder as? WebViewAdViewHolder2)?.detachAd()
    }

    fun destroy() {
        holders.forEach { it.releaseAd() }
        holders.clear()
    }
}
