/*
 * Adds text context menu items to a TextContextMenuBuilder. One item is built from a key, a
 * TextClassification and an int; the other from the timeline, windowIndex, periodIndex and block
 * arguments.
 */
package unnamed;

import android.view.textclassifier.TextClassification;

import kotlin.jvm.functions.Function1;

public abstract class TextClassifierEvents {
    public static final void dispatchTextClassification(TextContextMenuBuilder $this$dispatchTextClassification, Object key, TextClassification value, int event) {
        $this$dispatchTextClassification.addItem(new TextContextMenuRemoteActionItem(key, value, event));
    }

    public static final void dispatchEvent(TextContextMenuBuilder $this$dispatchEvent, Object timeline, String windowIndex, int periodIndex, Function1 block) {
        $this$dispatchEvent.addItem(new TextContextMenuTextItem(timeline, windowIndex, periodIndex, block));
    }

    public static void dispatchEvent$default(TextContextMenuBuilder builder, Object obj, String str, int i, Function1 function1, int i2, Object obj2) {
        // Bit value 4 of the mask selects the default. A mask of 4 sets periodIndex to 0, while a
        // mask of 0 keeps the value passed in.
        if ((i2 & 4) != 0) {
            i = 0;
        }
        dispatchEvent(builder, obj, str, i, function1);
    }
}
