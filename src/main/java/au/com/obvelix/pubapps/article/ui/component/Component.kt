package au.com.obvelix.pubapps.article.ui.component

/**
 * An article component: a view bound from its own Data.
 */
interface Component {
    interface Data
}
