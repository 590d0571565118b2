/*
 * Click listener that forwards each clicked View, together with the Function1 callback given at
 * construction, to the static IndexFragment.dispatchViewClick.
 */
package unnamed;

import android.view.View;

import com.calbevel.ink.metro.puzzles.index.ui.IndexFragment;

import kotlin.jvm.functions.Function1;

public final class IndexFragmentClickListener implements View.OnClickListener {
    public final Function1 callback;

    public IndexFragmentClickListener(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void onClick(View view) {
        IndexFragment.dispatchViewClick(this.callback, view);
    }
}
