/*
 * Declares a subtype of DataSource that adds no members of its own.
 */
package au.com.obvelix.pubapps.article.data.rule

import au.com.obvelix.pubapps.core.utils.data.DataSource

interface RuleSource : DataSource
