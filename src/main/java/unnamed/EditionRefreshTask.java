/*
 * Runnable that holds an SdkEditionManager and a list of editions and, when run, passes both to
 * the static SdkEditionManager.g3.
 */
package unnamed;

import com.sollario.timessdk.sdk.manager.SdkEditionManager;

import java.util.ArrayList;

public final class EditionRefreshTask implements Runnable {
    public final SdkEditionManager manager;
    public final ArrayList editions;

    public EditionRefreshTask(SdkEditionManager sdkEditionManager, ArrayList arrayList) {
        this.manager = sdkEditionManager;
        this.editions = arrayList;
    }

    @Override
    public final void run() {
        SdkEditionManager.g3(this.manager, this.editions);
    }
}
