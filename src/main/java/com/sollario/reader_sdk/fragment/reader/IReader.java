/*
 * Declares what a reader view offers: page lookup and navigation, the page collection and options
 * it shows, layout modes, back navigation, default action parameters and a page browser overlay.
 */
package com.sollario.reader_sdk.fragment.reader;

import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageSpreadList;

import unnamed.ContentPagerAdapter2;

public interface IReader<T extends PageCollection>
{
    BaseReaderPage getCurrentPage();
    int getCurrentPageIndex();
    void updateCollection(T pageCollection, ContentOptions options);
    void resetContents();
    void setPageType(String pageType);

    int getPageCount();
    String getPageNumberString(int position);
    PageSpreadList getPageGroups();

    void goToPage(int pageIndex);

    void setContentOptions(ContentOptions options);

    ContentPagerAdapter2 getPagesAdapter();

    /**
     * Returns the base PageCollection type rather than T, while setPageCollection takes T, so
     * callers that need the concrete collection must cast.
     */
    PageCollection getPageCollection();
    void setPageCollection(T collection);

    boolean isFitToWidth();
    boolean isDualPageSpread();
    void setPostLoadPageJumpNum(int pageNum);
    void setBlockReaderLoad(boolean block);

    boolean canGoBack();
    void goBack();
    void addDefaultParams(Action action);

    boolean isPageBrowserVisible();
    void showPageBrowser(int resourceId);
    void resetFirstLoad();
    String getPageNumberLabel();
}
