/*
 * Returns the result of the string's n method over its whole range, from 0 to its length.
 */
package unnamed;

import androidx.compose.ui.text.AnnotatedString;

public abstract class AnnotatedStrings {
    public static final boolean isEmpty(AnnotatedString $this$isEmpty) {
        return $this$isEmpty.n(0, $this$isEmpty.length());
    }
}
