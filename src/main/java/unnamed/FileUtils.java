/*
 * Static helpers for app files and assets: deleting a file, reading a file or asset as text line
 * by line, and writing one object with Java serialization. Each public method first calls
 * NoOpUtils2.prepare, prints any exception from it and carries on. Most failures are printed, or
 * logged when DebugFlags.enabled is set, instead of being thrown. The text readers then return
 * null and deleteFile returns false.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;

public abstract class FileUtils {

    private static final String LOG_TAG = "StaticUtils";

    /**
     * Resolves the name inside the app's internal files directory with getFileStreamPath and
     * deletes that file; the boolean result of deleteFile is discarded.
     */
    public static void deleteInternalFile(Context context, String fileName) {
        try {
            NoOpUtils2.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deleteFile(context.getFileStreamPath(fileName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only if the file existed and delete succeeded. A missing file, a failed delete
     * or an exception such as a null file all give false.
     */
    public static boolean deleteFile(File file) {
        try {
            NoOpUtils2.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (file.exists()) {
                return file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads a whole asset as text with the platform default charset. Returns null after an
     * IOException, while other exceptions propagate to the caller.
     */
    public static String readAssetText(Context context, String asset) {
        try {
            NoOpUtils2.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BufferedReader reader = null;
        try {
            StringBuilder builder = new StringBuilder();
            final AssetManager assets = context.getAssets();
            InputStream input = assets.open(asset);
            reader = new BufferedReader(new InputStreamReader(input));
            boolean first = true;
            // A newline goes only before each line after the first, so trailing newlines are lost:
            // an asset holding "a\nb\n" yields "a\nb".
            for (String line; (line = reader.readLine()) != null; ) {
                if (first) {
                    first = false;
                } else {
                    builder.append('\n');
                }
                builder.append(line);
            }
            return builder.toString();
        } catch (IOException e) {
            if (DebugFlags.enabled) Log.e(LOG_TAG, "Error opening asset " + asset);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    if (DebugFlags.enabled) Log.e(LOG_TAG, "Error closing asset " + asset);
                }
            }
        }
        return null;
    }

    /**
     * Joins lines exactly as readAssetText does, but fileName is opened as a filesystem path with
     * FileInputStream, not through the context's assets or files directory.
     */
    public static String readFileText(Context context, String fileName) {
        try {
            NoOpUtils2.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            BufferedReader reader = null;
            try {
                StringBuilder builder = new StringBuilder();
                InputStream input = new FileInputStream(fileName);
                reader = new BufferedReader(new InputStreamReader(input));
                boolean first = true;
                for (String line; (line = reader.readLine()) != null; ) {
                    if (first) {
                        first = false;
                    } else {
                        builder.append('\n');
                    }
                    builder.append(line);
                }
                return builder.toString();
            } catch (IOException e) {
                if (DebugFlags.enabled) Log.e(LOG_TAG, "Error opening asset " + fileName);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        if (DebugFlags.enabled) Log.e(LOG_TAG, "Error closing asset " + fileName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the object into a file of that name in internal storage. If any part of the object
     * graph is not Serializable, the write fails and is only printed.
     */
    public static void saveObject(Context context, Object object, String fileName) {
        try {
            NoOpUtils2.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            writeObjectToFile(object, context.getFileStreamPath(fileName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void writeObjectToFile(Object object, File file) {
        try {
            NoOpUtils2.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FileOutputStream fileOut = null;
        try {
            // Opening the stream creates or truncates the file, so a write that fails after this
            // point leaves the file empty or partial.
            fileOut = new FileOutputStream(file);
            ObjectOutputStream objectOut = new ObjectOutputStream(fileOut);
            objectOut.writeObject(object);
            objectOut.flush();
            // Closing the object stream also closes fileOut; the finally block closes fileOut as
            // well, which covers a failure before these closes run.
            objectOut.close();
            fileOut.flush();
            fileOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
