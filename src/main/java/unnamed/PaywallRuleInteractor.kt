package unnamed

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.rx2.asFlow
import uicomponents.article.interactor.BasePaywallRuleInteractor
import uicomponents.common.repository.BasePaywallRuleRepository
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.model.article.ArticleStatus
import uicomponents.model.paywall.MeterRules

/**
 * The metering rules applied to one article: the meter lets a reader open articles until the
 * limit of the current window is reached, articles already read stay open, and subscriber-only
 * articles are never opened by the meter.
 */
class PaywallRuleInteractor(
    private val articleRepository: ArticleRepository,
    private val paywallRuleRepository: BasePaywallRuleRepository,
    private val featureFlagManager: FeatureFlagManager
) : BasePaywallRuleInteractor {

    /**
     * Articles other than this one read since the current meter window started.
     */
    private fun observeReadCount(articleId: String): Observable<Int> =
        Observable.combineLatest(
            articleRepository.getAllArticleStatus(),
            paywallRuleRepository.getMeterStartObservable(),
            BiFunction { statuses: List<ArticleStatus>, start: Long ->
                statuses.count { it.readTime >= start && it.articleId != articleId }
            }
        )

    /**
     * The cached meter rules, the articles read in their window and whether this one was read.
     */
    private fun observeMeterState(articleId: String): Observable<Triple<MeterRules, Int, Boolean>> =
        Observable.combineLatest(
            paywallRuleRepository.getCachedRulesObservable(),
            observeReadCount(articleId),
            articleRepository.getArticleReadStatus(articleId),
            Function3 { rules: MeterRules, count: Int, isRead: Boolean -> Triple(rules, count, isRead) }
        )

    /**
     * True while the meter lets this article be read, whatever its tags.
     */
    override fun observeArticleRuleStatus(articleId: String): Observable<Boolean> =
        observeMeterState(articleId).map { (rules, count, isRead) ->
            rules.isUnmetered() || isRead || count < rules.limitCount
        }

    /**
     * True when the article may be read without a subscription.
     */
    override fun observeArticleRule(articleId: String): Observable<Boolean> =
        Observable.combineLatest(
            observeArticleRuleStatus(articleId),
            articleRepository.isSubscriberOnly(articleId),
            BiFunction { allowedByMeter: Boolean, isSubscriberOnly: Boolean ->
                allowedByMeter && !isSubscriberOnly
            }
        )

    /**
     * True when the article is for subscribers only.
     */
    override fun fetchArticleRule(articleId: String, dummy: Any?): Flow<Boolean> =
        articleRepository.isSubscriberOnly(articleId).asFlow()

    override fun fetchAllRules(dummy: Any?): Flow<MeterRules> =
        paywallRuleRepository.fetchMeterRules().toObservable().asFlow()

    /**
     * True while the meter lifts the paywall of this article.
     */
    override fun refreshArticleRule(articleId: String, dummy: Any?): Flow<Boolean> =
        observeArticleRuleStatus(articleId).asFlow()

    /**
     * True while the article is cleared to be read without a subscription.
     */
    override fun clearArticleRule(articleId: String, dummy: Any?): Flow<Boolean> =
        observeArticleRule(articleId).asFlow()

    override fun observeMeter(articleId: String, dummy: Any?): Flow<Pair<MeterRules, Int>?> =
        combine(observeMeterState(articleId).asFlow(), fetchArticleRule(articleId, dummy)) { (rules, count, isRead), isSubscriberOnly ->
            (rules to count).takeIf { !rules.isUnmetered() && !isRead && !isSubscriberOnly && count < rules.limitCount }
        }
}
