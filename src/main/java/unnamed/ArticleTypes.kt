package unnamed

/**
 * The asset types the app renders natively; any other type opens on the web.
 */
fun supportedArticleTypes(): List<String> = listOf("article", "featureArticle")
