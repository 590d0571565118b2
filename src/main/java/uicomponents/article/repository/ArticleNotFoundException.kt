/*
 * Defines an exception whose message embeds the given article id.
 */
package uicomponents.article.repository

class ArticleNotFoundException(private val articleId: String) : Exception("Cannot find article with id:$articleId")
