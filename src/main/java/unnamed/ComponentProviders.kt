package unnamed

/**
 * ArticleInteractor takes a Factory from the graph and calls none of its members yet.
 */
interface ComponentProviders {
    interface Factory
}
