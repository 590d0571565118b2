package unnamed;

/**
 * View resource ids copied from com.calbevel.ink.metro.R into static fields that are not final, so
 * each use reads the field at run time.
 */
public abstract class ErrorScreenIds {
    public static int errorLayout = com.calbevel.ink.metro.R.id.errorLayout;
    public static int logoImageView = com.calbevel.ink.metro.R.id.logoImageView;
    public static int versionTextView = com.calbevel.ink.metro.R.id.versionTextView;
}
