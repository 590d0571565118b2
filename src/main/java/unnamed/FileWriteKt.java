/*
 * Writes a whole byte array to a file, replacing any earlier contents. A failure from write is
 * remembered and rethrown, and closeFinally closes the stream whether or not the write succeeded.
 */
package unnamed;

import kotlin.Unit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class FileWriteKt extends FileExtensions {

    public static void writeBytes(File file, byte[] array) throws IOException {
        NullChecks.checkNotNullParameter(file, "<this>");
        NullChecks.checkNotNullParameter(array, "array");
        FileOutputStream stream = new FileOutputStream(file);
        Throwable failure = null;

        try {
            stream.write(array);
            Unit unit = Unit.INSTANCE;
        } catch (Throwable e) {
            failure = e;
            throw e;
        } finally {
            CloseableUtils.closeFinally(stream, failure);
        }

    }
}
