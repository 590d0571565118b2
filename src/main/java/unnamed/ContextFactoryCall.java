/*
 * Defers KeyCipher.packageHash for the captured cipher and context until invoke runs, so the call
 * can be passed as a Function0 and run later.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class ContextFactoryCall implements Function0 {
    public final KeyCipher keyCipher;
    public final Context context;

    public ContextFactoryCall(KeyCipher keyCipher, Context context) {
        this.keyCipher = keyCipher;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        return KeyCipher.packageHash(this.keyCipher, this.context);
    }
}
