/*
 * A zero-argument function holding a SettingsScreen and the SettingsData to apply. Each invocation
 * returns what SettingsScreen.applySettingsData gives for that same captured pair.
 */
package unnamed;

import com.calbevel.ink.metro.module.main.settings.model.SettingsData;
import com.calbevel.ink.metro.module.main.settings.ui.SettingsScreen;

import kotlin.jvm.functions.Function0;

public final class SettingsDataLambda implements Function0 {
    public final SettingsScreen owner;
    public final SettingsData settingsData;

    public SettingsDataLambda(final SettingsScreen owner, final SettingsData settingsData) {
        this.owner = owner;
        this.settingsData = settingsData;
    }

    @Override
    public final Object invoke() {
        return SettingsScreen.applySettingsData(this.owner, this.settingsData);
    }
}
