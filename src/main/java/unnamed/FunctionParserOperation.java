/*
 * Parser operation that runs a function on the parse target and consumes no input.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlinx.datetime.internal.format.parser.ParserOperation;

public final class FunctionParserOperation implements ParserOperation {
    private final Function1 operation;

    public FunctionParserOperation(Function1 operation) {
        ParameterChecks.checkNotNull(operation, "operation");
        this.operation = operation;
    }

    @Override
    public Object a(Object obj, CharSequence charSequence, int i) {
        ParameterChecks.checkNotNull(charSequence, "input");
        this.operation.invoke(obj);
        // Succeeds at the unchanged index i, so parsing resumes where it was; the function's
        // result is discarded.
        return ParseResults.Companion.ok(i);
    }
}
