package unnamed

/**
 * Records the article on screen in crash reports; an empty id clears it when the screen exits.
 */
fun setCurrentArticleId(articleId: String) {
    CrashlyticsAppUtility.instance.setCustomKey("article_id", articleId)
}
