/*
 * Holds the subscribe and paywall links that Gson fills by their serialized names and turns them
 * into a CtaModel of their URLs. A missing link gives a null URL in the model.
 */
package unnamed

import com.google.gson.annotations.SerializedName

public class PackageCtaData {
  @SerializedName(value = "subscribe")
  private var subscribe: CtaLink? = null

  @SerializedName(value = "paywall")
  private var paywall: CtaLink? = null

  public fun toCtaModel(): CtaModel = CtaModel(subscribe?.url, paywall?.url)

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PackageCtaData) {
      return false
    } 
    if (subscribe != other.subscribe) return false
    if (paywall != other.paywall) return false
    return true
  }

  public override fun hashCode(): Int {
    var result: Int = 0
    // A null link hashes as 0, so two instances with both links missing get equal hashes.
    result = 31 * result + subscribe.hashCode()
    result = 31 * result + paywall.hashCode()
    return result
  }

  public override fun toString(): String = 
      "PackageCtaData(subscribe=${subscribe}, paywall=${paywall})"
}
