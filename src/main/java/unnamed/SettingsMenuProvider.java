/*
 * Captures a SettingsScreen and a SettingsData at construction. Each invoke() passes both to
 * SettingsScreen.handleSettingsData and returns its result.
 */
package unnamed;

import com.calbevel.ink.metro.module.main.settings.model.SettingsData;
import com.calbevel.ink.metro.module.main.settings.ui.SettingsScreen;

import kotlin.jvm.functions.Function0;

public final class SettingsMenuProvider implements Function0 {
    public final SettingsScreen presenter;
    public final SettingsData settings;

    public SettingsMenuProvider(SettingsScreen settingsScreen, SettingsData settingsData) {
        this.presenter = settingsScreen;
        this.settings = settingsData;
    }

    @Override
    public final Object invoke() {
        return SettingsScreen.handleSettingsData(this.presenter, this.settings);
    }
}
