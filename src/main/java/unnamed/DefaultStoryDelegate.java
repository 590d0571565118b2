/*
 * A StoryDelegate subclass that adds nothing, so it keeps the base behaviour.
 */
package unnamed;

import au.com.obvelix.pubapps.article.delegate.StoryDelegate;

public final class DefaultStoryDelegate extends StoryDelegate {
}
