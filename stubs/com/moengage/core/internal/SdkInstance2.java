// Stand-in for the MoEngage SDK's instance type (the SDK is served by no registry).
package com.moengage.core.internal;

/** One initialised MoEngage SDK instance. */
public final class SdkInstance2 {
}
