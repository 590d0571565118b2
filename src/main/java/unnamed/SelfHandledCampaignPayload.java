/*
 * A campaign payload with an added custom payload string. The given payload goes to the superclass
 * constructor, and the string is added to the toString output.
 */
package unnamed;

public final class SelfHandledCampaignPayload extends CampaignPayload {
   public final String customPayload;

   public SelfHandledCampaignPayload(CampaignPayload campaignPayload, String customPayload) {
      // checkArgs passes both arguments to Intrinsics.i before the superclass constructor runs,
      // since Java allows no statements ahead of super; it then returns campaignPayload unchanged.
      super(checkArgs(campaignPayload, customPayload));
      this.customPayload = customPayload;
   }

   private static CampaignPayload checkArgs(CampaignPayload campaignPayload, String customPayload) {
      Intrinsics.i(campaignPayload, "campaignPayload");
      Intrinsics.i(customPayload, "customPayload");
      return campaignPayload;
   }

   public final String getCustomPayload() {
      return this.customPayload;
   }

   /**
    * Example: a custom payload abc gives SelfHandledCampaignPayload(<superclass text>,
    * customPayload='abc').
    */
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("SelfHandledCampaignPayload(");
      builder.append(super.toString());
      builder.append(", customPayload='");
      builder.append(this.customPayload);
      builder.append("')");
      return builder.toString();
   }
}
