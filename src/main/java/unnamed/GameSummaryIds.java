package unnamed;

/**
 * View resource ids copied from com.calbevel.ink.metro.R into static fields that are not final, so
 * each use reads the field at run time.
 */
public abstract class GameSummaryIds {
    public static int gameSummaryIcon = com.calbevel.ink.metro.R.id.gameSummaryIcon;
    public static int gameSummaryMessage = com.calbevel.ink.metro.R.id.gameSummaryMessage;
    public static int gameSummaryTitle = com.calbevel.ink.metro.R.id.gameSummaryTitle;
}
