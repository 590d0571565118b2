// Stand-in for the MoEngage SDK's instance registry (the SDK is served by no registry).
package com.moengage.core.internal;

/** The SDK instances initialised so far: the default one, once the app has initialised the SDK (com.moengage.core.MoEngage). */
public final class MoEngageInstances {
    private static volatile SdkInstance2 defaultInstance;

    private MoEngageInstances() {
    }

    /** The instance of the default workspace, or null while none is initialised. */
    public static SdkInstance2 defaultInstance() {
        return defaultInstance;
    }

    public static void initialise(SdkInstance2 instance) {
        defaultInstance = instance;
    }
}
