/*
 * Wraps a view as a no-argument Kotlin function. Each invoke passes the captured view to
 * MyNewsSelectorItemViewHolder.itemLayoutOf and returns its result.
 */
package unnamed;

import android.view.View;

import com.calbevel.ink.metro.module.mynews.ui.MyNewsSelectorItemViewHolder;

import kotlin.jvm.functions.Function0;

public final class ViewHolderThunk implements Function0 {
    public final View view;

    public ViewHolderThunk(View view) {
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return MyNewsSelectorItemViewHolder.itemLayoutOf(this.view);
    }
}
