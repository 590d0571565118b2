/*
 * Web chrome client with two overrides. It supplies a small black bitmap as the default video
 * poster, built once and reused. Before delegating window creation to the base class, it sets a
 * fixed background color on the given web view.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class VideoWebChromeClient extends WebChromeClient {
    public Bitmap defaultVideoPoster;
    public final Object lock = new Object();

    // Lazily creates a small black bitmap used as the video poster.
    @Override // android.webkit.WebChromeClient
    public Bitmap getDefaultVideoPoster() {
        if (this.defaultVideoPoster == null) {
            synchronized (this.lock) {
                // Re-checked under the lock so that a thread that waited does not build a second
                // bitmap after another thread stored one.
                if (this.defaultVideoPoster == null) {
                    Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
                    Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
                    Paint paint = new Paint();
                    paint.setColor(Color.BLACK);
                    new Canvas(bitmap).drawRect(0.0f, 0.0f, 10.0f, 10.0f, paint);
                    this.defaultVideoPoster = bitmap;
                }
            }
        }
        Bitmap defaultVideoPoster = this.defaultVideoPoster;
        if (defaultVideoPoster != null) {
            return defaultVideoPoster;
        }
        // Reached only if the field is null after the block above, which assigns it; this call
        // throws, so the return below is not reached.
        Intrinsics.throwUninitializedPropertyAccessException("bitmap");
        return null;
    }

    @Override // android.webkit.WebChromeClient
    public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (webView != null) {
            webView.setBackgroundColor(-16777216);
        }
        // The base WebChromeClient returns false here, so this call itself opens no new window.
        return super.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
    }
}
