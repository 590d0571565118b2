/*
 * Creates three token sets once, during class initialization, and holds them as static fields.
 */
package unnamed;

public final class SettingsHolder {
    public static final SettingsHolder INSTANCE = new SettingsHolder();
    public static final TokenFactory.Token primaryTokens;
    public static final TokenFactory.Token secondaryTokens;
    public static final TokenFactory.Token tertiaryTokens;

    public final TokenFactory.Token getPrimaryTokens() {
        return primaryTokens;
    }

    static {
        TokenFactory.Token primary = TokenFactory.Tokens.create();
        primaryTokens = primary;
        TokenFactory.Token secondary = TokenFactory.Tokens.create();
        secondaryTokens = secondary;
        // The tertiary set is derived from the secondary one, so the secondary set must be created
        // first.
        tertiaryTokens = TokenFactory.Tokens.derive(secondary);
    }
}
