/*
 * Defers locating a preference store file. Each invoke passes the stored context and name to
 * PreferencesStoreImpl.getStoreFile and returns its result.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class ContextLookup implements Function0 {
    public final Context context;
    public final String name;

    public ContextLookup(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    @Override
    public final Object invoke() {
        return PreferencesStoreImpl.getStoreFile(this.context, this.name);
    }
}
