/*
 * Holds the parsed reader config: article configs for the reader and for articles, list sections
 * for bookmarks, archive, downloads, page browser and search, defaults, a template frame layout,
 * edition rules and display flags. getAllCachableImages walks each section through getConfigItems
 * and getConfigItemImages and joins the urls of each item's states into one list for caching.
 * Failures are wrapped in a ContentException and reported through ReaderManager instead of being
 * thrown.
 */
package com.sollario.reader_sdk.component.object.config;

import android.annotation.SuppressLint;

import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.ArrayList;

import unnamed.ArticleConfig2;
import unnamed.ArticleLayoutConfig;
import unnamed.ConfigDefaults;
import unnamed.ListSection;

@SuppressLint({})
public class PSConfig extends BaseContent {
    @Ignore
    private static final String TAG = PSConfig.class.getSimpleName();

    // Created on first read by getReader, so it is non-null after any call to getReader.
    public ArticleConfig2 reader;
    public ArticleConfig2 articles;
    public ListSection bookmarks;
    public ListSection archive;
    public ListSection downloads;
    public ListSection pageBrowser;
    public ListSection search;
    public ConfigDefaults defaults;
    public ArticleLayoutConfig mTemplateFrameConfig;
    // All false unless set; jumpToPage alone starts true.
    public boolean allowScreenshots,forceDoublePageMode,forceSinglePageMode,showToasts,isRightToLeft,useSectionPageNumbering,usePageDisplayName;
    public PSConfigEditionRules mEditionRules;
    public boolean jumpToPage = true;

    // Never returns null; calling it on a config without a reader stores a new ArticleConfig2.
    public ArticleConfig2 getReader() {
        if(reader==null){
            reader=new ArticleConfig2();
        }
        return reader;
    }
    public boolean getAllowScreenshots() {
        return allowScreenshots;
    }
    public ListSection getArchive() {
        return archive;
    }
    public ArticleConfig2 getArticles() {
        return articles;
    }
    public ListSection getBookmarks() {
        return bookmarks;
    }
    // Sections are read in the order archive, articles, bookmarks, downloads, page browser,
    // reader, search, and the urls keep that order with no duplicates removed, so one url used in
    // two sections appears twice. The reader check always passes because getReader creates one.
    // Returns null after a reported failure, for example an item that is not an IConfigItem.
    public ArrayList getAllCachableImages(){
        try{
            ArrayList itemImages = new ArrayList();
            ArrayList cachableImages;
            if(getArchive()!=null){
                cachableImages=getConfigItemImages(getArchive());
                if(cachableImages!=null)itemImages.addAll(cachableImages);
            }
            if(getArticles()!=null){
                // ArticleConfig2 is passed where a ListSection is expected, so article configs go
                // through the same item walk.
                cachableImages=getConfigItemImages(getArticles());
                if(cachableImages!=null)itemImages.addAll(cachableImages);
            }
            if(getBookmarks()!=null){
                cachableImages=getConfigItemImages(getBookmarks());
                if(cachableImages!=null)itemImages.addAll(cachableImages);
            }
            if(getDownloads()!=null){
                cachableImages=getConfigItemImages(getDownloads());
                if(cachableImages!=null)itemImages.addAll(cachableImages);
            }
            if(getPageBrowser()!=null){
                cachableImages=getConfigItemImages(getPageBrowser());
                if(cachableImages!=null)itemImages.addAll(cachableImages);
            }
            if(getReader()!=null){
                cachableImages=getConfigItemImages(getReader());
                if(cachableImages!=null)itemImages.addAll(cachableImages);
            }
            if(getSearch()!=null){
                cachableImages=getConfigItemImages(getSearch());
                if(cachableImages!=null)itemImages.addAll(cachableImages);
            }
            getDefaults();
            itemImages.trimToSize();
            return itemImages;
        }catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        return null;
    }
    public ConfigDefaults getDefaults() {
        return defaults;
    }
    public ListSection getDownloads() {
        return downloads;
    }
    public PSConfigEditionRules getEditionRules() {
        return mEditionRules;
    }
    public ListSection getPageBrowser() {
        return pageBrowser;
    }
    public ListSection getSearch() {
        return search;
    }
    public boolean isJumpToPage() {
        return jumpToPage;
    }
    public boolean isRightToLeft() {
        return isRightToLeft;
    }
    // Returns what listSection.getItems gives, or null for a null section or after a reported
    // failure.
    public ArrayList getConfigItems(ListSection listSection){
        try {
            if(listSection!=null){
                return listSection.getItems();
            }
        }catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        return null;
    }
    // The image urls of the section's items, in item order. Returns null when getConfigItems does.
    private ArrayList getConfigItemImages(ListSection listSection){
        ArrayList items=getConfigItems(listSection);
        if(items==null)return null;
        ArrayList images=new ArrayList();
        // Null items are skipped; any non-null item is cast to IConfigItem, so an item of another
        // type throws to the caller.
        for(Object item:items){
            // An item with no states gives a null list and adds nothing.
            ArrayList itemImages=item!=null?((IConfigItem)item).getCachableImages():null;
            if(itemImages!=null)images.addAll(itemImages);
        }
        return images;
    }
    public void setAllowScreenshots(boolean allowScreenshots) {
        this.allowScreenshots = allowScreenshots;
    }
    // Stores the given reference, so later changes to that object show through getEditionRules.
    public void setEditionRules(PSConfigEditionRules newRules){
        mEditionRules=newRules;
    }
    public void setTemplateFrameConfig(ArticleLayoutConfig templateFrameConfig) {
        this.mTemplateFrameConfig = templateFrameConfig;
    }
}
