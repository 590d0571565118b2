/*
 * Function0 that returns the result of CrosswordMatrix.create() each time it is invoked.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordMatrix;

import kotlin.jvm.functions.Function0;

public final class CrosswordMatrixProvider implements Function0 {

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return CrosswordMatrix.create();
    }
}
