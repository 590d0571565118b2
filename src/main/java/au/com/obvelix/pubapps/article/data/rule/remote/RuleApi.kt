/*
 * Declares an empty interface that has no members for implementers to supply.
 */
package au.com.obvelix.pubapps.article.data.rule.remote

interface RuleApi
