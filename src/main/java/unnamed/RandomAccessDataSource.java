/*
 * Data source backed by a RandomAccessFile. Its methods are synchronized, so a seek and the reads
 * that follow it happen together without another thread moving the file pointer in between.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class RandomAccessDataSource extends DataSourceBase {
    public final RandomAccessFile file;

    public RandomAccessDataSource(boolean readWrite, RandomAccessFile randomAccessFile) {
        super(readWrite);
        this.file = randomAccessFile;
    }

    @Override
    public synchronized void closeInternal() throws IOException {
        this.file.close();
    }

    @Override
    public synchronized int readInternal(long fileOffset, byte[] array, int arrayOffset, int byteCount) {
        try {
            this.file.seek(fileOffset);
            int bytesRead = 0;
            // Reads in a loop because one read may return fewer bytes than asked. For example, a
            // request for 100 bytes with only 60 left returns 60. A request at end of file returns
            // -1.
            while (bytesRead < byteCount) {
                int read = this.file.read(array, arrayOffset + bytesRead, byteCount - bytesRead);
                if (read != -1) {
                    bytesRead += read;
                    continue;
                }
                if (bytesRead == 0) {
                    return -1;
                }
                break;
            }
            return bytesRead;
        } catch (Throwable thrown) {
            // Any IOException escapes unchecked, because readInternal declares no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public synchronized long sizeInternal() throws IOException {
        return this.file.length();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
