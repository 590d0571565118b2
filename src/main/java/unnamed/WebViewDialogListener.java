/*
 * Adapts a dialog-dismiss callback to a one-argument function. Each invoke casts its argument to
 * DialogInterface and hands it, with the captured activity, to the web view fragment's static
 * finishActivityOnDismissAction, returning that result.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.calbevel.ink.metro.common.ui.WebViewFragment;

import kotlin.jvm.functions.Function1;

public final class WebViewDialogListener implements Function1 {
    public final AppCompatActivity activity;

    public WebViewDialogListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        return WebViewFragment.finishActivityOnDismissAction(activity, (DialogInterface) o);
    }
}
