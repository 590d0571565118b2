package unnamed;

/**
 * Array resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class ArrayResIds {
    public static int itemsRequiringLogin = com.calbevel.ink.metro.R.array.itemsRequiringLogin;
}
