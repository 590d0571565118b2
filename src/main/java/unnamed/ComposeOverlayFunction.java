/*
 * Adapts a two-argument Compose callback to ArticleOverlayUi.composeOverlayContentEntry. It
 * captures content, group, tag and onDismiss, then forwards them with the composer and change
 * flags it receives.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeOverlayFunction implements Function2 {

    public final Function3 content;
    public final ViewGroup group;
    public final String tag;
    public final Function0 onDismiss;

    public ComposeOverlayFunction(Function3 function3, ViewGroup viewGroup, String str, Function0 function0){
        this.content = function3;
        this.group = viewGroup;
        this.tag = str;
        this.onDismiss = function0;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer and obj2 an Integer. A null obj2 throws on unboxing.
        return ArticleOverlayUi.composeOverlayContentEntry(this.content, this.group, this.tag, this.onDismiss, (Composer) obj, ((Integer) obj2).intValue());
    }
}
