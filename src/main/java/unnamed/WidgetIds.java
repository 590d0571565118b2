/*
 * Holds 111 named int values in ASCII order of name, with values rising in the same order from
 * 0x7f0a0199 to 0x7f0a0b8e. As in CommonIds, the fields are static but not final, so reads are
 * never inlined as constants and any assignment is seen by every later reader. Most of the table
 * is one dense block of 90 childStub fields; the other names come in small runs of consecutive
 * values.
 */
package unnamed;

public abstract class WidgetIds {
    /**
     * checkBox, checkBoxIcon and checkBoxText take the consecutive values 0x7f0a0199 to
     * 0x7f0a019b.
     */
    public static int checkBox = 0x7f0a0199;
    public static int checkBoxIcon = 0x7f0a019a;
    public static int checkBoxText = 0x7f0a019b;
    /**
     * checked sits at 0x7f0a01a4, and 0x7f0a01a5 belongs to no field, so the childStub block
     * starts at 0x7f0a01a6.
     */
    public static int checked = 0x7f0a01a4;
    /**
     * The 90 childStub fields fill 0x7f0a01a6 to 0x7f0a01ff without gaps. Take the index n from 0
     * to 9 and count each of the two trailing words as expand 0, match 1, wrap 2, with a the first
     * word and b the second. The value is then 0x7f0a01a6 + 9n + 3a + b. For childStub3_match_wrap
     * that gives 27 + 3 + 2 = 32 = 0x20, so 0x7f0a01c6.
     */
    public static int childStub0_expand_expand = 0x7f0a01a6;
    public static int childStub0_expand_match = 0x7f0a01a7;
    public static int childStub0_expand_wrap = 0x7f0a01a8;
    public static int childStub0_match_expand = 0x7f0a01a9;
    public static int childStub0_match_match = 0x7f0a01aa;
    public static int childStub0_match_wrap = 0x7f0a01ab;
    public static int childStub0_wrap_expand = 0x7f0a01ac;
    public static int childStub0_wrap_match = 0x7f0a01ad;
    public static int childStub0_wrap_wrap = 0x7f0a01ae;
    /**
     * Each index takes nine values, so childStub1_expand_expand is 0x7f0a01a6 + 9 = 0x7f0a01af.
     */
    public static int childStub1_expand_expand = 0x7f0a01af;
    public static int childStub1_expand_match = 0x7f0a01b0;
    public static int childStub1_expand_wrap = 0x7f0a01b1;
    public static int childStub1_match_expand = 0x7f0a01b2;
    public static int childStub1_match_match = 0x7f0a01b3;
    public static int childStub1_match_wrap = 0x7f0a01b4;
    public static int childStub1_wrap_expand = 0x7f0a01b5;
    public static int childStub1_wrap_match = 0x7f0a01b6;
    public static int childStub1_wrap_wrap = 0x7f0a01b7;
    public static int childStub2_expand_expand = 0x7f0a01b8;
    public static int childStub2_expand_match = 0x7f0a01b9;
    public static int childStub2_expand_wrap = 0x7f0a01ba;
    public static int childStub2_match_expand = 0x7f0a01bb;
    public static int childStub2_match_match = 0x7f0a01bc;
    public static int childStub2_match_wrap = 0x7f0a01bd;
    public static int childStub2_wrap_expand = 0x7f0a01be;
    public static int childStub2_wrap_match = 0x7f0a01bf;
    public static int childStub2_wrap_wrap = 0x7f0a01c0;
    public static int childStub3_expand_expand = 0x7f0a01c1;
    public static int childStub3_expand_match = 0x7f0a01c2;
    public static int childStub3_expand_wrap = 0x7f0a01c3;
    public static int childStub3_match_expand = 0x7f0a01c4;
    public static int childStub3_match_match = 0x7f0a01c5;
    public static int childStub3_match_wrap = 0x7f0a01c6;
    public static int childStub3_wrap_expand = 0x7f0a01c7;
    public static int childStub3_wrap_match = 0x7f0a01c8;
    public static int childStub3_wrap_wrap = 0x7f0a01c9;
    public static int childStub4_expand_expand = 0x7f0a01ca;
    public static int childStub4_expand_match = 0x7f0a01cb;
    public static int childStub4_expand_wrap = 0x7f0a01cc;
    public static int childStub4_match_expand = 0x7f0a01cd;
    public static int childStub4_match_match = 0x7f0a01ce;
    public static int childStub4_match_wrap = 0x7f0a01cf;
    public static int childStub4_wrap_expand = 0x7f0a01d0;
    public static int childStub4_wrap_match = 0x7f0a01d1;
    public static int childStub4_wrap_wrap = 0x7f0a01d2;
    public static int childStub5_expand_expand = 0x7f0a01d3;
    public static int childStub5_expand_match = 0x7f0a01d4;
    public static int childStub5_expand_wrap = 0x7f0a01d5;
    public static int childStub5_match_expand = 0x7f0a01d6;
    public static int childStub5_match_match = 0x7f0a01d7;
    public static int childStub5_match_wrap = 0x7f0a01d8;
    public static int childStub5_wrap_expand = 0x7f0a01d9;
    public static int childStub5_wrap_match = 0x7f0a01da;
    public static int childStub5_wrap_wrap = 0x7f0a01db;
    public static int childStub6_expand_expand = 0x7f0a01dc;
    public static int childStub6_expand_match = 0x7f0a01dd;
    public static int childStub6_expand_wrap = 0x7f0a01de;
    public static int childStub6_match_expand = 0x7f0a01df;
    public static int childStub6_match_match = 0x7f0a01e0;
    public static int childStub6_match_wrap = 0x7f0a01e1;
    public static int childStub6_wrap_expand = 0x7f0a01e2;
    public static int childStub6_wrap_match = 0x7f0a01e3;
    public static int childStub6_wrap_wrap = 0x7f0a01e4;
    public static int childStub7_expand_expand = 0x7f0a01e5;
    public static int childStub7_expand_match = 0x7f0a01e6;
    public static int childStub7_expand_wrap = 0x7f0a01e7;
    public static int childStub7_match_expand = 0x7f0a01e8;
    public static int childStub7_match_match = 0x7f0a01e9;
    public static int childStub7_match_wrap = 0x7f0a01ea;
    public static int childStub7_wrap_expand = 0x7f0a01eb;
    public static int childStub7_wrap_match = 0x7f0a01ec;
    public static int childStub7_wrap_wrap = 0x7f0a01ed;
    public static int childStub8_expand_expand = 0x7f0a01ee;
    public static int childStub8_expand_match = 0x7f0a01ef;
    public static int childStub8_expand_wrap = 0x7f0a01f0;
    public static int childStub8_match_expand = 0x7f0a01f1;
    public static int childStub8_match_match = 0x7f0a01f2;
    public static int childStub8_match_wrap = 0x7f0a01f3;
    public static int childStub8_wrap_expand = 0x7f0a01f4;
    public static int childStub8_wrap_match = 0x7f0a01f5;
    public static int childStub8_wrap_wrap = 0x7f0a01f6;
    public static int childStub9_expand_expand = 0x7f0a01f7;
    public static int childStub9_expand_match = 0x7f0a01f8;
    public static int childStub9_expand_wrap = 0x7f0a01f9;
    public static int childStub9_match_expand = 0x7f0a01fa;
    public static int childStub9_match_match = 0x7f0a01fb;
    public static int childStub9_match_wrap = 0x7f0a01fc;
    public static int childStub9_wrap_expand = 0x7f0a01fd;
    public static int childStub9_wrap_match = 0x7f0a01fe;
    /**
     * childStub9_wrap_wrap ends the block at 0x7f0a01a6 + 89 = 0x7f0a01ff, and the next value
     * used, deletedViewId, jumps to 0x7f0a0356.
     */
    public static int childStub9_wrap_wrap = 0x7f0a01ff;
    public static int deletedViewId = 0x7f0a0356;
    public static int error_text_view = 0x7f0a03f6;
    /**
     * glanceView and glanceViewStub are consecutive, 0x7f0a04aa and 0x7f0a04ab; sizeView and
     * sizeViewStub pair the same way at 0x7f0a09a1 and 0x7f0a09a2.
     */
    public static int glanceView = 0x7f0a04aa;
    public static int glanceViewStub = 0x7f0a04ab;
    /**
     * off is below on, 0x7f0a06e5 against 0x7f0a06f3, because values follow name order.
     */
    public static int off = 0x7f0a06e5;
    public static int on = 0x7f0a06f3;
    /**
     * radioIcon and radioText, 0x7f0a08a8 and 0x7f0a08a9, directly follow the value of radio in
     * CommonIds, 0x7f0a08a7.
     */
    public static int radioIcon = 0x7f0a08a8;
    public static int radioText = 0x7f0a08a9;
    public static int relativeLayout = 0x7f0a0905;
    /**
     * rootStubId and rootView are consecutive, 0x7f0a0922 and 0x7f0a0923.
     */
    public static int rootStubId = 0x7f0a0922;
    public static int rootView = 0x7f0a0923;
    public static int sizeView = 0x7f0a09a1;
    public static int sizeViewStub = 0x7f0a09a2;
    /**
     * switchText, switchThumb and switchTrack hold the consecutive values 0x7f0a0a44 to
     * 0x7f0a0a46.
     */
    public static int switchText = 0x7f0a0a44;
    public static int switchThumb = 0x7f0a0a45;
    public static int switchTrack = 0x7f0a0a46;
    /**
     * unchecked holds the largest value here, 0x7f0a0b8e, far from checked at 0x7f0a01a4.
     */
    public static int unchecked = 0x7f0a0b8e;
}
