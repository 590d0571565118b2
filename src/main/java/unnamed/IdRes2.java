/*
 * Holds twenty-two view ids copied from the app's R.id class into public static fields of the same
 * names. The fields are set in textual order when the class is first initialized, and reassigning
 * one affects only later reads of that field.
 */
package unnamed;

/**
 * View resource ids copied from com.calbevel.ink.metro.R into static fields that are not final, so
 * each use reads the field at run time.
 */
public abstract class IdRes2 {
    /**
     * Fields are kept in name order, so an added id belongs at its sorted place, next to any
     * duplicate.
     */
    public static int appBar = com.calbevel.ink.metro.R.id.appBar;
    public static int articleExtraText = com.calbevel.ink.metro.R.id.articleExtraText;
    public static int articleHeadlineText = com.calbevel.ink.metro.R.id.articleHeadlineText;
    public static int articleHierarchy = com.calbevel.ink.metro.R.id.articleHierarchy;
    public static int articleIntroText = com.calbevel.ink.metro.R.id.articleIntroText;
    public static int articleSponsorText = com.calbevel.ink.metro.R.id.articleSponsorText;
    public static int articleTopAvatar = com.calbevel.ink.metro.R.id.articleTopAvatar;
    public static int backToLogin = com.calbevel.ink.metro.R.id.backToLogin;
    public static int bottomBorder = com.calbevel.ink.metro.R.id.bottomBorder;
    public static int buttonCtaText = com.calbevel.ink.metro.R.id.buttonCtaText;
    public static int confirmTextView = com.calbevel.ink.metro.R.id.confirmTextView;
    public static int errorMessageLayout = com.calbevel.ink.metro.R.id.errorMessageLayout;
    public static int fragment_container = com.calbevel.ink.metro.R.id.fragment_container;
    public static int nestedScrollView = com.calbevel.ink.metro.R.id.nestedScrollView;
    public static int photoView = com.calbevel.ink.metro.R.id.photoView;
    public static int progressBar = com.calbevel.ink.metro.R.id.progressBar;
    /**
     * recyclerView is also copied in IdRes from the same R.id constant, so the two hold equal
     * values until either is reassigned.
     */
    public static int recyclerView = com.calbevel.ink.metro.R.id.recyclerView;
    public static int searchView = com.calbevel.ink.metro.R.id.searchView;
    public static int sectionsRecyclerView = com.calbevel.ink.metro.R.id.sectionsRecyclerView;
    public static int toolbar = com.calbevel.ink.metro.R.id.toolbar;
    public static int toolbarLayout = com.calbevel.ink.metro.R.id.toolbarLayout;
    public static int userProfileContainer = com.calbevel.ink.metro.R.id.userProfileContainer;
}
