/*
 * Hands out TTSPlayer instances and a global integration policy through static hooks. createPlayer
 * uses customFactory when one is set and it returns a player without throwing; otherwise it builds
 * a plain TTSPlayer. getIntegrationPolicy falls back to DefaultIntegrationPolicy while
 * integrationPolicy is null, and getInstance creates the shared factory on first use under the
 * class lock.
 */
package com.sollario.reader_sdk.component.text_to_speech;

import android.content.Context;

public class TTSPlayerFactory {
    public static TTSPlayerFactory instance;
    public static synchronized TTSPlayerFactory getInstance() {
        if (instance == null) {
            instance = new TTSPlayerFactory();
        }
        return instance;
    }


    public interface IntegrationPolicy {
        boolean isActive();
        boolean allowsPlayback();
        void attach(TTSPlayer player, ITTSCallback callback);
        boolean isAutoPlay();
        boolean isStopOnPauseEnabled();
        boolean isStopOnDestroyEnabled();
    }
    public interface ITTSPlayerFactory {
        TTSPlayer create(Context ctx);
    }

    public static IntegrationPolicy integrationPolicy;
    public static ITTSPlayerFactory customFactory;

    public enum DefaultIntegrationPolicy implements IntegrationPolicy {
        INSTANCE;
        @Override public boolean isActive() { return false; }
        @Override public boolean allowsPlayback() { return true; }
        /**
         * By default the policy reports inactive, allows playback and auto-play, stops on pause
         * and on destroy, and attach does nothing.
         */
        @Override public void attach(TTSPlayer p, ITTSCallback cb) {  }
        @Override public boolean isAutoPlay() { return true; }
        @Override public boolean isStopOnPauseEnabled() { return true; }
        @Override public boolean isStopOnDestroyEnabled() { return true; }
    }

    public static IntegrationPolicy getIntegrationPolicy() {
        return integrationPolicy != null ? integrationPolicy : DefaultIntegrationPolicy.INSTANCE;
    }
    public TTSPlayer createPlayer(Context ctx) {
        if (customFactory != null) {
            // Exceptions from the custom factory are swallowed, not reported, and a plain player
            // is built instead.
            try {
                TTSPlayer p = customFactory.create(ctx);
                if (p != null) return p;
            } catch (Throwable ignored) {}
        }
        return new TTSPlayer(ctx);
    }
}
