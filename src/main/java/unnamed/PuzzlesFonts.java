package unnamed;

/**
 * Font resource ids copied from com.calbevel.ink.metro.R into static fields that are not final, so
 * each use reads the field at run time.
 */
public abstract class PuzzlesFonts {
    public static int puzzles_pt_sans_bold = com.calbevel.ink.metro.R.font.puzzles_pt_sans_bold;
    public static int puzzles_pt_sans_regular = com.calbevel.ink.metro.R.font.puzzles_pt_sans_regular;
    public static int puzzles_sarabun_semibold = com.calbevel.ink.metro.R.font.puzzles_sarabun_semibold;
}
