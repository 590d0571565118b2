/*
 * In-app message that adds a required InAppPosition to the fields handled by InAppMessage. The
 * constructor passes every other argument to the superclass and then checks eight of them for
 * null. messageCallback is not checked and may be null.
 */
package unnamed;

import java.util.Set;

public final class NudgeConfigMeta extends InAppMessage {
    private final InAppPosition position;

    public NudgeConfigMeta(String instanceId, String campaignId, int priority, Set supportedOrientations, InAppPosition position, InAppType inAppType, String templateType, String campaignName, CampaignContext campaignContext, MessageCallback messageCallback) {
        super(instanceId, campaignId, priority, supportedOrientations, inAppType, templateType, campaignName, campaignContext, messageCallback);
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        Intrinsics.checkNotNullParameter(supportedOrientations, "supportedOrientations");
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(inAppType, "inAppType");
        Intrinsics.checkNotNullParameter(templateType, "templateType");
        Intrinsics.checkNotNullParameter(campaignName, "campaignName");
        Intrinsics.checkNotNullParameter(campaignContext, "campaignContext");
        this.position = position;
    }

    public final InAppPosition getPosition() {
        return this.position;
    }

    @Override
    public String toString() {
        // Puts the position before the superclass text, giving
        // "NudgeConfigMeta(position=<position>, <super text>)".
        return "NudgeConfigMeta(position=" + this.position + ", " + super.toString() + ')';
    }
}
