package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The JavaScript bridge a page's widget loader calls once its widgets have loaded; the reader's
 * callback then runs on the main thread.
 */
public class WidgetLoadTask {
    private final Runnable onWidgetLoaded;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WidgetLoadTask(Runnable onWidgetLoaded) {
        this.onWidgetLoaded = onWidgetLoaded;
    }

    @JavascriptInterface
    public void onWidgetLoaded() {
        if (onWidgetLoaded != null) {
            handler.post(onWidgetLoaded);
        }
    }
}
