/*
 * Function2 that captures a program, a width and a callback. On invoke it forwards them, with the
 * composer and changed value, to ProgramUnitRailItem.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import au.com.obvelix.pubapps.podcasts.models.Program;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProgramItemContent implements Function2 {
    public final Program program;
    public final float width;
    public final Function1 function1;

    public ProgramItemContent(Program program, float width, Function1 function1) {
        this.program = program;
        this.width = width;
        this.function1 = function1;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return ProgramUnitKt.ProgramUnitRailItem(
                this.program, this.width, this.function1, (Composer) composer,
                (Integer) changed
        );
    }
}
