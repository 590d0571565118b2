package unnamed;

import android.view.textclassifier.TextClassification;

/**
 * Forwards the text and its two index bounds to the platform builder.
 */
public abstract class TextClassificationRequests {
    public static TextClassification.Request.Builder newRequestBuilder(CharSequence charSequence, int i, int i2) {
        return new TextClassification.Request.Builder(charSequence, i, i2);
    }
}
