/*
 * Decides whether a subscriber should be prompted about a price change by combining the
 * subscription status, price-change state and SKU from PriceChangeInfo with a time throttle. The
 * throttle reads the last prompt time from shared preferences through SharedPrefObjectPersister.
 */
package uicomponents.common.priceChange

import android.content.Context
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.model.paywall.PriceChangeInfo
import uicomponents.model.paywall.PriceChangeState
import uicomponents.model.paywall.SubscriptionStatus
import unnamed.PriceChangeManager

class PriceChangeManagerImpl(
    private val sharedPrefObjectPersister: SharedPrefObjectPersister
) : PriceChangeManager {

    companion object {
        /**
         * Minimum gap between prompts, converted to 259,200,000 ms in isDueDate.
         */
        private const val NO_OF_DAYS_TO_SHOW_PRICE_CHANGE = 3
        private const val LAST_IN_APP_CONSENT_TIME = "last_in_app_consent_time"
    }

    override fun shouldShowPriceChange(priceChangeInfo: PriceChangeInfo): Boolean {
        // A null state returns false before any other check.
        val priceChangeState: PriceChangeState = priceChangeInfo.priceChangeState ?: return false
        // isDueDate sits last, so preferences are read only when status, state and SKU already
        // qualify.
        return ((priceChangeInfo.subscriptionStatus == SubscriptionStatus.ACTIVE || priceChangeInfo.subscriptionStatus == SubscriptionStatus.GRACE) &&
                priceChangeState == PriceChangeState.OUTSTANDING && priceChangeInfo.skuId != null && isDueDate()
                )
    }

    override fun showPriceChange(context: Context?, skuId: String) {

    }

    private fun isDueDate(): Boolean {
        // Stored as JSON; missing key means the consent was never shown
        val lastShownTimeMills: Long = if (sharedPrefObjectPersister.hasKey(LAST_IN_APP_CONSENT_TIME)) {
            sharedPrefObjectPersister.gson.fromJson<Long>(
                sharedPrefObjectPersister.sharedPreferences.getString(LAST_IN_APP_CONSENT_TIME, null),
                object : TypeToken<Long>() {}.type
            )
        }
        else 0L

        // With no stored time the gap equals the current epoch millis, so the prompt is due; a
        // time stored two days ago gives 172,800,000, under the limit, so false.
        return (System.currentTimeMillis() - lastShownTimeMills >= TimeUnit.DAYS.toMillis(
            NO_OF_DAYS_TO_SHOW_PRICE_CHANGE.toLong()
        ))
    }
}
