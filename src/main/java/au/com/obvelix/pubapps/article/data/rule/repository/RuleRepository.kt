/*
 * Declares RuleRepository as a Repository subtype that adds no members of its own.
 */
package au.com.obvelix.pubapps.article.data.rule.repository

import au.com.obvelix.pubapps.core.utils.data.Repository

interface RuleRepository : Repository
