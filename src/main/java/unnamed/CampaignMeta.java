/*
 * Holds the metadata of one in-app campaign as final fields set once in the constructor, with
 * value-style toString, hashCode and equals over all fifteen fields. campaignName, lastUpdatedTime
 * and isTestCampaign have no getter and are read directly as public fields. Eight constructor
 * arguments go through a null check. trigger, campaignContext, inAppType and position are not
 * checked, and hashCode and equals accept null for those four.
 */
package unnamed;

import java.util.Set;

/**
 * Metadata of an in-app campaign.
 */
public final class CampaignMeta {
    public final String campaignId;
    public final String campaignName;
    public final long expiryTime;
    public final long lastUpdatedTime;
    public final DisplayControl displayControl;
    public final String templateType;
    public final DeliveryControl deliveryControl;
    public final CampaignTrigger trigger;
    public final CampaignAlias campaignContext;
    public final InAppType inAppType;
    /**
     * Raw Set stored by reference, not copied. hashCode and equals therefore see whatever the set
     * contains at call time.
     */
    public final Set supportedOrientations;
    public final CampaignType campaignSubType;
    public final InAppPosition position;
    public final boolean isTestCampaign;
    /**
     * Also stored by reference. It is compared and hashed after all other fields.
     */
    public final Set tags;

    public final String getCampaignId() {
        return this.campaignId;
    }

    public final long getExpiryTime() {
        return this.expiryTime;
    }

    public final DisplayControl getDisplayControl() {
        return this.displayControl;
    }

    public final String getTemplateType() {
        return this.templateType;
    }

    public final DeliveryControl getDeliveryControl() {
        return this.deliveryControl;
    }

    public final CampaignTrigger getTrigger() {
        return this.trigger;
    }

    public final CampaignAlias getCampaignContext() {
        return this.campaignContext;
    }

    public final InAppType getInAppType() {
        return this.inAppType;
    }

    public final Set getSupportedOrientations() {
        return this.supportedOrientations;
    }

    public final CampaignType getCampaignSubType() {
        return this.campaignSubType;
    }

    public final InAppPosition getPosition() {
        return this.position;
    }

    public final Set getTags() {
        return this.tags;
    }

    /**
     * Object arguments are not copied or normalized. The two longs and the boolean are stored as
     * given, with no range check.
     */
    public CampaignMeta(String campaignId, String campaignName, long expiryTime, long lastUpdatedTime, DisplayControl displayControl, String templateType, DeliveryControl deliveryControl, CampaignTrigger trigger, CampaignAlias campaignContext, InAppType inAppType, Set supportedOrientations, CampaignType campaignSubType, InAppPosition position, boolean isTestCampaign, Set tags) {
        super();
        // Only these eight arguments are checked. The four nullable references skip the check so
        // that they may be absent.
        Checks.checkNotNullParameter(campaignId, "campaignId");
        Checks.checkNotNullParameter(campaignName, "campaignName");
        Checks.checkNotNullParameter(displayControl, "displayControl");
        Checks.checkNotNullParameter(templateType, "templateType");
        Checks.checkNotNullParameter(deliveryControl, "deliveryControl");
        Checks.checkNotNullParameter(supportedOrientations, "supportedOrientations");
        Checks.checkNotNullParameter(campaignSubType, "campaignSubType");
        Checks.checkNotNullParameter(tags, "tags");
        this.campaignId = campaignId;
        this.campaignName = campaignName;
        this.expiryTime = expiryTime;
        this.lastUpdatedTime = lastUpdatedTime;
        this.displayControl = displayControl;
        this.templateType = templateType;
        this.deliveryControl = deliveryControl;
        this.trigger = trigger;
        this.campaignContext = campaignContext;
        this.inAppType = inAppType;
        this.supportedOrientations = supportedOrientations;
        this.campaignSubType = campaignSubType;
        this.position = position;
        this.isTestCampaign = isTestCampaign;
        this.tags = tags;
    }

    @Override
    public String toString() {
        // Lists all fifteen fields in declaration order as name=value pairs. Null references print
        // as "null".
        return "CampaignMeta(campaignId=" + this.campaignId
                + ", campaignName=" + this.campaignName
                + ", expiryTime=" + this.expiryTime
                + ", lastUpdatedTime=" + this.lastUpdatedTime
                + ", displayControl=" + this.displayControl
                + ", templateType=" + this.templateType
                + ", deliveryControl=" + this.deliveryControl
                + ", trigger=" + this.trigger
                + ", campaignContext=" + this.campaignContext
                + ", inAppType=" + this.inAppType
                + ", supportedOrientations=" + this.supportedOrientations
                + ", campaignSubType=" + this.campaignSubType
                + ", position=" + this.position
                + ", isTestCampaign=" + this.isTestCampaign
                + ", tags=" + this.tags
                + ")";
    }

    @Override
    public int hashCode() {
        // Starts from campaignId and folds in each field in declaration order as result * 31 +
        // fieldHash, wrapping on int overflow. A null optional field adds 0 but still shifts the
        // total. For example, a running result of 2 followed by a null trigger becomes 62.
        int result = this.campaignId.hashCode();
        result = result * 31 + this.campaignName.hashCode();
        result = result * 31 + Long.hashCode(this.expiryTime);
        result = result * 31 + Long.hashCode(this.lastUpdatedTime);
        result = result * 31 + this.displayControl.hashCode();
        result = result * 31 + this.templateType.hashCode();
        result = result * 31 + this.deliveryControl.hashCode();
        // trigger, campaignContext, inAppType and position are the only fields guarded against
        // null here, matching the four unchecked constructor arguments.
        result = result * 31 + (this.trigger == null ? 0 : this.trigger.hashCode());
        result = result * 31 + (this.campaignContext == null ? 0 : this.campaignContext.hashCode());
        result = result * 31 + (this.inAppType == null ? 0 : this.inAppType.hashCode());
        result = result * 31 + this.supportedOrientations.hashCode();
        result = result * 31 + this.campaignSubType.hashCode();
        result = result * 31 + (this.position != null ? this.position.hashCode() : 0);
        // Boolean.hashCode yields 1231 for true and 1237 for false.
        result = result * 31 + Boolean.hashCode(this.isTestCampaign);
        result = result * 31 + this.tags.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Fields are compared in declaration order, and the first difference returns false.
        // Identity and type are checked first, so a null or foreign object returns false.
        if (this == other) {
            return true;
        } else if (!(other instanceof CampaignMeta)) {
            return false;
        } else {
            CampaignMeta meta = (CampaignMeta)other;
            if (!Checks.areEqual(this.campaignId, meta.campaignId)) {
                return false;
            } else if (!Checks.areEqual(this.campaignName, meta.campaignName)) {
                return false;
            } else if (this.expiryTime != meta.expiryTime) {
                return false;
            } else if (this.lastUpdatedTime != meta.lastUpdatedTime) {
                return false;
            } else if (!Checks.areEqual(this.displayControl, meta.displayControl)) {
                return false;
            } else if (!Checks.areEqual(this.templateType, meta.templateType)) {
                return false;
            } else if (!Checks.areEqual(this.deliveryControl, meta.deliveryControl)) {
                return false;
            } else if (!Checks.areEqual(this.trigger, meta.trigger)) {
                return false;
            } else if (!Checks.areEqual(this.campaignContext, meta.campaignContext)) {
                // inAppType is compared with != on references, unlike the areEqual calls around
                // it, so distinct instances never match here.
                return false;
            } else if (this.inAppType != meta.inAppType) {
                return false;
            } else if (!Checks.areEqual(this.supportedOrientations, meta.supportedOrientations)) {
                return false;
            } else if (this.campaignSubType != meta.campaignSubType) {
                return false;
            } else if (this.position != meta.position) {
                return false;
            } else if (this.isTestCampaign != meta.isTestCampaign) {
                return false;
            } else {
                return Checks.areEqual(this.tags, meta.tags);
            }
        }
    }
}
