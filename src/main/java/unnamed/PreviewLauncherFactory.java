/*
 * Shared no-argument function that creates a new PreviewStoryByHandleLauncher, passing null, on
 * every invoke; super(0) gives its arity as zero.
 */
package unnamed;

import com.calbedex.android_sdk.PreviewStoryByHandleLauncher;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PreviewLauncherFactory extends Lambda implements Function0 {
    public static final PreviewLauncherFactory INSTANCE = new PreviewLauncherFactory();

    public PreviewLauncherFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PreviewStoryByHandleLauncher(null);
    }
}
