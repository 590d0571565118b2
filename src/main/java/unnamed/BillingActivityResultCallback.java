/*
 * Adapts ProxyBillingActivityV2.S to ActivityResultCallback. The result given to a is cast to
 * ActivityResult and handed to the held activity, so any other type throws ClassCastException.
 */
package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.ProxyBillingActivityV2;

public final class BillingActivityResultCallback implements ActivityResultCallback {
    public final ProxyBillingActivityV2 billingActivity;

    public BillingActivityResultCallback(ProxyBillingActivityV2 proxyBillingActivityV2) {
        this.billingActivity = proxyBillingActivityV2;
    }

    @Override
    public final void a(Object result) {
        this.billingActivity.S((ActivityResult) result);
    }
}
