/*
 * Gson fills this nullable list from the JSON "text" array of call-to-action strings.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

internal data class CtaText(
  @SerializedName("text")
  val text: List<String>?
)
