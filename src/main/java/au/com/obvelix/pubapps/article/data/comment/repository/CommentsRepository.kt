/*
 * Declares the comments repository contract, and a companion factory that builds the
 * implementation from a remote and a local CommentsSource.
 */
package au.com.obvelix.pubapps.article.data.comment.repository

import au.com.obvelix.pubapps.article.data.comment.CommentsSource
import au.com.obvelix.pubapps.core.utils.data.Repository
import unnamed.CommentsRepositoryImpl

interface CommentsRepository : Repository {
    companion object CommentsRepositoryFactory {
        fun create(
            remote: CommentsSource,
            local: CommentsSource
        ): CommentsRepository {
            // Argument order matters here: both sources share the CommentsSource type, so swapping
            // remote and local would still compile.
            return CommentsRepositoryImpl(remote, local)
        }
    }
}
