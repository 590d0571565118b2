package com.sollario.reader_sdk.component.object.content;

import java.util.ArrayList;

/**
 * One cell of a page browser / image carousel: the preview image of a page and what its cell shows.
 */
public class PageBrowserPage {

    public String imageUrl;
    public String name;
    public String displayName;
    public String pageLabel;
    public String pageId;
    public String headline;
    public String articleId;
    public int pageNum;
    public long lastModified;
    public boolean isEncrypted;
    public boolean isPlaceholder;
    public boolean commentingEnabled;
    public String subtitle;
    public String templateName;
    public String section;
    public String editionName;
    public String sectionId;
    public int position;
    public ArrayList<PageBrowserPage> pullouts;

    public PageBrowserPage() {
    }
}
