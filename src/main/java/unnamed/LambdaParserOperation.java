/*
 * A parser step that reads none of the input. It runs the stored function on the side-effect
 * object and returns a result built from the unchanged start index.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlinx.datetime.internal.format.parser.ParserOperation;

public final class LambdaParserOperation implements ParserOperation {
	public final Function1 operation;

	public LambdaParserOperation(Function1 operation) {
		ny7.i(operation, "operation");
		this.operation = operation;
	}

	@Override
	public Object consume(Object sideEffectObject, CharSequence input, int startIndex) {
		ny7.i(input, "input");
		this.operation.invoke(sideEffectObject);
		return ResultUtils.Companion.passThrough(startIndex);
	}
}
