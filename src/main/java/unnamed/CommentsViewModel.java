package unnamed;

import au.com.obvelix.pubapps.article.data.comment.repository.CommentsRepository;
import au.com.obvelix.pubapps.article.delegate.ArticleAnalytics;
import au.com.obvelix.pubapps.core.network.util.UrlSource;

public final class CommentsViewModel extends StateViewModel {
    private final ArticleAnalytics analytics;
    private final CommentsRepository repository;
    private final UrlSource urlSource;

    public CommentsViewModel(CommentsRepository repository, UrlSource urlSource, ArticleAnalytics analytics) {
        // Initial state uses the defaults constructor. Mask 15 (binary 1111) marks the first four
        // values as omitted.
        super(new CommentsState(false, 0, null, null, 15, null));
        Intrinsics.h(repository, "repository");
        Intrinsics.h(urlSource, "urlSource");
        Intrinsics.h(analytics, "analytics");
        this.repository = repository;
        this.urlSource = urlSource;
        this.analytics = analytics;
    }
}
