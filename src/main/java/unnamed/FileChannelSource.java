/*
 * Random-access reader over a FileChannel. The base handle calls readAt, handleSize and
 * closeHandle, each synchronized on this object, so one thread's seek and read cannot interleave
 * with another's. Checked IO failures during a read are rethrown without being wrapped or
 * declared.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class FileChannelSource extends RandomAccessHandle {
    private final FileChannel channel;

    public FileChannelSource(boolean z, FileChannel fileChannel) {
        super(z);
        Intrinsics.checkNotNullParameter(fileChannel, "fileChannel");
        this.channel = fileChannel;
    }

    @Override
    protected synchronized void closeHandle() throws IOException {
        this.channel.close();
    }

    @Override
    protected synchronized int readAt(long j, byte[] array, int i, int i2) {
        try {
            Intrinsics.checkNotNullParameter(array, "array");
            // Position and read share the channel's single cursor, which is why the whole method
            // holds the lock.
            this.channel.position(j);
            ByteBuffer wrap = ByteBuffer.wrap(array, i, i2);
            int i3 = 0;
            // One channel read may return fewer bytes than asked, so reads repeat until i2 bytes
            // arrive; asking for 100 may take reads of 60 then 40.
            while (i3 < i2) {
                int read = this.channel.read(wrap);
                if (read != -1) {
                    i3 += read;
                    continue;
                }
                // End of file before any byte yields -1; after some bytes the partial count is
                // returned, so -1 only ever means nothing was read.
                if (i3 == 0) {
                    return -1;
                }
                break;
            }
            return i3;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected synchronized long handleSize() throws IOException {
        return this.channel.size();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
