// Stand-in for the MoEngage SDK's environment choice (the SDK is served by no registry).
package com.moengage.core;

/** Which MoEngage environment the app reports to. */
public enum Environment2 {
    TEST,
    LIVE
}
