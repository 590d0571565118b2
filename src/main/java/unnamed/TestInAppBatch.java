/*
 * Value holder for a campaign id, its attributes, a list of events and an optional campaign path,
 * with equals, hashCode and toString built over all four fields. All fields are final and exposed
 * only through getters.
 */
package unnamed;

import java.util.List;

public final class  TestInAppBatch {
    private final String campaignId;
    private final CampaignAttributes campaignAttributes;
    private final List events;
    private final CampaignAttributes campaignPath;

    public TestInAppBatch(String campaignId, CampaignAttributes campaignAttributes, List events,CampaignAttributes campaignPath) {
        // campaignPath is the only argument not passed to h, and hashCode treats it as possibly
        // null.
        Intrinsics.h(campaignId, "campaignId");
        Intrinsics.h(campaignAttributes, "campaignAttributes");
        Intrinsics.h(events, "events");

        this.campaignId = campaignId;
        this.campaignAttributes = campaignAttributes;
        this.events = events;
        this.campaignPath = campaignPath;
    }

    public final CampaignAttributes getCampaignAttributes() {
        return this.campaignAttributes;
    }

    public final String getCampaignId() {
        return this.campaignId;
    }

    public final CampaignAttributes getCampaignPath() {
        return this.campaignPath;
    }

    public final List getEvents() {
        return this.events;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TestInAppBatch)) {
            return false;
        }
        TestInAppBatch that = (TestInAppBatch) other;
        // Compares the fields in declaration order through c and stops at the first mismatch.
        if (!Intrinsics.c(this.campaignId, that.campaignId)) {
            return false;
        }
        if (!Intrinsics.c(this.campaignAttributes, that.campaignAttributes)) {
            return false;
        }
        if (!Intrinsics.c(this.events, that.events)) {
            return false;
        }
        if (!Intrinsics.c(this.campaignPath, that.campaignPath)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the fields in order with multiplier 31. A null campaignPath contributes 0,
        // while the other three fields are dereferenced directly.
        int result = this.campaignId.hashCode();
        result = 31 * result + this.campaignAttributes.hashCode();
        result = 31 * result + this.events.hashCode();
        result = 31 * result + (this.campaignPath == null ? 0 : this.campaignPath.hashCode());
        return result;
    }

    public String toString() {
        return "TestInAppBatch(campaignId=" + this.campaignId + ", campaignAttributes=" + this.campaignAttributes + ", events=" + this.events + ", campaignPath=" + this.campaignPath + ')';
    }
}
