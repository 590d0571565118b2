package uicomponents.model.paywall

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One package of the paywall, as a tab shows it: built from the subscriptionpackages answer and
 * the store's offers, and handed to its PaywallPackageFragment under "paywall.package".
 */
@Parcelize
data class SubscriptionPackageItemModel(
    val name: String = "",
    val header: String? = null,
    val description: String = "",
    val headline: String? = null,
    val subHeadline: String = "",
    val skuId: String = "",
    val isPromotion: Boolean = false,
    val billingPeriod: String? = null,
    val offerTitle: String = "",
    val offerPrice: String = "",
    val price: String = "",
    val summary: String = "",
    val priceDisclaimer: String = "",
    val privacyUrl: String = "",
    val termsUrl: String = "",
    val title: String = "",
    val isHighlighted: Boolean = false,
    val buttonText: String = "",
    val hasOtherOptions: Boolean = false,
) : Parcelable
