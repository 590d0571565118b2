/*
 * Captures overlay content, its container, a tag and a dismiss callback, and on each invoke
 * forwards them with the composer and change flags to ArticleOverlayUi.composeOverlayFrameEntry,
 * returning that call's result.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DialogContentLambda implements Function2 {
    public final Function3 content;
    public final ViewGroup container;
    public final String tag;
    public final Function0 onDismissRequest;

    public DialogContentLambda(Function3 content, ViewGroup container, String tag, Function0 onDismissRequest) {
        this.content = content;
        this.container = container;
        this.tag = tag;
        this.onDismissRequest = onDismissRequest;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // changed is cast to Integer, so any other Number type throws ClassCastException.
        return ArticleOverlayUi.composeOverlayFrameEntry(this.content, this.container, this.tag, this.onDismissRequest, (Composer)composer, (Integer)changed);
    }
}
