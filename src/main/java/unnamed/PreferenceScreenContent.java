/*
 * Function2 that captures screen state, a preference screen and an int mode at construction. On
 * invoke it passes them, together with the composer and the changed value, to settingViewHandler.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.preference.PreferenceScreen;

import kotlin.jvm.functions.Function2;

public final class PreferenceScreenContent implements Function2 {
    public final ScreenState state;
    public final PreferenceScreen preferenceScreen;
    public final int mode;

    public PreferenceScreenContent(ScreenState state, PreferenceScreen preferenceScreen, int mode) {
        this.state = state;
        this.preferenceScreen = preferenceScreen;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return SettingViewHandlerKt.settingViewHandler(
                this.state, this.preferenceScreen, this.mode, (Composer) composer,
                (Integer) changed
        );
    }
}
