/*
 * Holds one toolbar's styling and layout settings as a single value object. Every property
 * defaults to null except uppercaseText, which defaults to false, so an instance can be built with
 * any subset of arguments. ToolbarConfig is reused for several screen contexts.
 */
package com.sollario.configlib.model

/**
 * Only puzzleArticle, headerLogo and darkheaderlogo are var and can be reassigned in place. The
 * rest change only through copy. Equality and hashCode cover all properties, so reassigning a var
 * changes both.
 */
data class Toolbar (
    val article: ToolbarConfig? = null,
    val backgroundColor: String? = null,
    val bookmarkArticle: ToolbarConfig? = null,
    var puzzleArticle: ToolbarConfig? = null,
    val buttonColor: String? = null,
    val highlightColor: String? = null,
    val items: List<ToolbarItem>? = null,
    val keylineBottom: Keyline? = null,
    val leftItemPadding: Padding? = null,
    val padding: Padding? = null,
    val page: ToolbarConfig? = null,
    val advert: ToolbarConfig? = null,
    val replicaArticle: ToolbarConfig? = null,
    val replicaPage: ToolbarConfig? = null,
    val rightItemPadding: Padding? = null,
    val roundedCorners: List<Any>? = null,
    val shadowOpacity: Double? = null,
    val shadowRadius: Int? = null,
    val alternative: Alternative? = null,
    val articlePopOverHeader: ArticlePopOverHeader? = null,
    val footerColor: String? = null,
    var headerLogo: String? = null,
    var darkheaderlogo: String? = null,
    val homeHeight: String? = null,
    val keylineTop: Keyline? = null,
    val naturalHeight: String? = null,
    val readerHeader: ArticlePopOverHeader? = null,
    val middleItemPadding: Padding? = null,
    val pdf: ToolbarConfig? = null,
    val uppercaseText: Boolean = false,
    val bookmarkReplica: ToolbarConfig? = null,
    val bookmarkPage: ToolbarConfig? = null
    )
