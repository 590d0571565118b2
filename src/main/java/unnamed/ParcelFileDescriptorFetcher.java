/*
 * Lets Glide load a local content Uri as a ParcelFileDescriptor. Glide's LocalUriFetcher calls
 * loadResource to open the data and close to release it; this subclass opens an
 * AssetFileDescriptor through the inherited openAssetFileDescriptor and hands back its underlying
 * ParcelFileDescriptor.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.LocalUriFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ParcelFileDescriptorFetcher extends LocalUriFetcher<ParcelFileDescriptor> {

    public ParcelFileDescriptorFetcher(ContentResolver contentResolver, Uri uri, boolean isAsset) {
        super(contentResolver, uri, isAsset);
    }

    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    public void close(ParcelFileDescriptor descriptor) throws IOException {
        closeDescriptor(descriptor);
    }

    @Override
    public ParcelFileDescriptor loadResource(Uri uri, ContentResolver resolver) throws FileNotFoundException {
        // The resolver argument is not used here; opening goes through the inherited helper for
        // the given uri.
        AssetFileDescriptor assetDescriptor = this.openAssetFileDescriptor(uri);
        if (assetDescriptor != null) {
            return assetDescriptor.getParcelFileDescriptor();
        } else {
            // A null descriptor is reported to Glide as a FileNotFoundException naming the uri.
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }
    }

    public void closeDescriptor(ParcelFileDescriptor descriptor) throws IOException {
        descriptor.close();
    }
}
