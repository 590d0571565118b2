/*
 * Closed set of kicker variants, each a singleton data object, so a when over KickerType needs no
 * else branch to be exhaustive.
 */
package au.com.obvelix.pubapps.article.data.asset.model

public sealed interface KickerType {

    public data object Collection : KickerType

    public data object Explainer : KickerType

    public data object Default : KickerType

    public data object Opinion : KickerType

    public data object Editorial : KickerType

    public data object Sponsored : KickerType

    public data object Signifier : KickerType

    public data object Live : KickerType
}
