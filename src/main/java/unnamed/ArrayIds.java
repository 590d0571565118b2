package unnamed;

/**
 * Array resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class ArrayIds {
    public static int forceClear_delayOptions = com.calbevel.ink.metro.R.array.forceClear_delayOptions;
    public static int forceClear_intValues = com.calbevel.ink.metro.R.array.forceClear_intValues;
    public static int urls_custom_protocols = com.calbevel.ink.metro.R.array.urls_custom_protocols;
}
