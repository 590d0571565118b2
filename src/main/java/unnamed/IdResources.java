/*
 * Holds fifteen view ids copied from the app's R.id class into public static fields of the same
 * names. The fields are set in textual order when the class is first initialized, and the abstract
 * class is used only for these fields.
 */
package unnamed;

/**
 * View resource ids copied from com.calbevel.ink.metro.R into static fields that are not final, so
 * each use reads the field at run time.
 */
public abstract class IdResources {
    /**
     * The fields are kept in name order. None of these names appears in IdRes, IdRes2 or IdRes3,
     * so no value here has a twin field to keep in step with.
     */
    public static int agreementText = com.calbevel.ink.metro.R.id.agreementText;
    public static int articleImage = com.calbevel.ink.metro.R.id.articleImage;
    public static int articleToolbarShareButton = com.calbevel.ink.metro.R.id.articleToolbarShareButton;
    public static int articleToolbarShareGiftButton = com.calbevel.ink.metro.R.id.articleToolbarShareGiftButton;
    public static int articleViewPager = com.calbevel.ink.metro.R.id.articleViewPager;
    public static int googleSignInDivider = com.calbevel.ink.metro.R.id.googleSignInDivider;
    public static int progressBarLayout = com.calbevel.ink.metro.R.id.progressBarLayout;
    public static int registerAccountAlready = com.calbevel.ink.metro.R.id.registerAccountAlready;
    public static int registerAccountIntro = com.calbevel.ink.metro.R.id.registerAccountIntro;
    public static int registerAccountLogin = com.calbevel.ink.metro.R.id.registerAccountLogin;
    public static int registerScrollView = com.calbevel.ink.metro.R.id.registerScrollView;
    /**
     * Because the fields are not final constants, none of them can be a case label in a switch.
     */
    public static int registerSubmitButton = com.calbevel.ink.metro.R.id.registerSubmitButton;
    public static int registerToolbar = com.calbevel.ink.metro.R.id.registerToolbar;
    public static int registerWithApple = com.calbevel.ink.metro.R.id.registerWithApple;
    public static int registerWithGoogle = com.calbevel.ink.metro.R.id.registerWithGoogle;
}
