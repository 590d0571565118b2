package au.com.obvelix.pubapps.podcasts.data

import android.content.Context
import au.com.obvelix.pubapps.core.utils.data.DataSource
import au.com.obvelix.pubapps.podcasts.models.Programs
import unnamed.PodcastSectionsRepository

/**
 * Data source to load podcasts programs.
 */
interface ProgramsSource : DataSource {

  suspend fun getPrograms(): Programs?

  /**
   * Factory to create a specific implementation of an [ProgramsSource].
   */
  companion object {

    fun create(context: Context): ProgramsSource {
      // This always returns the default implementation. The repository factory falls back to it
      // when no programs source is given.
      return PodcastSectionsRepository(context)
    }
  }
}
