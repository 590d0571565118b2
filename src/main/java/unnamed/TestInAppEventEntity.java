/*
 * Value holder for one test in-app event: id, campaign id, time and details. Equality and hashing
 * cover all four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TestInAppEventEntity {
    public final long id;
    public final String campaignId;
    public final long time;
    public final String details;

    /**
     * Arguments are not checked for null. hashCode calls campaignId.hashCode() and
     * details.hashCode(), so a null in either makes hashCode throw NullPointerException. equals
     * and toString accept null.
     */
    public TestInAppEventEntity(long id, String campaignId, long time, String details) {
        this.id = id;
        this.campaignId = campaignId;
        this.time = time;
        this.details = details;
    }

    public final String getCampaignId() {
        return campaignId;
    }

    public final String getDetails() {
        return details;
    }

    public final long getId() {
        return id;
    }

    public final long getTime() {
        return time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An instanceof check also makes a null argument return false.
        if (!(o instanceof TestInAppEventEntity)) {
            return false;
        }
        TestInAppEventEntity other = (TestInAppEventEntity) o;
        if (id != other.id) {
            return false;
        }
        if (!Intrinsics.areEqual(campaignId, other.campaignId)) {
            return false;
        }
        if (time != other.time) {
            return false;
        }
        if (!Intrinsics.areEqual(details, other.details)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order, multiplying the running value by 31 before
        // each addition. For example, hashes 1, 2, 3 and 4 give ((1*31+2)*31+3)*31+4 = 31810.
        return ((Long.hashCode(id) * 31 + campaignId.hashCode()) * 31 + Long.hashCode(time)) * 31 + details.hashCode();
    }

    @Override
    public String toString() {
        return "TestInAppEventEntity(id=" + id + ", campaignId=" + campaignId + ", time=" + time + ", details=" + details + ")";
    }
}
