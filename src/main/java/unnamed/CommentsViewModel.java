/*
 * Holds comment screen state in a BaseStateViewModel, starting from a default CommentsState, and
 * stores the comments repository, URL source and article analytics it is constructed with.
 */
package unnamed;

import au.com.obvelix.pubapps.article.data.comment.repository.CommentsRepository;
import au.com.obvelix.pubapps.article.delegate.ArticleAnalytics;
import au.com.obvelix.pubapps.core.network.util.UrlSource;

import kotlin.jvm.internal.Intrinsics;

public final class CommentsViewModel extends BaseStateViewModel<CommentsState> {
    private final ArticleAnalytics analytics;
    private final CommentsRepository repository;
    private final UrlSource urlSource;

    public CommentsViewModel(CommentsRepository repository, UrlSource urlSource, ArticleAnalytics analytics) {
        // Initial state uses the defaults constructor.
        super(new CommentsState());
        // The super constructor has already created the initial state, but a null dependency still
        // makes construction fail here before any field is set.
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(urlSource, "urlSource");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.repository = repository;
        this.urlSource = urlSource;
        this.analytics = analytics;
    }
}
