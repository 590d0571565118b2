/*
 * Gson-mapped gifting configuration that picks the display copy for the current quota state and
 * fills in its subtitle placeholders. giftingCopy chooses unavailable, corporate or default copy
 * from the remaining count and corporate flag. It then writes either the remaining count, or the
 * max quota and next reset date, into the subtitle. learnMore applies the same
 * corporate-to-default fallback to learn-more content.
 */
package au.com.obvelix.pubapps.article.data.gifting.remote.dto

import android.annotation.SuppressLint
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Locale
import unnamed.format

data class GiftingConfig(
    @SerializedName("isEnabled")
    val isEnabled: Boolean,
    @SerializedName("maxQuota")
    val maxQuota: Int? = null,
    @SerializedName("quotaAvailableConfig")
    val quotaAvailable: GiftingCopy?,
    @SerializedName("quotaCorporateAvailableConfig")
    val quotaCorporateAvailable: GiftingCopy? = null,
    @SerializedName("quotaUnavailableConfig")
    val quotaUnavailable: GiftingCopy?,
    @SerializedName("learnMore")
    val learnMore: GiftingLearnMore?,
    @SerializedName("learnMoreCorporate")
    val learnMoreCorporate: GiftingLearnMore? = null,
) {
    /**
     * Midnight on the first day of next month (on 15 March this gives 1 April), formatted with
     * DATE_FORMAT in the default locale. It is recomputed on every read.
     */
    private val resetDate: String
        @SuppressLint("SimpleDateFormat")
        get() = LocalDate.now()
            .plusMonths(1)
            .withDayOfMonth(1)
            .atStartOfDay()
            .format(SimpleDateFormat(DATE_FORMAT, Locale.getDefault()))

    private companion object {
        const val DATE_FORMAT = "d MMMM"
        const val KEY_REMAINING = "remaining"
        const val KEY_MAX = "max"
        const val KEY_DATE = "date"
    }

    fun giftingCopy(
        remaining: Int,
        maxQuota: Int,
        hasCorporateAccess: Boolean = false
    ) = run {
        // A zero or negative remaining count counts as exhausted and selects the unavailable copy,
        // whatever the corporate access.
        val hasRemaining = remaining > 0

        val config = when {
            !hasRemaining -> quotaUnavailable

            hasCorporateAccess -> // if no config exists for corporate, fallback to default
                quotaCorporateAvailable ?: quotaAvailable

            else -> quotaAvailable
        }

        // Yields null when the chosen copy is null. Otherwise it copies the chosen copy with
        // placeholders filled, so remaining 3 turns "{%remaining} left" into "3 left". A missing
        // subtitle becomes an empty string.
        config?.copy(
            subtitle = config.subtitle
                ?.let { subtitle ->
                    when {
                        // The exhausted branch uses the maxQuota argument, not the maxQuota field,
                        // together with the reset date.
                        hasRemaining -> subtitle.substitute(KEY_REMAINING, remaining)
                        else -> subtitle
                            .substitute(KEY_MAX, maxQuota)
                            .substitute(KEY_DATE, resetDate)
                    }
                }
                ?: ""
        )
    }

    fun learnMore(corporate: Boolean = false) = when {
        corporate -> learnMoreCorporate ?: learnMore
        else -> learnMore
    }

    /**
     * Replaces every "{%key}" occurrence, and a null value is written as "null".
     */
    private fun String.substitute(key: String, value: Any?) = replace("{%$key}", value.toString())
}
