/*
 * Key function for the lazy story list: it reads the item at the given index, so an out-of-range
 * index throws, then returns Long.MIN_VALUE whatever the item.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class StoryItemKey extends LambdaBase implements Function1 {
    final List items;

    public StoryItemKey(List stories) {
        super(1);
        this.items = stories;
    }

    public final Long getStoryKey(int index) {
        this.items.get(index);

        return Long.MIN_VALUE;
    }

    @Override
    public Object invoke(Object index) {
        return getStoryKey(((Number)(Object)index).intValue());
    }
}
