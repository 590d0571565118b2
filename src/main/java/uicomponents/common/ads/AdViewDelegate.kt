/*
 * Shows one Ad Manager banner inside an item view and ties it to a lifecycle. bindAd registers a
 * lifecycle observer, builds an AdManagerAdView from the ad model, requests the ad and attaches
 * the view to the inner layout. Pause, resume and destroy events are then passed on to that view.
 * The adView field is the shared state: non-null means an ad is bound, and clearAd resets it so a
 * later bindAd can create a fresh one.
 */
package uicomponents.common.ads

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import uicomponents.model.ads.Ad

/**
 * T supplies the sizes, unit id, targeting pairs, content URL and publisher-provided id used for
 * the request.
 */
class AdViewDelegate<T : Ad>(private val itemView: View,
                             @IdRes private val parentLayoutId: Int,
                             @IdRes private val layoutId: Int) {

    private val parentLayout: FrameLayout by lazy {
        itemView.findViewById<FrameLayout>(parentLayoutId)
    }

    // May be missing from the item view, hence the null check in clearAd
    private val adLayout by lazy {
        itemView.findViewById<FrameLayout>(layoutId)
    }

    var adView: AdManagerAdView? = null
        private set

    private fun createAdView(ad: T) {
        adView = AdManagerAdView(itemView.context.applicationContext).apply {
            setAdSizes(*ad.adSizesToArray())
            adUnitId = ad.adUnitId
        }
    }

    private fun loadAd(ad: T) {
        adView?.apply {
            val builder = AdManagerAdRequest.Builder()
            // Values of any type are sent as their toString() form, so a value 3 is sent as "3".
            ad.targetingParams.forEach { (key, value) -> builder.addCustomTargeting(key, value.toString()) }
            builder.setContentUrl(ad.contentUrl)
            builder.setPublisherProvidedId(ad.publisherProvidedId)
            // Sets a process-wide MobileAds request configuration again before every request.
            configureTestDevices()
            loadAd(builder.build())
            // Sets the outer container to wrap content so it takes the height of the loaded ad.
            setHeight(FrameLayout.LayoutParams.WRAP_CONTENT)
            adLayout.addView(this)
        }
    }

    private fun clearAd() {
        if (adLayout != null && adLayout.childCount > 0) {
            adLayout.removeAllViews()
        }
        // Detaches the view from any parent left before destroying it, then clears the field so
        // the next bindAd builds a new ad.
        adView?.let { ad ->

            val parent = ad.parent
            if (parent is ViewGroup) parent.removeView(ad)

            ad.destroy()
            adView = null
        }
    }

    private fun setHeight(height: Int) {
        val params = parentLayout.layoutParams
        params.height = height
        parentLayout.layoutParams = params
    }

    private fun configureTestDevices() {
        val testDeviceIds = listOf("B3EEABB8EE11C2BE770B684D95219ECB")
        val configuration = RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
        MobileAds.setRequestConfiguration(configuration)
    }

    fun bindAd(item: T, lifecycleOwner: LifecycleOwner) {
        // A non-null adView means an ad is already bound, so repeated binds neither add another
        // observer nor reload.
        if (adView == null) {
            lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_PAUSE -> adView?.pause()
                        Lifecycle.Event.ON_DESTROY -> clearAd()
                        Lifecycle.Event.ON_RESUME -> adView?.resume()
                        else -> Unit
                    }
                }
            })

            // Clears any views left in the inner layout before the new ad view is added.
            adLayout.removeAllViews()
            createAdView(item)
            loadAd(item)
        }
    }
}
