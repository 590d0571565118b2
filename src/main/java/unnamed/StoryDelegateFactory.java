/*
 * Shared singleton whose createStoryDelegate returns a new DefaultStoryDelegate on each call.
 */
package unnamed;

import au.com.obvelix.pubapps.article.delegate.StoryDelegate;

public final class StoryDelegateFactory {
    public static final StoryDelegateFactory instance = new StoryDelegateFactory();

    public final StoryDelegate createStoryDelegate() {
        return new DefaultStoryDelegate();
    }
}
