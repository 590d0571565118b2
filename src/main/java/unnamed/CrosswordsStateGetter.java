/*
 * Exposes a clue view holder as a no-argument function, and each call returns
 * ClueViewHolder.numberOf for the captured holder.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.ui.ClueViewHolder;

import kotlin.jvm.functions.Function0;

public final class CrosswordsStateGetter implements Function0 {
    public final ClueViewHolder owner;

    public CrosswordsStateGetter(ClueViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return ClueViewHolder.numberOf(this.owner);
    }
}
