/*
 * Wraps a fixed string as one piece of a date-time format. Formatting writes the string unchanged
 * through LiteralFormatter. Parsing splits the string into up to three operations: a leading run
 * of characters accepted by CharClassifier.matches, a literal middle, and a trailing run of
 * accepted characters. Each run becomes a ParsedSection holding an a_2 parser built from that
 * run's text, and the middle becomes a LiteralToken. Only constantString takes part in equals,
 * hashCode and toString.
 */
package unnamed;

import java.util.List;

import kotlinx.datetime.internal.format.NonConcatenatedFormatStructure;
import kotlinx.datetime.internal.format.formatter.FormatterStructure;
import kotlinx.datetime.internal.format.parser.ParseResult;
import kotlin.text.StringsKt;

public final class ConstantFormatStructure implements NonConcatenatedFormatStructure {
    /**
     * The single piece of state; formatting, parsing, equality, hashing and toString all read only
     * this field.
     */
    public final String constantString;

    public ConstantFormatStructure(String string) {
        ny7.i(string, "string");
        this.constantString = string;
    }

    @Override
    public FormatterStructure formatter() {
        // Formatting never applies the character classification that parser uses, so the constant
        // is emitted exactly as stored.
        return new LiteralFormatter(constantString);
    }

    @Override
    public ParseResult parser() {
        java.util.List parsed;

        // An empty constant yields an empty list of parse operations.
        if (constantString.length() == 0) {
            parsed = ArrayListKt.emptyList();
        } else {
            // Example: take a five-character constant whose characters are m m n n m, where m
            // passes CharClassifier.matches and n does not. It yields a ParsedSection for
            // characters 0-1, a LiteralToken for characters 2-3 and a ParsedSection for character
            // 4.
            List parts = CollectionBuildersKt.newListBuilder();
            String remainingText = constantString;

            // Leading run of matching characters
            if (CharClassifier.matches(constantString.charAt(0))) {
                // Find end of the leading run
                String leadingWhitespace = constantString;
                // If every character matches, the loop never breaks, so leadingWhitespace stays
                // the whole string and the entire constant becomes one section.
                int leadingEnd = 0;

                for (int i = 0, length = leadingWhitespace.length(); i < length; i++) {
                    char c = leadingWhitespace.charAt(i);
                    if (!CharClassifier.matches(c)) {
                        leadingEnd = i;
                        leadingWhitespace = leadingWhitespace.substring(0, leadingEnd);
                        ny7.h(leadingWhitespace, "substring(...)");
                        break;
                    }
                }

                // Add parsed section for the leading run
                java.util.List parsers = CollectionBuildersKt.listOf(new kotlinx.datetime.internal.format.parser.a_2(leadingWhitespace));
                parts.add(new ParsedSection(parsers));

                // Get remaining text
                String remaining = constantString;
                // This repeats the forward scan to find where the leading run ends. Character 0 is
                // known to match here, so the loop can only set remainingStart to a value of at
                // least 1.
                int remainingStart = 0;

                for (int i = 0, length = remaining.length(); i < length; i++) {
                    char c = remaining.charAt(i);
                    if (!CharClassifier.matches(c)) {
                        remainingStart = i;
                        remainingText = remaining.substring(remainingStart);
                        ny7.h(remainingText, "substring(...)");
                        break;
                    }
                }

                // remainingStart still being 0 means the scan found no non-matching character, so
                // nothing follows the leading section and the trailing step is skipped.
                if (remainingStart == 0) {
                    remainingText = "";
                }
            }

            // Handle a trailing run if there's remaining text
            if (remainingText.length() > 0) {
                // A non-empty remainingText always starts with a non-matching character, because
                // either the first character failed the test or the leading scan stopped at one.
                // Both backward scans below therefore always break.
                if (CharClassifier.matches(remainingText.charAt(remainingText.length() - 1))) {
                    // Find start of the trailing run
                    String content = "";
                    int trailingStart = 0;

                    for (int i = StringsKt.getLastIndex(remainingText); -1 < i; i--) {
                        char c = remainingText.charAt(i);
                        if (!CharClassifier.matches(c)) {
                            trailingStart = i + 1;
                            // content runs up to and including the last non-matching character,
                            // which forms the literal middle.
                            content = remainingText.substring(0, trailingStart);
                            ny7.h(content, "substring(...)");
                            break;
                        }
                    }

                    // Add literal token for content
                    parts.add(new LiteralToken(content));

                    // Cut off the trailing run
                    String trailing = remainingText;
                    int trailingEnd = 0;

                    // This is the same backward scan as above; here it keeps the accepted run
                    // after that character.
                    for (int i = StringsKt.getLastIndex(remainingText); -1 < i; i--) {
                        char c = trailing.charAt(i);
                        if (!CharClassifier.matches(c)) {
                            trailingEnd = i + 1;
                            trailing = trailing.substring(trailingEnd);
                            ny7.h(trailing, "substring(...)");
                            break;
                        }
                    }

                    // Add parsed section for the trailing run
                    java.util.List parsers = CollectionBuildersKt.listOf(new kotlinx.datetime.internal.format.parser.a_2(trailing));
                    parts.add(new ParsedSection(parsers));
                } else {
                    // No trailing run, just add the whole remaining text
                    parts.add(new LiteralToken(remainingText));
                }
            }

            parsed = CollectionBuildersKt.build(parts);
        }

        java.util.List emptyList = ArrayListKt.emptyList();
        return new ParseResult(parsed, emptyList);
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null and for other types, so both give false.
        if (!(other instanceof ConstantFormatStructure)) {
            return false;
        }
        return ny7.d(this.constantString, ((ConstantFormatStructure) other).constantString);
    }

    @Override
    public int hashCode() {
        // The hash depends only on constantString, the same field that equals compares.
        return constantString.hashCode();
    }

    @Override
    public String toString() {
        return "ConstantFormatStructure(" + constantString + ")";
    }
}
