/*
 * Packs a title, modifier and selection callback into a two-argument function so Compose can call
 * AudioUi.composeAudioUi with its Composer and an Integer.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import au.com.obvelix.pubapps.audio.ui.AudioUi;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AudioUiComposable implements Function2 {
    public final String title;
    public final Modifier modifier;
    public final Function1 onSelect;

    public AudioUiComposable(String str, Modifier modifier, Function1 function1) {
        this.title = str;
        this.modifier = modifier;
        this.onSelect = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer and the second an Integer, or the casts throw.
        return AudioUi.composeAudioUi(title, modifier, onSelect, (Composer) obj, (Integer) obj2);
    }
}
