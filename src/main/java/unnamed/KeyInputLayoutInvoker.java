/*
 * Function object that binds a column count and a row count to
 * KeyInputLayout.containsPoint$lambda$0, so it can be passed wherever a two-argument function of a
 * Rect and a View is expected. invoke casts its arguments and throws ClassCastException for other
 * types.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.calbevel.ink.metro.puzzles.crosswords.ui.KeyInputLayout;

import kotlin.jvm.functions.Function2;

public final class KeyInputLayoutInvoker implements Function2 {
    public final int columnCount;
    public final int rowCount;

    public KeyInputLayoutInvoker(int columnCount, int rowCount) {
        this.columnCount = columnCount;
        this.rowCount = rowCount;
    }

    @Override
    public final Object invoke(Object rect, Object view) {
        return KeyInputLayout.containsPoint$lambda$0(this.columnCount, this.rowCount, (Rect) rect, (View) view);
    }
}
