package unnamed;

/**
 * Raw resource ids copied from com.calbevel.ink.metro.R into static fields that are not final, so
 * each use reads the field at run time.
 */
public abstract class RawIds {
    public static int pdfnet = com.calbevel.ink.metro.R.raw.pdfnet;
}
