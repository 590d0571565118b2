/*
 * Holds an immutable record of a campaign id, its attributes, a session start time and a version
 * string. The constructor and copy pass the three reference values to ParamChecks.checkNotNull
 * before storing them, while the long is taken as is. copy$default and copy build new instances
 * and leave the original untouched. equals, hashCode and toString all use the same four fields, so
 * equal objects hash alike.
 */
package unnamed;

public final class TestInAppMeta {
    private final String campaignId;
    private final CampaignAttributes campaignAttributes;
    private final long sessionStartTime;
    private final String testInAppVersion;

    public TestInAppMeta(String campaignId, CampaignAttributes campaignAttributes, long sessionStartTime, String testInAppVersion) {
        ParamChecks.checkNotNull(campaignId, "campaignId");
        ParamChecks.checkNotNull(campaignAttributes, "campaignAttributes");
        ParamChecks.checkNotNull(testInAppVersion, "testInAppVersion");
        this.campaignId = campaignId;
        this.campaignAttributes = campaignAttributes;
        this.sessionStartTime = sessionStartTime;
        this.testInAppVersion = testInAppVersion;
    }

    /**
     * Each set bit in i keeps the matching value from testInAppMeta in place of the argument: 1
     * for campaignId, 2 for attributes, 4 for start time and 8 for version. Example: i=5 reuses
     * the old id and start time and takes the new attributes and version.
     */
    public static TestInAppMeta copy$default(TestInAppMeta testInAppMeta, String campaignId, CampaignAttributes campaignAttributes, long sessionStartTime, String testInAppVersion, int i, Object obj) {
        if ((i & 1) != 0) {
            campaignId = testInAppMeta.campaignId;
        }
        if ((i & 2) != 0) {
            campaignAttributes = testInAppMeta.campaignAttributes;
        }
        CampaignAttributes attributes = campaignAttributes;
        if ((i & 4) != 0) {
            sessionStartTime = testInAppMeta.sessionStartTime;
        }
        long startTime = sessionStartTime;
        if ((i & 8) != 0) {
            testInAppVersion = testInAppMeta.testInAppVersion;
        }
        // The merged values still pass through copy, so its null checks apply.
        return testInAppMeta.copy(campaignId, attributes, startTime, testInAppVersion);
    }

    public final TestInAppMeta copy(String campaignId, CampaignAttributes campaignAttributes, long sessionStartTime, String testInAppVersion) {
        ParamChecks.checkNotNull(campaignId, "campaignId");
        ParamChecks.checkNotNull(campaignAttributes, "campaignAttributes");
        ParamChecks.checkNotNull(testInAppVersion, "testInAppVersion");
        return new TestInAppMeta(campaignId, campaignAttributes, sessionStartTime, testInAppVersion);
    }

    public final CampaignAttributes getCampaignAttributes() {
        return this.campaignAttributes;
    }

    public final String getCampaignId() {
        return this.campaignId;
    }

    public final long getSessionStartTime() {
        return this.sessionStartTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TestInAppMeta)) {
            return false;
        }
        TestInAppMeta other = (TestInAppMeta) o;
        if (!ParamChecks.areEqual(this.campaignId, other.campaignId)) {
            return false;
        }
        if (!ParamChecks.areEqual(this.campaignAttributes, other.campaignAttributes)) {
            return false;
        }
        // The start time is a primitive, so it is compared by value rather than through areEqual.
        if (this.sessionStartTime != other.sessionStartTime) {
            return false;
        }
        if (!ParamChecks.areEqual(this.testInAppVersion, other.testInAppVersion)) {
            return false;
        }
        return true;
    }

    public final String getTestInAppVersion() {
        return this.testInAppVersion;
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31. Long.hashCode folds the
        // start time's upper and lower 32 bits together. The reference fields are dereferenced
        // directly, so this relies on them being non-null.
        return ((this.campaignId.hashCode() * 31 + this.campaignAttributes.hashCode()) * 31 + Long.hashCode(this.sessionStartTime)) * 31 + this.testInAppVersion.hashCode();
    }

    @Override
    public String toString() {
        String id = this.campaignId;
        CampaignAttributes campaignAttributes = this.campaignAttributes;
        return "TestInAppMeta(campaignId=" + id + ", campaignAttributes=" + campaignAttributes + ", sessionStartTime=" + this.sessionStartTime + ", testInAppVersion=" + this.testInAppVersion + ")";
    }
}
