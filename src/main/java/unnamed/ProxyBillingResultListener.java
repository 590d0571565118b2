/*
 * Forwards activity results to a ProxyBillingActivityV2: each onActivityResult casts the untyped
 * result to ActivityResult and passes it to the activity's T method; any other result type throws
 * ClassCastException.
 */
package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.ProxyBillingActivityV2;

public final class ProxyBillingResultListener implements ActivityResultCallback {
    public final ProxyBillingActivityV2 activity;

    public ProxyBillingResultListener(ProxyBillingActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        activity.T((ActivityResult) result);
    }
}
