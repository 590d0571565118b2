package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import au.com.obvelix.pubapps.ads.web.WebAdLayout
import uicomponents.common.ads.WebViewAdRow
import uicomponents.common.ads.WebViewAdRowFactory
import uicomponents.model.ads.Ad

/**
 * Gives the feeds a web-view ad row factory once the application has registered the web-view ad
 * settings ([WebViewAdRegistry]); none before that.
 */
object WebViewAdRowFactories {
    fun get(): WebViewAdRowFactory? = WebViewAdRegistry.settings?.let { settings ->
        object : WebViewAdRowFactory {
            override fun createRow(parent: ViewGroup, lifecycleOwner: LifecycleOwner): WebViewAdRow =
                WebAdRow(parent, settings.divName, lifecycleOwner)
        }
    }

    /** A feed row showing one [WebAdLayout]; it loads and plays only while attached. */
    private class WebAdRow(parent: ViewGroup, private val divName: String, lifecycleOwner: LifecycleOwner) :
        WebViewAdRow {
        private val adView = WebAdLayout(AdContextWrapper.wrap(parent.context))

        init {
            adView.setPlaybackAllowed(false)
            adView.setLoadingAllowed(false)
            adView.observeLifecycle(lifecycleOwner)
        }

        override fun getView(): View = adView

        override fun bind(ad: Ad) {
            adView.loadAds(ad.toWebAd(divName))
        }

        override fun onAttached() {
            adView.setPlaybackAllowed(true)
            adView.setLoadingAllowed(true)
        }

        override fun recycle() {
            adView.setPlaybackAllowed(false)
            adView.setLoadingAllowed(false)
            adView.resetAds()
        }
    }
}
