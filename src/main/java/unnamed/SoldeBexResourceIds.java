/*
 * Exposes four raw resource ids, read from the generated R class, as mutable static fields.
 */
package unnamed;

public abstract class SoldeBexResourceIds {
    public static int pdfnet = R.raw.pdfnet;
    public static int soldebex_exotic_font_resources = R.raw.soldebex_exotic_font_resources;
    public static int soldebex_layout_resources = R.raw.soldebex_layout_resources;
    public static int soldebex_smart_substitution = R.raw.soldebex_smart_substitution;
}
