package unnamed;

/**
 * View resource ids copied from com.calbevel.ink.metro.R into static fields that are not final, so
 * each use reads the field at run time.
 */
public abstract class InspectorIds {
    public static int hide_in_inspector_tag = com.calbevel.ink.metro.R.id.hide_in_inspector_tag;
}
