/*
 * Lazily supplies the preferences file for a context and key, as the file producer for the data
 * store built on the shared scope.
 */
package unnamed;

import android.content.Context;

import java.io.File;

import kotlin.jvm.functions.Function0;

public final class FileLookupLambda extends BaseLambda implements Function0
{
    final Context context;
    final String fileKey;

    public FileLookupLambda(Context context, String fileKey)
    {
        super(0);
        this.context = context;
        this.fileKey = fileKey;
    }

    /**
     * Resolves the same path as getLocation, so the store and its reported location agree.
     */
    @Override
    public final File invoke() {
        return PreferencesFileKt.getPreferencesFile(this.context, this.fileKey);
    }
}
