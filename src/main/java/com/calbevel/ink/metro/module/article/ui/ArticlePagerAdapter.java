/*
 * Pager adapter that shows one ArticleFragment for each ArticleInfo in the supplied list, in list
 * order. When no fragment exists for a page, the superclass instantiateItem asks getItem, which
 * builds a new fragment from that article's id and last-modified time. instantiateItem and
 * destroyItem keep fragmentCache in step with the pages that currently exist, so getFragment finds
 * only live fragments. setPrimaryItem records the page the pager marks as primary, and
 * currentArticleInfo uses that position to look up the matching ArticleInfo.
 */
package com.calbevel.ink.metro.module.article.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import uicomponents.model.article.ArticleInfo;

import kotlin.jvm.internal.Intrinsics;

public final class ArticlePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Starts at 0 and is changed only by setPrimaryItem.
     */
    public int currentPosition;
    public final SparseArray<ArticleFragment> fragmentCache;
    /**
     * Holds the caller's list by reference, so getCount and every lookup read it directly and its
     * size bounds each valid position.
     */
    public final List<ArticleInfo> getArticleInfos;

    public ArticlePagerAdapter(List<ArticleInfo> articleInfoList, FragmentManager fm) {
        super(fm);
        Intrinsics.checkNotNullParameter(articleInfoList, "articleInfoList");
        Intrinsics.checkNotNullParameter(fm, "fm");
        this.getArticleInfos = articleInfoList;
        // The list size is only the initial capacity; entries are added as pages are instantiated.
        this.fragmentCache = new SparseArray<>(articleInfoList.size());
    }

    @Override
    public Fragment getItem(int position) {
        // Any position outside 0 to size minus one throws; for example, position 5 on a five-item
        // list fails.
        if (position < 0 || position >= this.getArticleInfos.size()) {
            throw new IndexOutOfBoundsException();
        }
        return ArticleFragment.Companion.newInstance(this.getArticleInfos.get(position).getArticleId(), null, this.getArticleInfos.get(position).getLastModifiedDateTime(), null);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        Object itemObject = super.instantiateItem(container, position);
        Intrinsics.checkNotNullExpressionValue(itemObject, "instantiateItem(...)");
        // The cast throws ClassCastException if the page object is not an ArticleFragment.
        this.fragmentCache.put(position, (ArticleFragment) itemObject);
        return itemObject;
    }

    public final ArticleFragment getFragment(int position) {
        // Returns null for a position whose page has not been instantiated yet or has already been
        // destroyed.
        return this.fragmentCache.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        this.fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        super.setPrimaryItem(container, position, object);
        this.currentPosition = position;
    }

    @Override
    public int getCount() {
        return this.getArticleInfos.size();
    }

    public final ArticleInfo currentArticleInfo() {
        // With an empty list this throws IndexOutOfBoundsException, because currentPosition is
        // still 0.
        return this.getArticleInfos.get(this.currentPosition);
    }
}
