/*
 * Turns a stream of Compose interactions into a bit mask of active hover, focus and press states.
 * Each emitted interaction first updates interactionList. The mask is then rebuilt from every
 * start interaction still listed and handed to the tracker's flags state.
 * InteractionStateTracker's isHovered, isFocused and isPressed read that state.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.foundation.interaction.FocusInteraction;
import androidx.compose.foundation.interaction.HoverInteraction;
import androidx.compose.foundation.interaction.Interaction;
import androidx.compose.foundation.interaction.PressInteraction;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class InteractionCollector implements FlowCollector {
    public final InteractionList interactionList;
    public final InteractionStateTracker tracker;

    public InteractionCollector(InteractionList interactionList, InteractionStateTracker interactionStateTracker) {
        this.interactionList = interactionList;
        this.tracker = interactionStateTracker;
    }

    /**
     * End-type interactions remove the object returned by their a(); any other interaction leaves
     * the list as it is but still triggers the rebuild below.
     */
    public final Object handleInteraction(Interaction interaction, Continuation continuation) {
        // Start interactions are kept until their matching end interaction arrives
        if ((interaction instanceof HoverInteraction.a_2) || (interaction instanceof FocusInteraction.a_2) || (interaction instanceof PressInteraction.b)) {
            this.interactionList.add(interaction);
        } else if (interaction instanceof HoverInteraction.b) {
            this.interactionList.remove(((HoverInteraction.b) interaction).a());
        } else if (interaction instanceof FocusInteraction.b) {
            this.interactionList.remove(((FocusInteraction.b) interaction).a());
        } else if (interaction instanceof PressInteraction.c) {
            this.interactionList.remove(((PressInteraction.c) interaction).a());
        } else if (interaction instanceof PressInteraction.a_2) {
            this.interactionList.remove(((PressInteraction.a_2) interaction).a());
        }
        InteractionVector interactionVector = this.interactionList;
        InteractionStateTracker interactionStateTracker = this.tracker;
        Object[] objects = interactionVector.objects;
        int size = interactionVector.size;
        // Rebuilt from zero on each emission, so a bit drops as soon as no listed entry sets it.
        // Example: active hover (2) and press (4) give 6, and once the press entry is removed the
        // mask is 2.
        int i = 0;
        // Only the first size slots of the backing array are read.
        for (int index = 0; index < size; index++) {
            Interaction activeInteraction = (Interaction) objects[index];
            if (activeInteraction instanceof HoverInteraction.a_2) {
                i = InteractionStateTracker.getHoverFlag(interactionStateTracker) | i;
            } else if (activeInteraction instanceof FocusInteraction.a_2) {
                i = InteractionStateTracker.getFocusFlag(interactionStateTracker) | i;
            } else if (activeInteraction instanceof PressInteraction.b) {
                i = InteractionStateTracker.getPressFlag(interactionStateTracker) | i;
            }
        }
        InteractionStateTracker.getFlags(this.tracker).d(i);
        // Completes without suspending and returns Unit.
        return Unit.INSTANCE;
    }

    /**
     * Casts each emitted value to Interaction before handling it.
     */
    @Override
    public Object emit(Object obj, Continuation continuation) {
        return handleInteraction((Interaction) obj, continuation);
    }
}
