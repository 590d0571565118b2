package unnamed;

public abstract class StorifymeUrlPatterns {
    public static final RegexPattern pattern;

    static {
        // Built once and shared. Leading and trailing .* let the pattern match whole URLs, and \b
        // requires either word to start at a word boundary.
        pattern = new RegexPattern(".*\\b(storifyme\\.|stories\\.).*");
    }

    public static final RegexPattern getPattern() {
        return pattern;
    }
}
