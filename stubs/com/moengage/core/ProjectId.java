// Stand-in for the MoEngage SDK's project-id config (the SDK is served by no registry).
package com.moengage.core;

/** The MoEngage project id handed to the SDK builder. */
public final class ProjectId {
    public final String projectId;

    public ProjectId(String projectId) {
        this.projectId = projectId;
    }
}
