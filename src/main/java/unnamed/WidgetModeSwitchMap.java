/*
 * Maps each LinkPresentingMode ordinal to a switch case number, 1 or 2; each assignment sits in
 * its own try so a missing constant leaves zero instead of failing class initialization.
 */
package unnamed;

public abstract class WidgetModeSwitchMap {
    public static final int[] $SwitchMap$unnamed$LinkPresentingMode;

    static {
        int[] values = new int[LinkPresentingMode.values().length];
        try {
            values[LinkPresentingMode.IGNORE_PRESENTING_LINK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            values[LinkPresentingMode.OPEN_LINK_BY_DEFAULT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$LinkPresentingMode = values;
    }
}
