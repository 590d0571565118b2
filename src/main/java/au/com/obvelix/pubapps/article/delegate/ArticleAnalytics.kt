/*
 * Combines the behaviour, config and media analytics contracts into one article type.
 */
package au.com.obvelix.pubapps.article.delegate

import au.com.obvelix.pubapps.analytics.Analytics

interface ArticleAnalytics : Analytics.Contract.Behaviour, Analytics.Contract.Config, Analytics.Contract.Media
