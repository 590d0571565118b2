// Stand-in for the MoEngage SDK, which no registry serves: accepts the calls and records nothing remote.
package com.moengage.core;

import android.app.Application;

import com.moengage.core.internal.MoEngageInstances;
import com.moengage.core.internal.SdkInstance2;

/** A built SDK configuration; initialising it makes the default instance for its workspace, with no MoEngage service behind it. */
public final class MoEngage {
    /** The initialiser, as the app code reaches it (MoEngage.b.c(moEngage)). */
    public static final Initialiser b = new Initialiser();

    private final Builder builder;

    MoEngage(Builder builder) {
        this.builder = builder;
    }

    /** Initialises the SDK with a built configuration: makes the default instance for its workspace. */
    public static void c(MoEngage moEngage) {
        b.c(moEngage);
    }

    public static final class Initialiser {
        public void c(MoEngage moEngage) {
            MoEngageInstances.initialise(new SdkInstance2(moEngage.builder.appId));
        }
    }

    /** Collects the workspace, data centre and config objects; the app code passes its own config types. */
    public static class Builder {
        final Application application;
        final String appId;
        final Object dataCenter;

        public Builder(Application application, String appId, Object dataCenter) {
            this.application = application;
            this.appId = appId;
            this.dataCenter = dataCenter;
        }

        public Builder b(Object config) {
            return this;
        }

        public Builder c(Object config) {
            return this;
        }

        public Builder d(Object config) {
            return this;
        }

        public MoEngage a() {
            return new MoEngage(this);
        }

        public MoEngage build() {
            return new MoEngage(this);
        }
    }

    /** The builder under the name one version of the app code uses. */
    public static final class a_2 extends Builder {
        public a_2(Application application, String appId, Object dataCenter) {
            super(application, appId, dataCenter);
        }
    }
}
