/*
 * Extends ProgramsSource with an optional AppLink. Its factory builds the implementation from a
 * Context.
 */
package au.com.obvelix.pubapps.audio.podcasts.sections

import android.content.Context
import au.com.obvelix.pubapps.podcasts.data.ProgramsSource
import unnamed.AppLink
import unnamed.PodcastSectionsRepository

public interface SectionsSource : ProgramsSource {
    public val appLink: AppLink?

    public companion object {
        /**
         * Each call creates a new PodcastSectionsRepository from the given context.
         */
        public fun create(context: Context): SectionsSource {
            return PodcastSectionsRepository(context)
        }
    }
}
