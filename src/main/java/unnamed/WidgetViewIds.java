/*
 * Exposes 111 view ids from the app's resources as static int fields. Four check-related ids come
 * first. Next is a block of 90 childStub ids. The last 17 ids run from deletedViewId to unchecked.
 */
package unnamed;

/**
 * Resource ids copied from com.calbevel.ink.metro.R.id into static fields that are not final.
 * They are not compile-time constants, so each use reads the field at run time and gets the value
 * it held when this class was initialized. Assigning to any field here changes the id for every
 * later reader. Entries are in name order, like the R.id listing.
 */
public abstract class WidgetViewIds {
    /**
     * Each right-hand side names an R.id entry, so removing or renaming that resource breaks
     * compilation here until the field is changed to match.
     */
    public static int checkBox = com.calbevel.ink.metro.R.id.checkBox;
    public static int checkBoxIcon = com.calbevel.ink.metro.R.id.checkBoxIcon;
    public static int checkBoxText = com.calbevel.ink.metro.R.id.checkBoxText;
    public static int checked = com.calbevel.ink.metro.R.id.checked;
    /**
     * The childStub block covers indices 0 to 9. Each index has nine fields, one for every pair
     * drawn from expand, match and wrap, ordered first by the first suffix and then by the second.
     * An index above 9, or any other suffix, has no field.
     */
    public static int childStub0_expand_expand = com.calbevel.ink.metro.R.id.childStub0_expand_expand;
    public static int childStub0_expand_match = com.calbevel.ink.metro.R.id.childStub0_expand_match;
    public static int childStub0_expand_wrap = com.calbevel.ink.metro.R.id.childStub0_expand_wrap;
    public static int childStub0_match_expand = com.calbevel.ink.metro.R.id.childStub0_match_expand;
    public static int childStub0_match_match = com.calbevel.ink.metro.R.id.childStub0_match_match;
    public static int childStub0_match_wrap = com.calbevel.ink.metro.R.id.childStub0_match_wrap;
    public static int childStub0_wrap_expand = com.calbevel.ink.metro.R.id.childStub0_wrap_expand;
    public static int childStub0_wrap_match = com.calbevel.ink.metro.R.id.childStub0_wrap_match;
    public static int childStub0_wrap_wrap = com.calbevel.ink.metro.R.id.childStub0_wrap_wrap;
    /**
     * childStub1 repeats index 0's nine suffix pairs in the same order, and every later index
     * below does the same.
     */
    public static int childStub1_expand_expand = com.calbevel.ink.metro.R.id.childStub1_expand_expand;
    public static int childStub1_expand_match = com.calbevel.ink.metro.R.id.childStub1_expand_match;
    public static int childStub1_expand_wrap = com.calbevel.ink.metro.R.id.childStub1_expand_wrap;
    public static int childStub1_match_expand = com.calbevel.ink.metro.R.id.childStub1_match_expand;
    public static int childStub1_match_match = com.calbevel.ink.metro.R.id.childStub1_match_match;
    public static int childStub1_match_wrap = com.calbevel.ink.metro.R.id.childStub1_match_wrap;
    public static int childStub1_wrap_expand = com.calbevel.ink.metro.R.id.childStub1_wrap_expand;
    public static int childStub1_wrap_match = com.calbevel.ink.metro.R.id.childStub1_wrap_match;
    public static int childStub1_wrap_wrap = com.calbevel.ink.metro.R.id.childStub1_wrap_wrap;
    public static int childStub2_expand_expand = com.calbevel.ink.metro.R.id.childStub2_expand_expand;
    public static int childStub2_expand_match = com.calbevel.ink.metro.R.id.childStub2_expand_match;
    public static int childStub2_expand_wrap = com.calbevel.ink.metro.R.id.childStub2_expand_wrap;
    public static int childStub2_match_expand = com.calbevel.ink.metro.R.id.childStub2_match_expand;
    public static int childStub2_match_match = com.calbevel.ink.metro.R.id.childStub2_match_match;
    public static int childStub2_match_wrap = com.calbevel.ink.metro.R.id.childStub2_match_wrap;
    public static int childStub2_wrap_expand = com.calbevel.ink.metro.R.id.childStub2_wrap_expand;
    public static int childStub2_wrap_match = com.calbevel.ink.metro.R.id.childStub2_wrap_match;
    public static int childStub2_wrap_wrap = com.calbevel.ink.metro.R.id.childStub2_wrap_wrap;
    public static int childStub3_expand_expand = com.calbevel.ink.metro.R.id.childStub3_expand_expand;
    public static int childStub3_expand_match = com.calbevel.ink.metro.R.id.childStub3_expand_match;
    public static int childStub3_expand_wrap = com.calbevel.ink.metro.R.id.childStub3_expand_wrap;
    public static int childStub3_match_expand = com.calbevel.ink.metro.R.id.childStub3_match_expand;
    public static int childStub3_match_match = com.calbevel.ink.metro.R.id.childStub3_match_match;
    public static int childStub3_match_wrap = com.calbevel.ink.metro.R.id.childStub3_match_wrap;
    public static int childStub3_wrap_expand = com.calbevel.ink.metro.R.id.childStub3_wrap_expand;
    public static int childStub3_wrap_match = com.calbevel.ink.metro.R.id.childStub3_wrap_match;
    public static int childStub3_wrap_wrap = com.calbevel.ink.metro.R.id.childStub3_wrap_wrap;
    public static int childStub4_expand_expand = com.calbevel.ink.metro.R.id.childStub4_expand_expand;
    public static int childStub4_expand_match = com.calbevel.ink.metro.R.id.childStub4_expand_match;
    public static int childStub4_expand_wrap = com.calbevel.ink.metro.R.id.childStub4_expand_wrap;
    public static int childStub4_match_expand = com.calbevel.ink.metro.R.id.childStub4_match_expand;
    public static int childStub4_match_match = com.calbevel.ink.metro.R.id.childStub4_match_match;
    public static int childStub4_match_wrap = com.calbevel.ink.metro.R.id.childStub4_match_wrap;
    public static int childStub4_wrap_expand = com.calbevel.ink.metro.R.id.childStub4_wrap_expand;
    public static int childStub4_wrap_match = com.calbevel.ink.metro.R.id.childStub4_wrap_match;
    public static int childStub4_wrap_wrap = com.calbevel.ink.metro.R.id.childStub4_wrap_wrap;
    public static int childStub5_expand_expand = com.calbevel.ink.metro.R.id.childStub5_expand_expand;
    public static int childStub5_expand_match = com.calbevel.ink.metro.R.id.childStub5_expand_match;
    public static int childStub5_expand_wrap = com.calbevel.ink.metro.R.id.childStub5_expand_wrap;
    public static int childStub5_match_expand = com.calbevel.ink.metro.R.id.childStub5_match_expand;
    public static int childStub5_match_match = com.calbevel.ink.metro.R.id.childStub5_match_match;
    public static int childStub5_match_wrap = com.calbevel.ink.metro.R.id.childStub5_match_wrap;
    public static int childStub5_wrap_expand = com.calbevel.ink.metro.R.id.childStub5_wrap_expand;
    public static int childStub5_wrap_match = com.calbevel.ink.metro.R.id.childStub5_wrap_match;
    public static int childStub5_wrap_wrap = com.calbevel.ink.metro.R.id.childStub5_wrap_wrap;
    public static int childStub6_expand_expand = com.calbevel.ink.metro.R.id.childStub6_expand_expand;
    public static int childStub6_expand_match = com.calbevel.ink.metro.R.id.childStub6_expand_match;
    public static int childStub6_expand_wrap = com.calbevel.ink.metro.R.id.childStub6_expand_wrap;
    public static int childStub6_match_expand = com.calbevel.ink.metro.R.id.childStub6_match_expand;
    public static int childStub6_match_match = com.calbevel.ink.metro.R.id.childStub6_match_match;
    public static int childStub6_match_wrap = com.calbevel.ink.metro.R.id.childStub6_match_wrap;
    public static int childStub6_wrap_expand = com.calbevel.ink.metro.R.id.childStub6_wrap_expand;
    public static int childStub6_wrap_match = com.calbevel.ink.metro.R.id.childStub6_wrap_match;
    public static int childStub6_wrap_wrap = com.calbevel.ink.metro.R.id.childStub6_wrap_wrap;
    public static int childStub7_expand_expand = com.calbevel.ink.metro.R.id.childStub7_expand_expand;
    public static int childStub7_expand_match = com.calbevel.ink.metro.R.id.childStub7_expand_match;
    public static int childStub7_expand_wrap = com.calbevel.ink.metro.R.id.childStub7_expand_wrap;
    public static int childStub7_match_expand = com.calbevel.ink.metro.R.id.childStub7_match_expand;
    public static int childStub7_match_match = com.calbevel.ink.metro.R.id.childStub7_match_match;
    public static int childStub7_match_wrap = com.calbevel.ink.metro.R.id.childStub7_match_wrap;
    public static int childStub7_wrap_expand = com.calbevel.ink.metro.R.id.childStub7_wrap_expand;
    public static int childStub7_wrap_match = com.calbevel.ink.metro.R.id.childStub7_wrap_match;
    public static int childStub7_wrap_wrap = com.calbevel.ink.metro.R.id.childStub7_wrap_wrap;
    public static int childStub8_expand_expand = com.calbevel.ink.metro.R.id.childStub8_expand_expand;
    public static int childStub8_expand_match = com.calbevel.ink.metro.R.id.childStub8_expand_match;
    public static int childStub8_expand_wrap = com.calbevel.ink.metro.R.id.childStub8_expand_wrap;
    public static int childStub8_match_expand = com.calbevel.ink.metro.R.id.childStub8_match_expand;
    public static int childStub8_match_match = com.calbevel.ink.metro.R.id.childStub8_match_match;
    public static int childStub8_match_wrap = com.calbevel.ink.metro.R.id.childStub8_match_wrap;
    public static int childStub8_wrap_expand = com.calbevel.ink.metro.R.id.childStub8_wrap_expand;
    public static int childStub8_wrap_match = com.calbevel.ink.metro.R.id.childStub8_wrap_match;
    public static int childStub8_wrap_wrap = com.calbevel.ink.metro.R.id.childStub8_wrap_wrap;
    public static int childStub9_expand_expand = com.calbevel.ink.metro.R.id.childStub9_expand_expand;
    public static int childStub9_expand_match = com.calbevel.ink.metro.R.id.childStub9_expand_match;
    public static int childStub9_expand_wrap = com.calbevel.ink.metro.R.id.childStub9_expand_wrap;
    public static int childStub9_match_expand = com.calbevel.ink.metro.R.id.childStub9_match_expand;
    public static int childStub9_match_match = com.calbevel.ink.metro.R.id.childStub9_match_match;
    public static int childStub9_match_wrap = com.calbevel.ink.metro.R.id.childStub9_match_wrap;
    public static int childStub9_wrap_expand = com.calbevel.ink.metro.R.id.childStub9_wrap_expand;
    public static int childStub9_wrap_match = com.calbevel.ink.metro.R.id.childStub9_wrap_match;
    public static int childStub9_wrap_wrap = com.calbevel.ink.metro.R.id.childStub9_wrap_wrap;
    /**
     * After childStub9_wrap_wrap the list returns to single ids in name order.
     */
    public static int deletedViewId = com.calbevel.ink.metro.R.id.deletedViewId;
    public static int error_text_view = com.calbevel.ink.metro.R.id.error_text_view;
    public static int glanceView = com.calbevel.ink.metro.R.id.glanceView;
    /**
     * glanceView and glanceViewStub are separate ids, each copied from its own R.id entry, as are
     * sizeView and sizeViewStub below.
     */
    public static int glanceViewStub = com.calbevel.ink.metro.R.id.glanceViewStub;
    public static int off = com.calbevel.ink.metro.R.id.off;
    public static int on = com.calbevel.ink.metro.R.id.on;
    public static int radioIcon = com.calbevel.ink.metro.R.id.radioIcon;
    public static int radioText = com.calbevel.ink.metro.R.id.radioText;
    public static int relativeLayout = com.calbevel.ink.metro.R.id.relativeLayout;
    public static int rootStubId = com.calbevel.ink.metro.R.id.rootStubId;
    public static int rootView = com.calbevel.ink.metro.R.id.rootView;
    public static int sizeView = com.calbevel.ink.metro.R.id.sizeView;
    public static int sizeViewStub = com.calbevel.ink.metro.R.id.sizeViewStub;
    public static int switchText = com.calbevel.ink.metro.R.id.switchText;
    public static int switchThumb = com.calbevel.ink.metro.R.id.switchThumb;
    public static int switchTrack = com.calbevel.ink.metro.R.id.switchTrack;
    public static int unchecked = com.calbevel.ink.metro.R.id.unchecked;
}
