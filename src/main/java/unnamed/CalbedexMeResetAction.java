/*
 * Zero-argument callback that resets the held handler activity when it is invoked.
 */
package unnamed;

import com.calbedex.android_sdk.ui.slider.CalbedexMeHandlerActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class CalbedexMeResetAction extends LambdaBase implements Function0 {
    public final CalbedexMeHandlerActivity activity;

    public CalbedexMeResetAction(CalbedexMeHandlerActivity calbedexMeHandlerActivity) {
        super(0);
        this.activity = calbedexMeHandlerActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        CalbedexMeHandlerActivity activity = this.activity;
        int unused = CalbedexMeHandlerActivity.requestCode;
        // Clears the activity's state by setting it to null. The callback then returns Unit, so
        // callers get no meaningful result.
        activity.setState(null);
        return Unit.INSTANCE;
    }
}
