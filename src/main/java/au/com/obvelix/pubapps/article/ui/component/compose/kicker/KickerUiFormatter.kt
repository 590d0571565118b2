/*
 * Declares an empty interface for the kicker package, with no members.
 */
package au.com.obvelix.pubapps.article.ui.component.compose.kicker

interface `KickerUi$Formatter`
