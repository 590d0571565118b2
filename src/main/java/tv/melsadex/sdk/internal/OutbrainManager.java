/*
 * Holds one process-wide PlayerState that the setters write through to, so setConfig must run
 * before any other setter. The partner key can be set once per process. Because keySet is static,
 * later calls are ignored even after a new config is installed.
 */
package tv.melsadex.sdk.internal;

import androidx.annotation.Nullable;

import com.fentario.OBSDK.OutbrainException;

public class OutbrainManager {

    /**
     * volatile so a config set on one thread is seen by setters running on others.
     */
    public volatile PlayerState config;

    public static boolean keySet = false;
    public static OutbrainManager instance;

    private OutbrainManager() {
    }

    public static synchronized OutbrainManager getInstance() {
        if (instance == null) {
            instance = new OutbrainManager();
        }
        return instance;
    }

    public void setPartnerKey(String partnerKey) {
        if (!keySet) {
            // The empty check applies only on the first successful call; once the key is set, any
            // later argument is ignored.
            if (partnerKey.isEmpty()) {
                throw new OutbrainException("Partner key must not be empty");
            }
            this.config.partnerKey = partnerKey;
            keySet = true;
        }
    }

    public void setConfig(PlayerState config) {
        this.config = config;
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        this.config.setReady(trackingEnabled);
    }

    public void setSessionKey(@Nullable String sessionKey) {
        this.config.setUrl(sessionKey);
    }

    public boolean isPartnerKeySet() {
        return keySet;
    }

    public void setVerboseLogging(boolean verbose) {
        this.config.setMuted(verbose);
    }
}
