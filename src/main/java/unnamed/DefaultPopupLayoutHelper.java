/*
 * PopupLayoutHelper that forwards popup layout updates to the WindowManager, fills the given Rect
 * with the compose view's visible display frame, and ignores size changes passed to b.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.compose.ui.window.PopupLayoutHelper;

public class DefaultPopupLayoutHelper implements PopupLayoutHelper {
    @Override
    public void a(WindowManager windowManager, View popupView, ViewGroup.LayoutParams params) {
        windowManager.updateViewLayout(popupView, params);
    }

    @Override
    public void b(View popupView, int width, int height) {
    }

    @Override
    public void c(View composeView, Rect outRect) {
        composeView.getWindowVisibleDisplayFrame(outRect);
    }
}
