package unnamed;

/**
 * View resource ids copied from com.calbevel.ink.metro.R into static fields that are not final, so
 * each use reads the field at run time.
 */
public abstract class LayoutViewIds {
    public static int published_loading_copyright = com.calbevel.ink.metro.R.id.published_loading_copyright;
    public static int published_loading_coverImage = com.calbevel.ink.metro.R.id.published_loading_coverImage;
    public static int published_loading_downloadLabel = com.calbevel.ink.metro.R.id.published_loading_downloadLabel;
    public static int published_loading_editionDate = com.calbevel.ink.metro.R.id.published_loading_editionDate;
    public static int published_loading_editionName = com.calbevel.ink.metro.R.id.published_loading_editionName;
    public static int published_loading_headerImage = com.calbevel.ink.metro.R.id.published_loading_headerImage;
    public static int published_loading_progressBar = com.calbevel.ink.metro.R.id.published_loading_progressBar;
    public static int published_loading_watermark = com.calbevel.ink.metro.R.id.published_loading_watermark;
}
