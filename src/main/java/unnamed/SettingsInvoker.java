/*
 * Zero-argument callback that binds a settings screen and its settings data. Each call passes both
 * to SettingsScreen.applySettingsData and returns that call's result, leaving all the applying
 * logic to the screen.
 */
package unnamed;

import com.calbevel.ink.metro.module.main.settings.model.SettingsData;
import com.calbevel.ink.metro.module.main.settings.ui.SettingsScreen;

import kotlin.jvm.functions.Function0;

public final class SettingsInvoker implements Function0 {
    public final SettingsScreen owner;
    public final SettingsData settingsData;

    public SettingsInvoker(SettingsScreen settingsScreen, SettingsData settingsData) {
        this.owner = settingsScreen;
        this.settingsData = settingsData;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return SettingsScreen.applySettingsData(this.owner, this.settingsData);
    }
}
