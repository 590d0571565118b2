/*
 * A per-type delegate creates a view holder for one kind of article element, and bind casts any
 * element to T unchecked.
 */
package com.calbevel.ink.metro.module.article.ui.adapter

import android.view.ViewGroup
import uicomponents.model.article.ArticleElement
import unnamed.ArticleElementViewHolder

internal interface ArticleDelegateAdapter<in T : ArticleElement> {
    fun createViewHolder(parent: ViewGroup): ArticleElementViewHolder
    @Suppress("UNCHECKED_CAST")
    fun bind(holder: ArticleElementViewHolder, item: ArticleElement) = holder.bind(item as T)
}
