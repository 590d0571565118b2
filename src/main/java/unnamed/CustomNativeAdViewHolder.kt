package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import uicomponents.common.ads.CustomNativeAdLoader
import uicomponents.common.ads.NativeAdsDelegate
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.model.feeditem.CustomNativeAdFeedItem
import uicomponents.model.feeditem.FeedItem

/**
 * Feed row of a custom native ad. The ad loads when the adapter marks the row visible; the row
 * shows the ad's image (the "Image" asset, else the first asset with an image) and a tap reports
 * the click on that asset. The row stays hidden while no ad has loaded, and the adapter's callback
 * hears whether one did.
 */
class CustomNativeAdViewHolder(itemView: View, private val deviceInfo: DeviceInfo) : BaseFeedViewHolder<FeedItem>(itemView) {

    private val adLoader = CustomNativeAdLoader(itemView.context)
    private var item: CustomNativeAdFeedItem? = null

    override fun bind(item: FeedItem, pageTitle: String) {
        // Throws ClassCastException for any item that is not a CustomNativeAdFeedItem.
        this.item = item as CustomNativeAdFeedItem
        itemView.visibility = View.GONE
    }

    override fun onVisibilityChanged(visible: Boolean, callback: ((Boolean) -> Unit)?) {
        val ad = item?.newsFeedCustomNativeAd ?: return
        if (!visible) return
        val params = NativeAdsDelegate.Params(ad.adsCount, ad.adUnitId, ad.targetingParams, ad.contentUrl, ad.publisherProvidedId)
        adLoader.loadAds(params) { ads ->
            val nativeAd = (ads as List<*>).firstOrNull() as? NativeCustomFormatAd
            val assetName = nativeAd?.let { findImageAssetName(it) }
            if (nativeAd != null && assetName != null) showAd(nativeAd, assetName)
            callback?.invoke(assetName != null)
        }
    }

    private fun findImageAssetName(nativeAd: NativeCustomFormatAd): String? {
        val names = nativeAd.availableAssetNames ?: return null
        return names.find { it == "Image" && nativeAd.getImage(it) != null }
            ?: names.find { nativeAd.getImage(it) != null }
    }

    private fun showAd(nativeAd: NativeCustomFormatAd, assetName: String) {
        val container = itemView as ViewGroup
        container.removeAllViews()
        val imageView = ImageView(itemView.context).apply {
            adjustViewBounds = true
            // Tablets show the ad at its own width; phones stretch it across the row.
            scaleType = if (deviceInfo.isTablet()) ImageView.ScaleType.CENTER_INSIDE else ImageView.ScaleType.FIT_XY
            setImageDrawable(nativeAd.getImage(assetName)?.drawable)
            setOnClickListener { nativeAd.performClick(assetName) }
        }
        container.addView(imageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        itemView.visibility = View.VISIBLE
    }
}
