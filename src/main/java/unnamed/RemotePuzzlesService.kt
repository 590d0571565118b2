/*
 * Fetches puzzles for a date from a GraphQL endpoint and reports puzzle screens and events to
 * analytics. getPuzzlesByDate builds the query variables and posts them, with a query file path,
 * to the environment's graphql URL. It then unwraps the response data and swaps failures for
 * puzzle-specific errors through mapThrowable. trackScreen picks one of three private trackers by
 * screen type, and each merges a base PageAnalytics map with puzzle section keys before sending a
 * page view.
 */
package unnamed

import com.calbevel.ink.metro.module.puzzles.PuzzlesApi
import com.calbevel.ink.metro.puzzles.common.Puzzles
import com.calbevel.ink.metro.puzzles.common.PuzzlesService
import com.calbevel.ink.metro.puzzles.crosswords.repository.remote.GraphQlResponse
import com.google.gson.Gson
import io.reactivex.Single
import java.util.NoSuchElementException
import javax.inject.Inject
import uicomponents.common.base.Analytics
import uicomponents.common.base.PageAnalytics
import uicomponents.core.network.Environment
import uicomponents.core.network.NetworkUnavailableException
import uicomponents.core.network.QueryBuilder
import uicomponents.core.network.ServiceException

class RemotePuzzlesService @Inject constructor(
  private val api: PuzzlesApi,
  private val analytics: Analytics,
  private val gson: Gson,
  private val environment: Environment,
  private val queryBuilder: QueryBuilder,
) : PuzzlesService {

  override fun logError(throwable: Throwable) {
    Logger.e(throwable)
  }

  override fun getPuzzlesByDate(date: String): Single<GraphQlResponse> {
    val builder = queryBuilder.puzzlesByDateQuery(date).build()
    // The path is appended right after the endpoint, so the endpoint must end with a slash; an
    // endpoint ending in /api/ gives /api/graphql. The variables go over as a Gson JSON string.
    return api.queryPuzzlesByDate(
      "${environment.endpoint}graphql",
      mapOf(
        "query" to "graphql/puzzlesbydate.gql",
        "variables" to gson.toJson(builder.variables)
      )
    ).map { it.data }
      .onErrorResumeNext { mapThrowable(it) }
  }

  override fun reportError(throwable: Throwable) {
    Logger.report(throwable)
  }

  /**
   * The when has no else, so adding a Screen case stops this from compiling until a branch for it
   * is added here.
   */
  override fun trackScreen(screen: Screen) = when (screen) {
    is Screen.Index -> trackPuzzlesIndex()
    is Screen.Crossword -> trackCrossword(screen)
    is Screen.Sudoku -> trackSudoku(screen)
  }

  override fun trackEvent(
    category: String,
    action: String,
    label: String?
  ) = analytics.trackEvent(category, action, label)

  /**
   * Lost network becomes Puzzles.NetworkUnavailableException and a service failure becomes
   * Puzzles.ApiException. Any other error surfaces as NoSuchElementException. In every case the
   * original throwable is not carried along.
   */
  private fun mapThrowable(throwable: Throwable) = Single.error<GraphQlResponse>(
    when (throwable) {
      is NetworkUnavailableException -> Puzzles.NetworkUnavailableException()
      is ServiceException -> Puzzles.ApiException()
      else -> NoSuchElementException()
    }
  )

  /**
   * Two events are logged before the page view: one for viewing the crossword and one for starting
   * it.
   */
  private fun trackCrossword(screen: Screen.Crossword) {
    analytics.logEvent("ViewCrossword")
    analytics.logEvent("StartCrossword")
    // Map plus keeps the right-hand entry when keys clash, so these section and page keys override
    // the same keys in the base puzzle map.
    val map = PageAnalytics.FACTORY.create("puzzle") + mapOf(
      Analytics.Keys.SECTION_PRIMARY_CATEGORY to "puzzles",
      Analytics.Keys.SECTION_SUB_CATEGORY to "crosswords",
      Analytics.Keys.PAGE_AUTHOR to screen.author,
      Analytics.Keys.PAGE_PUBLISH_DATE to screen.publishDate,
      Analytics.Keys.IGNORE_ANALYTICS to "mcp"
    )
    analytics.trackPageView(screen.pageName, map)
  }

  private fun trackPuzzlesIndex() {
    val map = PageAnalytics.FACTORY.create("index") + mapOf(
      Analytics.Keys.SECTION_PRIMARY_CATEGORY to "puzzles",
      Analytics.Keys.SECTION_SUB_CATEGORY to "puzzles",
      Analytics.Keys.IGNORE_ANALYTICS to "mcp"
    )
    // The index page is always sent under the fixed name puzzles, not a name taken from a screen.
    analytics.trackPageView("puzzles", map)
  }

  /**
   * Follows trackCrossword step for step, differing only in the event names and the sudoku
   * sub-category.
   */
  private fun trackSudoku(screen: Screen.Sudoku) {
    analytics.logEvent("ViewSudoku")
    analytics.logEvent("StartSudoku")
    val map = PageAnalytics.FACTORY.create("puzzle") + mapOf(
      Analytics.Keys.SECTION_PRIMARY_CATEGORY to "puzzles",
      Analytics.Keys.SECTION_SUB_CATEGORY to "sudoku",
      Analytics.Keys.PAGE_AUTHOR to screen.author,
      Analytics.Keys.PAGE_PUBLISH_DATE to screen.publishDate,
      Analytics.Keys.IGNORE_ANALYTICS to "mcp"
    )
    analytics.trackPageView(screen.pageName, map)
  }
}
