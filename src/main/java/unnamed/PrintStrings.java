package unnamed;

/**
 * String resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class PrintStrings {
    public static int error_print_failedToPrint = com.calbevel.ink.metro.R.string.error_print_failedToPrint;
    public static int error_print_notAvailable = com.calbevel.ink.metro.R.string.error_print_notAvailable;
}
