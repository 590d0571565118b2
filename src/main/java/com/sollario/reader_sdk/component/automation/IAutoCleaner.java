/*
 * Contract for automatically purging downloaded editions. Downloads are recorded per edition, and
 * a purge interval in days is set with enabled and immediate flags. Cleanup runs with results
 * reported through a SimpleResult callback. The contract also exposes the enabled state, the
 * selection timestamp, the chosen interval and a forced-cleanup switch.
 */
package com.sollario.reader_sdk.component.automation;

import com.sollario.reader_sdk.component.listener.Listeners;
import android.content.Context;


public interface IAutoCleaner {
    public boolean isEnabled();
    public long getSelectionTimestamp();
    public int getSelectedInterval();

    public void saveEditionDownload(Context context, String editionId);
    public void setPurgeTimeInDays(boolean enabled, int interval, boolean immediate, Listeners.SimpleResult callback);
    public void cleanUp(Listeners.SimpleResult callback);

    public boolean isForceCleanup();
    public void setForceCleanup(boolean force);
}
