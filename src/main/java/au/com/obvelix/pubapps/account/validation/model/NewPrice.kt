package au.com.obvelix.pubapps.account.validation.model

import java.time.LocalDateTime

/**
 * A new price and the date it takes effect.
 *
 * @property effectiveDate when the new price comes into force, if known.
 * @property currencyCode the currency code of the price, if known.
 */
data class NewPrice(
    val nanos: String?,
    val effectiveDate: LocalDateTime? = null,
    val units: String? = null,
    val currencyCode: String? = null
)
