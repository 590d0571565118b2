// Stand-in for the MoEngage SDK's environment config (the SDK is served by no registry).
package com.moengage.core;

/** The environment config handed to the SDK builder. */
public final class EnvironmentConfig {
    public final Environment2 environment;

    public EnvironmentConfig(Environment2 environment) {
        this.environment = environment;
    }
}
