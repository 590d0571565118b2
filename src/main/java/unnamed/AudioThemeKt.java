/*
 * Wraps content in a theme that pairs the shared NineTheme base theme with audio-specific colors.
 * audioTheme settles darkTheme, falling back to the system setting when bit 1 of defaults is set.
 * It then looks up the AudioColors registered in NineTheme's registry under the AudioColors
 * canonical name and provides them, possibly null, through LOCAL_AUDIO_COLORS around an
 * AudioThemeLambda built from darkTheme and content. audioThemeContent hands darkTheme and content
 * to NineThemeKt.provideTheme. audioThemeRestart re-enters audioTheme, the access methods only
 * delegate, and audioColors always throws.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;

import au.com.obvelix.pubapps.compose.theme.NineColors;
import au.com.obvelix.pubapps.compose.theme.NineTheme;
import au.com.obvelix.pubapps.compose.theme.NineThemeKt;

import kotlin.jvm.functions.Function2;

public abstract class AudioThemeKt {

    /**
     * Composition local that carries the current AudioColors, with its default produced from
     * ProviderFunction2 through createProducedState. audioTheme binds it to the registry lookup
     * result, which is null when no matching colors are registered, so readers must cope with a
     * null value.
     */
    public static final ProvidableLocal LOCAL_AUDIO_COLORS =
            ComposeUtilsKt.createProducedState(new ProviderFunction2());

    public static Unit accessAudioThemeContent(boolean darkTheme, Function2 content, Composer composer,
            int changed) {
        return audioThemeContent(darkTheme, content, composer, changed);
    }

    public static Unit accessAudioThemeRestart(boolean darkTheme, Function2 content, int changed,
            int defaults, Composer composer, int force) {
        return audioThemeRestart(darkTheme, content, changed, defaults, composer, force);
    }

    /**
     * Always ends in IllegalStateException, because missingColorsConfig throws unconditionally and
     * no colors are ever returned.
     */
    public static AudioColors audioColors() {
        return missingColorsConfig();
    }

    public static final void audioTheme(
            boolean darkTheme,
            Function2 content,
            Composer composer,
            int changed,
            int defaults) {

        NullChecks.checkNotNullParameter(content, "content");
        Composer composer1 = composer.A(486871204);
        int dirty;
        // When the bits under mask 6 of changed are clear, dirty gets 4 only if darkTheme is not
        // defaulted and the composer's v check on it returns true, otherwise 2, and the caller's
        // changed bits are kept.
        if ((changed & 6) == 0) {
            dirty = ((defaults & 1) == 0 && composer1.v(darkTheme) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Adds 32 or 16 for content, depending on the composer's P check, unless mask 0x30 is
        // already set in changed.
        if ((changed & 0x30) == 0) {
            dirty |= composer1.P(content) ? 32 : 16;
        }

        if (composer1.f((dirty & 0x13) != 18, dirty & 1)) {
            composer1.Q();
            if ((changed & 1) != 0 && !composer1.o()) {
                composer1.n();
                // When darkTheme is defaulted in this branch, its bits under mask 0xe are cleared
                // from dirty without resolving a new value.
                if ((defaults & 1) != 0) {
                    dirty &= ~0xe;
                }
            } else if ((defaults & 1) != 0) {
                // darkTheme was left at its default: follow the system setting
                darkTheme = SystemTheme.isSystemInDarkTheme(composer1, 0);
                dirty &= ~0xe;
            }
            composer1.I();
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.W(486871204, dirty, -1
                        , "au.com.obvelix.pubapps.audio.compose.theme.AudioTheme (AudioTheme.kt:17)"
                );
            }
            NineTheme nineTheme = NineTheme.INSTANCE;
            // The registry is keyed by canonical class name. getCanonicalName may return null, and
            // a blank key is treated the same way, so both leave the colors null.
            String key = AudioColors.class.getCanonicalName();
            String registryKey;
            NineColors selected;
            NineColors it = null;
            if (key != null) {
                registryKey = StringChecks.isBlank(key) ? null : key;
                if (registryKey != null) {
                    ValuePair pair = (ValuePair) nineTheme.getRegistry().get(registryKey);
                    if (pair != null) {
                        // Prefer the dark variant when requested, else fall back to the light one
                        selected = (NineColors) (darkTheme ? pair.getSecond() : null);
                        it = selected;
                        if (selected == null) {
                            // Example: darkTheme true with the pair (light L, dark null) yields L.
                            // darkTheme false always yields the first element, even when a dark
                            // one exists.
                            it = (NineColors) pair.getFirst();
                        }
                        // A registered entry that is not an AudioColors becomes null rather than
                        // being cast, so a mistyped registration shows up as missing colors
                        // instead of a ClassCastException.
                        it = it instanceof AudioColors ? (AudioColors) it : null;
                    }
                }
            }

            // Binds the looked-up colors to LOCAL_AUDIO_COLORS for everything composed inside the
            // lambda, so the content and the base theme both read the same value.
            ComposeUtilsKt.provideCompositionLocal(
                    LOCAL_AUDIO_COLORS.provides(it),
                    ComposableLambdas.composableLambda(-52587548, true, new AudioThemeLambda(darkTheme, content),
                            composer1, 54),
                    composer1,
                    ProvidedLocalValue.STABILITY | 0x30
            );
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.V();
            }
        } else {
            composer1.n();
        }

        ScopeUpdateScope scope = composer1.C();
        if (scope != null) {
            // The registered lambda captures darkTheme after any system-theme substitution,
            // together with the original changed and defaults values.
            scope.a(new AudioThemeUpdateLambda(darkTheme, content, changed, defaults));
        }
    }

    public static final Unit audioThemeContent(boolean darkTheme, Function2 content, Composer composer,
            int changed) {
        if (composer.f((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.W(-52587548, changed, -1,
                        "au.com.obvelix.pubapps.audio.compose.theme.AudioTheme.<anonymous> (AudioTheme.kt:22)");
            }
            // Only darkTheme and content come from this theme. The three middle arguments are null
            // and the two trailing constants are passed as given.
            NineThemeKt.provideTheme(darkTheme, null, null, null, content, composer, 0, 14);
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.V();
            }
        } else {
            composer.n();
        }
        return Unit.INSTANCE;
    }

    public static final Unit audioThemeRestart(boolean darkTheme, Function2 content, int changed,
            int defaults, Composer composer, int force) {
        // Forces bit 1 on in changed before ChangedFlags.update. audioTheme tests that bit when
        // deciding whether to resolve a defaulted darkTheme from the system setting.
        audioTheme(darkTheme, content, composer, ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    public static final AudioColors missingColorsConfig() {
        // The message names AudioColors so that a missing registration can be told apart from
        // other state errors.
        throw new IllegalStateException("No config found for AudioColors");
    }

    public static final ProvidableLocal getLocalAudioColors() {
        return LOCAL_AUDIO_COLORS;
    }

}
