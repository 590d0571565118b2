package unnamed;

/**
 * Each value must equal the resource table ID for the string of the same name.
 */
public abstract class StringIds {
    public static int autofill = 0x7f1400e5;
    public static int tooltip_description = 0x7f1409ee;
    public static int tooltip_label = 0x7f1409ef;
}
