package au.com.obvelix.pubapps.article.delegate

import org.koin.core.context.GlobalContext
import unnamed.Story2

abstract class StoryDelegate {

    interface Observer {
        fun onStory(story: Story2, params: Map<String, Any?>)
    }

    // Forwards the story to the Observer registered in the root scope, if a container is running.
    fun notifyStory(story: Story2, params: Map<String, Any?>) {
        // Without a running container there is nothing to notify, so the call does nothing.
        val container = GlobalContext.getOrNull() ?: return
        // The nullable cast lets a null lookup result skip the callback.
        val observer = container.getOrNull<Observer>(Observer::class)
        observer?.onStory(story, params)
    }
}
