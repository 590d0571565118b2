/*
 * Captures a two-argument callback, a position and a SearchFeedItemModel. When invoked with no
 * arguments, it hands all three to SearchFeedItemsKt.invokeCallback and returns that result,
 * acting as a Function0 bound to one item.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import uicomponents.model.feeditem.SearchFeedItemModel;

public final class SearchFeedItemInvoker implements Function0 {

        public final Function2 block;
        public final int position;
        public final SearchFeedItemModel item;

        public SearchFeedItemInvoker(final Function2 block, final int position,
                                     final SearchFeedItemModel item) {
                this.block = block;
                this.position = position;
                this.item = item;
        }

        @Override
        public final Object invoke() {
                return SearchFeedItemsKt.invokeCallback(block, position, item);
        }

}
