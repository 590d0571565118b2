// Stand-in for the Brightcove Player SDK, which no registry serves: plays through media3 ExoPlayer.
package com.brightcove.player.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;

/** Fetches images over HTTP. */
public class HttpService {
    public Bitmap doImageGetRequest(URI uri) throws IOException {
        if (uri == null) throw new IllegalArgumentException("uri == null");
        HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
        try (InputStream in = connection.getInputStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) throw new IOException("Not an image: " + uri);
            return bitmap;
        } finally {
            connection.disconnect();
        }
    }
}
