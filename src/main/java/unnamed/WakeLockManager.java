package unnamed;

import android.util.Log;

import android.content.Context;
import android.os.PowerManager;

public final class WakeLockManager {

    public final PowerManager powerManager;

    public PowerManager.WakeLock wakeLock;
    public boolean stayAwake;
    public boolean enabled;

    /**
     * Creates a new instance.
     *
     * @param context A {@link Context}.
     */
    public WakeLockManager(Context context) {
        // Uses the application context, so no activity or service context is held.
        context = context.getApplicationContext();
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    /**
     * Sets whether the manager may hold the wake lock, and acquires or releases it accordingly.
     *
     * @param enabled Whether to enable the acquiring of the wake lock by the manager.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        updateWakeLock();
    }

    /**
     * Sets whether the device should stay awake. The partial wake lock is created on first use.
     *
     * @param stayAwake Whether the device should be kept awake.
     */
    public void setStayAwake(boolean stayAwake) {
        // The lock is created only when staying awake is first requested. If PowerManager is
        // missing, the method returns without recording stayAwake.
        if (stayAwake && wakeLock == null) {
            if (powerManager == null) {
                Log.i("WakeLockManager", "PowerManager is null, therefore not creating the WakeLock.");
                return;
            }
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ExoPlayer:WakeLockManager");
            // Not reference counted, so a single release undoes any number of acquires.
            wakeLock.setReferenceCounted(false);
        }
        this.stayAwake = stayAwake;
        updateWakeLock();
    }

    public void updateWakeLock() {
        if (wakeLock == null) {
            return;
        }
        // The lock is held only while both flags are true.
        if (stayAwake && enabled) {
            wakeLock.acquire();
        } else {
            wakeLock.release();
        }
    }
}
