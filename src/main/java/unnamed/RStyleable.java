package unnamed;

/**
 * Styleable resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class RStyleable {
    public static int[] KickerLayoutAttributes = com.calbevel.ink.metro.R.styleable.KickerLayoutAttributes;
    public static int KickerLayoutAttributes_kickerIcon = com.calbevel.ink.metro.R.styleable.KickerLayoutAttributes_kickerIcon;
}
