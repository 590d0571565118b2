/*
 * Callable that defers a load: call() passes the stored DataSourceBitmapLoader and Uri to the
 * static DataSourceBitmapLoader.a and returns its result, so the work can be handed to an
 * executor.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSourceBitmapLoader;

import java.util.concurrent.Callable;

public final class BitmapLoadTask implements Callable {
    public final DataSourceBitmapLoader bitmapLoader;
    public final Uri uri;

    public BitmapLoadTask(DataSourceBitmapLoader dataSourceBitmapLoader, Uri uri) {
        this.bitmapLoader = dataSourceBitmapLoader;
        this.uri = uri;
    }

    @Override
    public final Object call() {
        return DataSourceBitmapLoader.a(this.bitmapLoader, this.uri);
    }
}
