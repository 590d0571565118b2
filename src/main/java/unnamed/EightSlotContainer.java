/*
 * A SlotContainer built from the given config and eight separately created DefaultSlot instances.
 */
package unnamed;

public final class EightSlotContainer extends SlotContainer {
    public EightSlotContainer(SlotConfig config) {
        super(config, new Slot[]{new DefaultSlot(), new DefaultSlot(), new DefaultSlot(), new DefaultSlot(), new DefaultSlot(), new DefaultSlot(), new DefaultSlot(), new DefaultSlot()});
    }
}
