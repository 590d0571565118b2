package com.sollario.reader_sdk.component.misc;

/**
 * Registry of the Class to open for each screen role. Only article, list, navigation, search and
 * page roles have setters here.
 */
public interface IClassManager {
    public void setArticleClass(Class ArticleClass);
    public Class getArticleClass();

    public void setListClass(Class ListClass);
    public Class getListClass();

    public void setNavigationClass(Class NavigationClass);
    public Class getNavigationClass();

    public void setSearchClass(Class SearchClass);
    public Class getSearchClass();
    public void setPageClass(Class PageClass);

    public Class getPageClass();
    public Class getReaderClass();
    public Class getGalleryClass();
    public Class getSettingsClass();
    public Class getBrowserClass();

    public int getClassIndex(String classType);

    public Class getDefaultClass();
}
