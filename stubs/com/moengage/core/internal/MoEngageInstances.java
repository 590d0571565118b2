// Stand-in for the MoEngage SDK's instance registry (the SDK is served by no registry).
package com.moengage.core.internal;

/** The SDK instances initialised so far; the stand-in SDK (com.moengage.core.MoEngage) starts none. */
public final class MoEngageInstances {
    private static volatile SdkInstance2 defaultInstance;

    private MoEngageInstances() {
    }

    /** The instance of the default workspace, or null while none is initialised. */
    public static SdkInstance2 defaultInstance() {
        return defaultInstance;
    }
}
