/*
 * Starts an Android TextClassification request builder for the span from startIndex to endIndex of
 * the given text.
 */
package unnamed;

import android.view.textclassifier.TextClassification;

public abstract class TextClassificationRequests {
    public static TextClassification.Request.Builder newRequestBuilder(CharSequence text, int startIndex, int endIndex) {
        return new TextClassification.Request.Builder(text, startIndex, endIndex);
    }
}
