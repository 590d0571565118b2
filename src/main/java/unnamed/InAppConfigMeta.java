/*
 * Immutable holder describing one in-app campaign's display setup: identifiers, name, container,
 * supported orientations, type, template and campaign context. The constructor checks its
 * reference arguments up front, after which every field is only read, through getters or toString.
 */
package unnamed;

import java.util.Set;

public class InAppConfigMeta {
    public final CampaignAlias campaignContext;
    public final String campaignId;
    public final String campaignName;
    public final int containerId;
    public final InAppType inAppType;
    public final String instanceId;
    public final InAppContainer primaryContainer;
    /**
     * The set is kept by reference, not copied.
     */
    public final Set supportedOrientations;
    public final String templateType;

    /**
     * containerId and inAppContainer are the only arguments not passed to ny7.i; containerId gets
     * no range check.
     */
    public InAppConfigMeta(String instanceId, String campaignId, int i, Set supportedOrientations, InAppType inAppType, String templateType, String campaignName, CampaignAlias campaignContext, InAppContainer inAppContainer) {
        ny7.i(instanceId, "instanceId");
        ny7.i(campaignId, "campaignId");
        ny7.i(supportedOrientations, "supportedOrientations");
        ny7.i(inAppType, "inAppType");
        ny7.i(templateType, "templateType");
        ny7.i(campaignName, "campaignName");
        ny7.i(campaignContext, "campaignContext");
        this.instanceId = instanceId;
        this.campaignId = campaignId;
        this.containerId = i;
        this.supportedOrientations = supportedOrientations;
        this.inAppType = inAppType;
        this.templateType = templateType;
        this.campaignName = campaignName;
        this.campaignContext = campaignContext;
        this.primaryContainer = inAppContainer;
    }

    public final CampaignAlias getCampaignContext() {
        return this.campaignContext;
    }

    public final String getCampaignId() {
        return this.campaignId;
    }

    public final String getCampaignName() {
        return this.campaignName;
    }

    public final int getContainerId() {
        return this.containerId;
    }

    public final InAppType getInAppType() {
        return this.inAppType;
    }

    public final String getInstanceId() {
        return this.instanceId;
    }

    /**
     * Nothing in the constructor checks this value, so callers should allow for null here.
     */
    public final InAppContainer getPrimaryContainer() {
        return this.primaryContainer;
    }

    public final Set getSupportedOrientations() {
        return this.supportedOrientations;
    }

    public final String getTemplateType() {
        return this.templateType;
    }

    @Override
    public String toString() {
        // Fields print in constructor order, with an absent primaryContainer shown as null.
        return "InAppConfigMeta(instanceId=" + this.instanceId + ", campaignId=" + this.campaignId + ", containerId=" + this.containerId + ", supportedOrientations=" + this.supportedOrientations + ", inAppType=" + this.inAppType + ", templateType=" + this.templateType + ", campaignName=" + this.campaignName + ", campaignContext=" + this.campaignContext + ", primaryContainer=" + this.primaryContainer + ")";
    }
}
