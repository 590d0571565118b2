package unnamed;

/**
 * String resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class StringRes {
    public static int button_continue = com.calbevel.ink.metro.R.string.button_continue;
    public static int cancel = com.calbevel.ink.metro.R.string.cancel;
    public static int clear = com.calbevel.ink.metro.R.string.clear;
    public static int error_access_notConnected = com.calbevel.ink.metro.R.string.error_access_notConnected;
    public static int login = com.calbevel.ink.metro.R.string.login;
    public static int ok = com.calbevel.ink.metro.R.string.ok;
    public static int onboarding_image_content = com.calbevel.ink.metro.R.string.onboarding_image_content;
    public static int register_account_already = com.calbevel.ink.metro.R.string.register_account_already;
}
