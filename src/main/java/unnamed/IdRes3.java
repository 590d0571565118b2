package unnamed;

/**
 * View resource ids copied from com.calbevel.ink.metro.R into static fields that are not final, so
 * each use reads the field at run time.
 */
public abstract class IdRes3 {
    public static int answerPartially = com.calbevel.ink.metro.R.id.answerPartially;
    public static int answerRandomly = com.calbevel.ink.metro.R.id.answerRandomly;
    public static int answerSomeWrongly = com.calbevel.ink.metro.R.id.answerSomeWrongly;
    public static int clearPuzzleText = com.calbevel.ink.metro.R.id.clearPuzzleText;
    public static int clearWordText = com.calbevel.ink.metro.R.id.clearWordText;
    public static int crosswordLoadingToolbar = com.calbevel.ink.metro.R.id.crosswordLoadingToolbar;
    public static int fragmentContainer = com.calbevel.ink.metro.R.id.fragmentContainer;
    public static int gameResume = com.calbevel.ink.metro.R.id.gameResume;
    public static int solvedDialogDismiss = com.calbevel.ink.metro.R.id.solvedDialogDismiss;
    public static int solvedDialogPlayAnother = com.calbevel.ink.metro.R.id.solvedDialogPlayAnother;
}
