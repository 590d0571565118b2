/*
 * Ad policy whose enabled flag is fixed at true and whose ad unit id is empty, while the test-ad
 * settings are read from shared preferences on every call. The constructor seeds a behavior
 * subject with the enabled flag and keeps a hide() view of it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.jvm.internal.Intrinsics;

import uicomponents.common.dependencies.BaseAdPolicy;

public final class SharedPrefsAdPolicy implements BaseAdPolicy {
    private final String adUnitId;
    private final boolean adsEnabled;
    private final Context context;
    private boolean dismissed;
    private final Observable enabledObservable;
    private final BehaviorSubject enabledSubject;
    private final SharedPreferences sharedPreferences;

    public SharedPrefsAdPolicy(Context context, SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        this.context = context;
        this.sharedPreferences = sharedPreferences;
        // Must be assigned before the subject is created, because createDefault reads
        // isAdsEnabled; in the opposite order the subject would be seeded with false.
        this.adsEnabled = true;
        BehaviorSubject subject = BehaviorSubject.createDefault(isAdsEnabled());
        Intrinsics.checkNotNullExpressionValue(subject, "createDefault(...)");
        this.enabledSubject = subject;
        // hide() wraps the subject so that holders of the observable cannot cast it back to the
        // subject and emit values.
        Observable observableHide = this.enabledSubject.hide();
        Intrinsics.checkNotNullExpressionValue(observableHide, "hide(...)");
        this.enabledObservable = observableHide;
        this.adUnitId = "";
    }

    @Override
    public boolean isDismissed() {
        return this.dismissed;
    }

    @Override
    public boolean isAdsEnabled() {
        return this.adsEnabled;
    }

    @Override
    public String getAdUnitId() {
        return this.adUnitId;
    }

    @Override
    public boolean isTestAdEnabled() {
        // Read fresh on each call with false as the default, so a changed preference takes effect
        // without rebuilding the policy.
        return this.sharedPreferences.getBoolean("testAdEnabled", false);
    }

    @Override
    public String testAdValue() {
        // Returns an empty string when the key is absent.
        return this.sharedPreferences.getString("testAdValue", "");
    }
}
