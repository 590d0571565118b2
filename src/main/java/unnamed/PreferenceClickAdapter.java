/*
 * Bridges a preference click listener to a Kotlin callback: each click passes the stored Function0
 * and the clicked preference to SettingsScreen, whose boolean becomes the click result.
 */
package unnamed;

import androidx.preference.Preference;

import com.calbevel.ink.metro.module.main.settings.ui.SettingsScreen;

import kotlin.jvm.functions.Function0;

public final class PreferenceClickAdapter implements Preference.OnPreferenceClickListener {
    public final Function0 callback;

    public PreferenceClickAdapter(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        return SettingsScreen.handlePreferenceClick(this.callback, preference);
    }
}
