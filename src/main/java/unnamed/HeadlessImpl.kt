package unnamed

import au.com.obvelix.pubapps.article.headless.Headless

/**
 * The article library's text-to-audio player factory, with the source and target it was made for;
 * the players come from Headless' defaults.
 */
internal class HeadlessImpl(
    val source: String?,
    val target: String?
) : Headless
