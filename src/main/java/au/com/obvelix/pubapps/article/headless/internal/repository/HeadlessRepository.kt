/*
 * Declares the headless repository contract and a factory that builds the default implementation
 * from a remote source and a cache source.
 */
package au.com.obvelix.pubapps.article.headless.internal.repository

import au.com.obvelix.pubapps.article.headless.internal.HeadlessSource
import au.com.obvelix.pubapps.core.utils.data.Repository
import unnamed.DefaultHeadlessRepository

interface HeadlessRepository: Repository {

  companion object {
    fun create(remote: HeadlessSource, cache: HeadlessSource): HeadlessRepository =
        DefaultHeadlessRepository(remote, cache)
  }
}
