// Stand-in for the MoEngage SDK's instance type (the SDK is served by no registry).
package com.moengage.core.internal;

/** One initialised MoEngage SDK instance: the workspace (app id) it was started for. */
public final class SdkInstance2 {
    public final String appId;

    public SdkInstance2(String appId) {
        this.appId = appId;
    }
}
