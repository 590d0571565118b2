/*
 * Lazy initializer that builds the main-looper Handler when SleepTimer first needs one.
 */
package au.com.obvelix.pubapps.audio.player.viewmodel;

import kotlin.jvm.functions.Function0;

public final class MainHandlerProvider implements Function0 {
    @Override
    public final Object invoke() {
        return SleepTimer.mainHandler();
    }
}
