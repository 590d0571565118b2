/*
 * Gson model of a package whose nested, mostly nullable sections toPackage flattens into a
 * PackageItem. Any absent section yields null for the fields read from it, while name is required
 * and supplies both code and name.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class PackageData(
  @SerializedName("id")
  private val id: String,
  @SerializedName("header")
  private val header: Header?,
  @SerializedName("headline")
  private val headline: PackageHeadline?,
  @SerializedName("subHeadline")
  private val subHeadline: SubHeadline?,
  @SerializedName("name")
  private val name: PackageName,
  @SerializedName("features")
  private val features: Features?,
  @SerializedName("pricing")
  private val pricing: PackagePricing?,
  @SerializedName("cta")
  private val cta: Cta?,
  @SerializedName("termsAndConditions")
  private val terms: Terms?
) {
  /**
   * The price label comes from pricing.toPriceLabel and is computed only when pricing is present.
   * Intervals and feature items are passed through unchanged.
   */
  fun toPackage() = PackageItem(
    id = id,
    code = name.code,
    name = name.value,
    product = header?.product?.text,
    priceLabel = pricing?.toPriceLabel(),
    priceIntervals = pricing?.intervals,
    headline = headline?.text,
    description = subHeadline?.text,
    ctaText = cta?.button?.text,
    terms = terms?.text,
    features = features?.items
  )
}
