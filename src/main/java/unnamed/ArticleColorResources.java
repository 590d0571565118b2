package unnamed;

/**
 * Color resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class ArticleColorResources {
    public static int article_caption_text_color = com.calbevel.ink.metro.R.color.article_caption_text_color;
}
