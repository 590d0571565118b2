package unnamed;

/**
 * Layout resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class ArticleLayouts {
    public static int article_element_list = com.calbevel.ink.metro.R.layout.article_element_list;
}
