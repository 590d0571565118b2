/*
 * Turns a Uri with the file scheme into a File over its path; a scheme that v17.c does not match
 * to "file", or a null path, raises IllegalArgumentException naming the Uri.
 */
package unnamed;

import android.net.Uri;

import java.io.File;

public abstract class UriFiles {
   public static final File toFile(Uri uri) {
      if (!v17.c(uri.getScheme(), "file")) {
         throw new IllegalArgumentException("Uri".concat(" lacks 'file' scheme: " + uri).toString());
      } else {
         String path = uri.getPath();
         if (path != null) {
            return new File(path);
         } else {
            throw new IllegalArgumentException("Uri".concat(" path is null: " + uri).toString());
         }
      }
   }
}
