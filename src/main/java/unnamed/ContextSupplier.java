/*
 * Function0 that, on each call, returns SessionMediaPlayer.buildServiceIntent for the context
 * captured at construction.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class ContextSupplier implements Function0 {
    public final Context context;

    public ContextSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke() {
        return SessionMediaPlayer.buildServiceIntent(this.context);
    }
}
