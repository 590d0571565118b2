package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import uicomponents.common.ads.AdViewDelegate
import uicomponents.model.ads.NewsFeedAd

/**
 * A banner ad row of a paged news feed; the ad is loaded into the row's ad layout.
 */
class NewsFeedAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val adController = AdViewDelegate<NewsFeedAd>(itemView, ViewIds.homepageAdParentLayout, ViewIds.homepageAdLayout)

    fun bind(ad: NewsFeedAd, lifecycleOwner: LifecycleOwner) {
        adController.bindAd(ad, lifecycleOwner)
    }
}
