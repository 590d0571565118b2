/*
 * One shared regex, compiled at class load, matching any text with "storifyme." or "stories."
 * starting at a word boundary.
 */
package unnamed;

import kotlin.text.Regex;

public abstract class StorifymeUrlPatterns {
    public static final Regex pattern;

    static {
        pattern = new Regex(".*\\b(storifyme\\.|stories\\.).*");
    }

    public static final Regex getPattern() {
        return pattern;
    }
}
