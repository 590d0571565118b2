/*
 * Implements the comments repository contract over a remote and a local comments source. The
 * constructor takes them in that order and rejects null for either one.
 */
package unnamed;

import au.com.obvelix.pubapps.article.data.comment.CommentsSource;
import au.com.obvelix.pubapps.article.data.comment.repository.CommentsRepository;

import kotlin.jvm.internal.Intrinsics;

public final class CommentsRepositoryImpl extends BaseRepository implements CommentsRepository {
    private final CommentsSource local;
    private final CommentsSource remote;

    public CommentsRepositoryImpl(CommentsSource remote, CommentsSource local) {
        Intrinsics.checkNotNullParameter(remote, "remote");
        Intrinsics.checkNotNullParameter(local, "local");
        this.remote = remote;
        this.local = local;
    }
}
