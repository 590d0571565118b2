// Stand-in for the MoEngage SDK's in-app message controller (the SDK is served by no registry).
package com.moengage.inapp;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the screen contexts in-app campaigns are matched against. Campaigns come from the
 * MoEngage service, which is not reachable here, so no message is ever shown.
 */
public final class MoEngageController {
    private static final MoEngageController INSTANCE = new MoEngageController();

    private final List<String> contexts = new ArrayList<>();
    private boolean initialized;
    private boolean paused;

    private MoEngageController() {
    }

    public static MoEngageController getInstance() {
        return INSTANCE;
    }

    /** Replaces the contexts the next campaigns are matched against. */
    public synchronized void setContexts(List<String> contexts) {
        this.contexts.clear();
        this.contexts.addAll(contexts);
    }

    /** Starts matching campaigns for the current contexts; there are none without the service. */
    public synchronized void initialize(Context context) {
        initialized = context != null;
        paused = false;
    }

    /** Holds any shown message while the activity is recreated. */
    public synchronized void pause() {
        paused = true;
    }

    /** Clears the contexts; the next initialize starts afresh. */
    public synchronized void reset() {
        contexts.clear();
        initialized = false;
        paused = false;
    }
}
