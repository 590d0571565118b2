/*
 * A context menu entry that carries a TextClassification and an integer index alongside the key
 * passed to its base class. toString prints all three, for example
 * TextContextMenuRemoteActionItem(key=K, textClassification=C, index=2).
 */
package unnamed;

import android.view.textclassifier.TextClassification;

public final class TextContextMenuRemoteActionItem extends ContextMenuEntry {
    private final int index;
    private final TextClassification textClassification;

    public TextContextMenuRemoteActionItem(Object key, TextClassification textClassification, int i) {
        super(key);
        this.textClassification = textClassification;
        this.index = i;
    }

    public final TextClassification getTextClassification() {
        return this.textClassification;
    }

    public final int getIndex() {
        return this.index;
    }

    @Override
    public String toString() {
        return "TextContextMenuRemoteActionItem(key=" + key() + ", textClassification=" + this.textClassification + ", index=" + this.index + ')';
    }
}
