// Stand-in for Firebase Cloud Storage (firebase-storage, which no registry here serves): downloads an object over the Storage REST endpoint, or the Storage emulator's that the "firebase.storage.emulator.host" setting names (host:port).
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class StorageReference {
    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        // Only one leading slash is dropped in this stub, while the Firebase SDK also trims
        // trailing slashes and collapses repeated ones.
        String child = pathString.startsWith("/") ? pathString.substring(1) : pathString;
        return new StorageReference(bucket, path.isEmpty() ? child : path + "/" + child);
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        TaskCompletionSource<byte[]> source = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                String emulator = System.getProperty("firebase.storage.emulator.host", "");
                String root = emulator.isEmpty() ? "https://firebasestorage.googleapis.com" : "http://" + emulator;
                String url = root + "/v0/b/" + bucket + "/o/"
                        + URLEncoder.encode(path, "UTF-8") + "?alt=media";
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        // An HTTP failure gives a plain IOException here, where the Firebase SDK
                        // fails the task with a StorageException.
                        throw new IOException("Object " + path + ": HTTP " + connection.getResponseCode());
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            if (out.size() + read > maxDownloadSizeBytes) {
                                throw new IndexOutOfBoundsException("the maximum allowed buffer size was exceeded.");
                            }
                            out.write(buffer, 0, read);
                        }
                    }
                    source.setResult(out.toByteArray());
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                source.setException(e);
            }
        }).start();
        return source.getTask();
    }
}
