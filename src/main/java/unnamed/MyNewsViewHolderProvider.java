/*
 * Defers a call to MyNewsSelectorItemViewHolder.getRoundedCornersDrawable for a stored view until
 * invoke runs.
 */
package unnamed;

import android.view.View;

import com.calbevel.ink.metro.module.mynews.ui.MyNewsSelectorItemViewHolder;

import kotlin.jvm.functions.Function0;

public final class MyNewsViewHolderProvider implements Function0 {
    public final View view;

    public MyNewsViewHolderProvider(View view) {
        this.view = view;
    }

    @Override
    public final Object invoke() {
        // Each invoke repeats the call; no result is cached here.
        return MyNewsSelectorItemViewHolder.getRoundedCornersDrawable(this.view);
    }
}
