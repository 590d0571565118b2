/*
 * Kotlin Function2 that captures six text settings and, when invoked with a Composer and a
 * changed-flags value, renders them through
 * OnboardingContentKt.renderOnboardingSummaryTextWrapper.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class TextComposableLambda implements Function2 {
    public final String text;
    public final long color;
    public final Modifier modifier;
    public final androidx.compose.ui.text.y style;
    public final int maxLines;
    public final int minLines;

    public TextComposableLambda(String str, long j, Modifier modifier, androidx.compose.ui.text.y yVar, int i, int i2) {
        this.text = str;
        this.color = j;
        this.modifier = modifier;
        this.style = yVar;
        this.maxLines = i;
        this.minLines = i2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        String capturedText = this.text;
        long capturedColor = this.color;
        Modifier capturedModifier = this.modifier;
        androidx.compose.ui.text.y capturedStyle = this.style;
        int capturedMaxLines = this.maxLines;
        int capturedMinLines = this.minLines;
        // The arguments are cast to Composer and Integer, so other types throw ClassCastException.
        // The captured values are passed in constructor order: text, color, modifier, style,
        // maxLines, minLines.
        return OnboardingContentKt.renderOnboardingSummaryTextWrapper(capturedText, capturedColor, capturedModifier, capturedStyle, capturedMaxLines, capturedMinLines, ((Composer)composerArg), ((Integer)changedArg));
    }
}
