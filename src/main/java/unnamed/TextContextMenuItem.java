/*
 * Keyed item that pairs a TextClassification with an int index and exposes both through getters;
 * the key itself is kept by KeyedItemBase.
 */
package unnamed;

import android.view.textclassifier.TextClassification;

public final class TextContextMenuItem extends KeyedItemBase {

                public final TextClassification textClassification;
                public final int index;
                public final int getIndex() {
                        return index;
                }

                public final TextClassification getTextClassification() {
                        return textClassification;
                }

                /**
                 * Neither value is checked, so textClassification may be null and index may hold
                 * any int.
                 */
                public TextContextMenuItem(Object key, TextClassification textClassification, int index) {
                        super(key);
                        this.textClassification = textClassification;
                        this.index = index;
                }

                @Override
                public String toString() {
                        // The label printed is TextContextMenuRemoteActionItem, so logs show that
                        // name rather than the class name.
                        return "TextContextMenuRemoteActionItem(key=" + this.getKey() + ", textClassification=" + this.textClassification + ", index=" + this.index + ")";
                }
        }
