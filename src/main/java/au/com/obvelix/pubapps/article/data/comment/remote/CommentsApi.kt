/*
 * Declares the remote comments API type, which declares no members of its own.
 */
package au.com.obvelix.pubapps.article.data.comment.remote

interface CommentsApi
