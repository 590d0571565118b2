/*
 * Supplies, on each invoke, a File for a fixed subdirectory inside the app's cache directory;
 * building the File does not create the directory on disk.
 */
package unnamed;

import android.content.Context;

import java.io.File;

import kotlin.jvm.functions.Function0;

public final class CacheDirFileProvider extends z98 implements Function0 {
    public final Context context;

    public CacheDirFileProvider(Context context) {
        super(0);
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new File(this.context.getCacheDir(), "calbedex_me_image_cache");
    }
}
