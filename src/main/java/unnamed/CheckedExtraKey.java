/*
 * Exposes one shared ActionParams key for the checked-state extra.
 */
package unnamed;

public abstract class CheckedExtraKey {
    public static final ActionParams.Key CHECKED = new ActionParams.Key("android.widget.extra.CHECKED");

    public static final ActionParams.Key getChecked() {
        return CHECKED;
    }
}
