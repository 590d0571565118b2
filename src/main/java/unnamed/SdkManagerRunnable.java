/*
 * Runnable wrapper that calls SdkManager.resetVersionClicks on the held manager each time it runs.
 */
package unnamed;

import com.sollario.timessdk.sdk.SdkManager;

public final class SdkManagerRunnable implements Runnable {
    public final SdkManager sdkManager;

    public SdkManagerRunnable(SdkManager sdkManager) {
        this.sdkManager = sdkManager;
    }

    @Override
    public final void run() {
        SdkManager.resetVersionClicks(sdkManager);
    }
}
