package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Forwards window insets to ActivityUtilsKt.onApplyInsets along with the activity and target view
 * captured here. Its return value is what the view system receives.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final Activity activity;
    public final View targetView;

    public InsetsListener(Activity activity, View view) {
        this.activity = activity;
        this.targetView = view;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return ActivityUtilsKt.onApplyInsets(this.activity, this.targetView, view, windowInsetsCompat);
    }
}
