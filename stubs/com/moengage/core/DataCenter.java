// Stand-in for the MoEngage SDK's data-centre choice (the SDK is served by no registry).
package com.moengage.core;

/** The MoEngage data centre an app's workspace lives in. */
public enum DataCenter {
    DATA_CENTER_2
}
