/*
 * Caches parsed data as files in a subdirectory of the context's cache directory, one file per
 * key, named from hash codes of the key's two halves. Reads go through get, which parses the
 * stored file with a caller-supplied Parser. Writes go through an Editor: the caller reads the
 * source through newInputStream, a TeeInputStream copies each byte read into a temp file, commit
 * renames that file onto the entry, and abort deletes it. With a null context or a missing
 * directory the cache is unavailable, and reads and writes skip the disk.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import ch.nth.networking.hauler.Parser;
import ch.nth.simpleplist.parser.PlistParseException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DiskCache {
    /**
     * Null when constructed without a context; even when set, the directory can be absent if
     * mkdirs failed, which isAvailable checks on each call.
     */
    public final File cacheDir;


    public DiskCache(Context context) {
        this(context, "hurl_cache");
    }

    public DiskCache(Context context, String cacheKey) {
        if (context != null) {
            this.cacheDir = new File(context.getCacheDir(), cacheKey);
            // A creation failure is only logged; the cache then stays unavailable because
            // isAvailable requires the directory to exist.
            if (!this.cacheDir.exists()) {
                if (this.cacheDir.mkdirs()) {
                    Logger.logVerbose("disk cache directory '%s' successfully created", cacheKey);
                } else {
                    Logger.logVerbose("failed to create disk cache directory '%s'", cacheKey);
                }
            }
        } else {
            this.cacheDir = null;
        }
    }

    /**
     * Returns null only when the cache is unavailable; a missing entry makes readFile throw
     * IOException, and parse errors propagate. Reads are synchronized on this cache, so two gets
     * never parse at once, but Editor writes do not take this lock.
     */
    public Object get(String key, Parser parser) throws PlistParseException, IOException {
        Object ret = null;
        synchronized (this) {
            if (isAvailable()) {
                ret = readFile(fileForKey(key), parser);
            }
        }
        return ret;
    }

    /**
     * Returns null when unavailable, which readFile reports as file not found.
     */
    public File fileForKey(String key) {
        if (!isAvailable()) {
            return null;
        }
        return new File(this.cacheDir, keyFor(key));
    }

    /**
     * Splits the key at length/2 and joins the decimal hash codes of both halves: for "abcd", mid
     * is 2, "ab".hashCode() is 3105 and "cd".hashCode() is 3169, giving "31053169". For odd
     * lengths the second half is longer ("abc" splits into "a" and "bc"), and a negative hash puts
     * a minus sign in the name.
     */
    public final String keyFor(String key) {
        int mid = key.length() / 2;
        return String.valueOf(key.substring(0, mid).hashCode()) + String.valueOf(key.substring(mid).hashCode());
    }

    /**
     * Evaluated on every call rather than cached, so deleting the directory at run time makes the
     * cache unavailable.
     */
    public boolean isAvailable() {
        return this.cacheDir != null && this.cacheDir.exists();
    }

    /**
     * Argument checks come first: a null parser throws IllegalArgumentException, a null or missing
     * file IOException. The stream is closed in finally whether parse returns or throws, and a
     * close failure is swallowed so it cannot replace the parse result or exception.
     */
    public final Object readFile(File file, Parser parser) throws PlistParseException, IOException {
        if (parser == null) {
            throw new IllegalArgumentException("parser == null");
        } else if (file == null || !file.exists()) {
            throw new IOException("file not found");
        } else {
            Logger.logVerbose("reading cache file: %s", file.getName());
            FileInputStream in = null;
            Object newInstance;
            try {
                in = new FileInputStream(file);
                newInstance = parser.parse(in);
                return newInstance;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Nothing reaches the entry's file until the returned editor is committed.
     */
    public CacheEditor newEditor(InputStream in, String key) {
        return new Editor(in, key);
    }

    public class Editor extends CacheEditor {
        public final InputStream inputStream;
        public final TeeInputStream outputStream;
        public final File target;
        public final File tempFile;

        /**
         * When available, the entry file and a sibling with the "_temp" suffix are fixed here; if
         * opening the temp stream fails, that is only logged and outputStream stays null, so reads
         * pass straight through and commit depends on whether a temp file exists.
         */
        public Editor(InputStream in, String key) {
            File tmpTarget;
            File tmpTempFile;
            BufferedOutputStream tmpOutStream = null;
            this.inputStream = in;
            if (DiskCache.this.isAvailable()) {
                // Uses the same keyFor mapping as fileForKey, so get later finds the committed
                // file.
                String newKey = DiskCache.this.keyFor(key);
                tmpTarget = new File(DiskCache.this.cacheDir, newKey);
                tmpTempFile = new File(DiskCache.this.cacheDir, newKey + "_temp");
                try {
                    tmpOutStream = new BufferedOutputStream(new FileOutputStream(tmpTempFile));
                } catch (Exception e) {
                    Log.v("DiskCache", "disk cache editor failed to create stream");
                }
            } else {
                tmpTarget = null;
                tmpTempFile = null;
            }
            this.target = tmpTarget;
            this.tempFile = tmpTempFile;
            if (tmpOutStream != null) {
                // Every byte later read through this tee is also written to the buffered temp file
                // stream.
                this.outputStream = new TeeInputStream(in, tmpOutStream);
            } else {
                this.outputStream = null;
            }
        }

        /**
         * Only bytes the caller actually read through newInputStream end up in the file. Returns
         * false when unavailable, when no temp file exists, when the temp file could not be
         * flushed or closed, or when the rename fails.
         */
        @Override
        public boolean commit() {
            if (this.outputStream != null) {
                this.outputStream.flushAndClose();
                if (this.outputStream.closeFailed) {
                    this.tempFile.delete();
                    return false;
                }
            }
            return this.tempFile != null && this.tempFile.exists() && this.tempFile.renameTo(this.target);
        }

        @Override
        public boolean abort() {
            // Closes the temp stream before deleting so its file handle is released; returns false
            // when there is no temp file or the delete fails. The source stream is left open.
            if (this.outputStream != null) {
                this.outputStream.flushAndClose();
            }
            return this.tempFile != null && this.tempFile.delete();
        }

        @Override
        public InputStream newInputStream() {
            // Falls back to the raw source when no temp stream could be opened, so callers can
            // read either way but nothing gets cached.
            return this.outputStream != null ? this.outputStream : this.inputStream;
        }
    }

    /**
     * Copies each byte read from the source into sink under the stream's own lock, so the sink
     * receives bytes in the order readers get them. skip is inherited and copies nothing, so
     * skipped bytes are not in the sink.
     */
    public static class TeeInputStream extends DelegatingInputStream {
        public final OutputStream sink;
        /**
         * Set by flushAndClose when flush or close throws; Editor.commit reads it to delete the
         * temp file instead of renaming it.
         */
        private volatile boolean closeFailed;

        public TeeInputStream(InputStream in, OutputStream out) {
            super(in);
            this.sink = out;
        }

        @Override
        public boolean markSupported() {
            return false;
        }

        @Override
        public int read() throws IOException {
            int ret;
            synchronized (this) {
                ret = super.read();
                // -1 marks end of stream and is never written to the sink.
                if (ret != -1) {
                    this.sink.write(ret);
                }
            }
            return ret;
        }

        @Override
        public int read(byte[] buffer) throws IOException {
            int ret;
            synchronized (this) {
                ret = super.read(buffer);
                // A result of 0 or -1 writes nothing; only the ret bytes actually filled are
                // copied.
                if (ret > 0) {
                    this.sink.write(buffer, 0, ret);
                }
            }
            return ret;
        }

        @Override
        public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
            int ret;
            synchronized (this) {
                ret = super.read(buffer, byteOffset, byteCount);
                if (ret > 0) {
                    // Copies from byteOffset, where the source placed the data, not from index 0.
                    this.sink.write(buffer, byteOffset, ret);
                }
            }
            return ret;
        }

        /**
         * Closes only sink, never the source stream; flush and close errors are recorded, not thrown.
         */
        public void flushAndClose() {
            synchronized (this) {
                if (this.sink != null) {
                    try {
                        this.sink.flush();
                    } catch (IOException e) {
                        this.closeFailed = true;
                    }
                    // Close is attempted even if flush failed, so the file handle is released
                    // either way.
                    try {
                        this.sink.close();
                    } catch (IOException e2) {
                        this.closeFailed = true;
                    }
                }
            }
        }
    }

    /**
     * Forwards every InputStream call to delegate; subclasses override reads to observe the data.
     * close closes the delegate, so closing a TeeInputStream closes the source, not the sink.
     */
    public static abstract class DelegatingInputStream extends InputStream {
        public volatile InputStream delegate;

        public DelegatingInputStream(InputStream stream) {
            this.delegate = stream;
        }

        @Override
        public int read() throws IOException {
            return this.delegate.read();
        }

        @Override
        public int read(byte[] buffer) throws IOException {
            return this.delegate.read(buffer);
        }

        @Override
        public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
            return this.delegate.read(buffer, byteOffset, byteCount);
        }

        @Override
        public long skip(long byteCount) throws IOException {
            return this.delegate.skip(byteCount);
        }

        @Override
        public int available() throws IOException {
            return this.delegate.available();
        }

        @Override
        public void close() throws IOException {
            this.delegate.close();
        }

        @Override
        public void mark(int readLimit) {
            synchronized (this) {
                this.delegate.mark(readLimit);
            }
        }

        @Override
        public void reset() throws IOException {
            synchronized (this) {
                this.delegate.reset();
            }
        }
    }
}
