// Stand-in for the PDF SDK's content-Uri source (the SDK can't be had): copies the document behind a content Uri to a private file that a conversion can read, and deletes it on close.
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RenderEngine {

    private final File file;

    public RenderEngine(Context context, Uri uri) {
        File copy = null;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in != null) {
                copy = File.createTempFile("source", null, context.getCacheDir());
                try (OutputStream out = new FileOutputStream(copy)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            if (copy != null) {
                copy.delete();
            }
            copy = null;
        }
        this.file = copy;
    }

    /** The private copy, or null when the Uri could not be read. */
    public File getFile() {
        return file;
    }

    public void close() {
        if (file != null) {
            file.delete();
        }
    }
}
