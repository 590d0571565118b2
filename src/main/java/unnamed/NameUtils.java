/*
 * Name helpers for generated code. contextReceiverName(2) builds the identifier
 * "_context_receiver_2". sanitizeName uses a pattern compiled once in the static initializer.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class NameUtils {
    public static final NameUtils INSTANCE;
    public static final RegexPattern SANITIZE_REGEX;

    public static final JavaElementContext contextReceiverName(int index) {
        JavaElementContext javaElementContext = JavaElementContext.identifier("_context_receiver_" + index);
        Intrinsics.checkNotNullExpressionValue(javaElementContext, "identifier(\"_context_receiver_$index\")");
        return javaElementContext;
    }

    // Replaces every character that is neither a letter nor a digit with an underscore
    public static final String sanitizeName(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // \p{L} keeps letters of any script. For example, "a-b c1" becomes "a_b_c1" and "é" is
        // kept.
        return SANITIZE_REGEX.replace(name, "_");
    }

    static {
        INSTANCE = new NameUtils();
        SANITIZE_REGEX = new RegexPattern("[^\\p{L}\\p{Digit}]");
    }
}
