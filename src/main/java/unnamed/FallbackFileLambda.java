/*
 * Lazily supplies the preferences file for a context and key, as the fallback file producer for
 * the data store.
 */
package unnamed;

import android.content.Context;

import java.io.File;

import kotlin.jvm.functions.Function0;

public final class FallbackFileLambda extends BaseLambda implements Function0
{
    final Context context;
    final String fileKey;

    public FallbackFileLambda(Context context, String fileKey)
    {
        super(0);

        this.context = context;
        this.fileKey = fileKey;
    }

    /**
     * The path is resolved only when the data store invokes this. It matches the location reported
     * by getLocation.
     */
    @Override
    public final File invoke() {
        return PreferencesFileKt.getPreferencesFile(this.context, this.fileKey);
    }
}
