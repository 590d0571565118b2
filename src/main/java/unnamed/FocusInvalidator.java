/*
 * Gathers focus target and focus event nodes into two sets and processes them together in one
 * later pass. The first new entry calls scheduleInvalidation, which posts an
 * InvalidateNodesFunction through owner.K and raises pendingInvalidation so no second pass is
 * posted. invalidateNodes then branches on focusOwner.g(). If it is null, every pending event node
 * is sent Inactive. Otherwise the code walks up from the target, gives pending ancestors the
 * target's state or ActiveParent, and sends Inactive to the rest. Each pass ends by calling
 * clearFocusIfDetached, emptying both sets and resetting the flag.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusEventModifierNode;
import androidx.compose.ui.focus.FocusOwner;
import androidx.compose.ui.focus.FocusTargetNode;
import androidx.compose.ui.node.NodeChain;
import androidx.compose.ui.node.Owner;
import androidx.compose.ui.focus.FocusState;

/**
 * Keeps track of focus event and focus target nodes that are scheduled for invalidation
 * and asks the owner to run a single invalidation pass when there are pending nodes.
 */
public final class FocusInvalidator {
    public final FocusOwner focusOwner;

    public final Owner owner;

    /**
     * Pending targets; invalidateNodes only checks whether focusOwner.g() is in this set.
     */
    public final DependencySet focusTargetNodes = ObjectSets.create();

    /**
     * Pending event nodes. The ancestor walk removes each one it notifies, and whatever is left is
     * then sent Inactive.
     */
    public final DependencySet focusEventNodes = ObjectSets.create();

    /**
     * True from the moment a pass is posted until invalidateNodes finishes.
     */
    public boolean pendingInvalidation;

    public FocusInvalidator(FocusOwner focusOwner, Owner owner) {
        this.focusOwner = focusOwner;
        this.owner = owner;
    }

    public final void invalidateNodes() {
        // A null value sends Inactive to every pending event node. Otherwise the walk runs only
        // when A2() is true; when it is false, no node is notified before the sets are cleared.
        FocusTargetNode focusTarget = this.focusOwner.g();
        if (focusTarget == null) {
            BaseDependencySet eventNodes = this.focusEventNodes;
            Object[] elements = eventNodes.elements;
            long[] metadata = eventNodes.metadata;
            // Metadata is scanned in groups of eight slot bytes; with fewer than two metadata
            // words lastGroup is negative and nothing is scanned.
            int lastGroup = metadata.length - 2;
            if (lastGroup >= 0) {
                int group = 0;
                while (true) {
                    long word = metadata[group];
                    // Skips groups that hold no element
                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                        // Gives 8 for each group before lastGroup and 7 for lastGroup: with
                        // lastGroup 2, group 0 gives ~(-2) = 1, which shifts to 0; group 2 gives
                        // ~0 = -1, which shifts to 1.
                        int slotCount = 8 - (~(group - lastGroup) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            // A slot with a clear high bit holds an element
                            if ((word & 0xffL) < 128L) {
                                // Slot s of group g maps to elements index g*8+s; for example,
                                // group 1 slot 3 is index 11.
                                FocusEventModifierNode eventNode = (FocusEventModifierNode) elements[(group << 3) + slot];
                                eventNode.A(FocusState.Inactive);
                            }
                            // Brings the next slot's byte into the low eight bits.
                            word >>= 8;
                        }
                        // A short count means the last group was just scanned, so the scan ends.
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (group == lastGroup) {
                        break;
                    }
                    group++;
                }
            }
        } else if (focusTarget.A2()) {
            // d3() runs only when this target was itself queued.
            if (this.focusTargetNodes.contains(focusTarget)) {
                focusTarget.d3();
            }
            // Read once before the walk, so every ancestor that receives the target's own state
            // gets the same value.
            FocusState focusState = focusTarget.o1();
            int type = NodeKinds.mask(1024) | NodeKinds.mask(4096);
            if (!focusTarget.G().A2()) {
                Preconditions2.fail("visitAncestors called on an unattached node");
            }
            Modifier.b nextParent = focusTarget.G();
            androidx.compose.ui.node.f layoutNode = LayoutNodes.requireLayoutNode(focusTarget);
            // Counts the nodes carrying the mask(1024) kind seen so far, going upward from the
            // target.
            int focusEventNodesCount = 0;
            // Walks up the ancestors and reports the focus state to each pending event node
            while (layoutNode != null) {
                // A layout node whose t0().k().q2() flags share no bit with type is skipped
                // without visiting its chain.
                if ((layoutNode.t0().k().q2() & type) != 0) {
                    for (; nextParent != null; nextParent = nextParent.x2()) {
                        if ((nextParent.v2() & type) != 0) {
                            if ((NodeKinds.mask(1024) & nextParent.v2()) != 0) {
                                focusEventNodesCount++;
                            }
                            if (nextParent instanceof FocusEventModifierNode && this.focusEventNodes.contains(nextParent)) {
                                FocusEventModifierNode focusEventModifierNode = (FocusEventModifierNode) nextParent;
                                // The first counted node (count 1) receives focusState, and any
                                // counted node further up receives ActiveParent. A pending node
                                // reached with the count still 0 also gets focusState.
                                if (focusEventNodesCount <= 1) {
                                    focusEventModifierNode.A(focusState);
                                } else {
                                    focusEventModifierNode.A(FocusState.ActiveParent);
                                }
                                // Removing it here keeps the later scan from also sending it
                                // Inactive.
                                this.focusEventNodes.remove(nextParent);
                            }
                        }
                    }
                }
                // If A0() or its node chain is null, nextParent is cleared; a null layoutNode ends
                // the walk.
                layoutNode = layoutNode.A0();
                if (layoutNode != null) {
                    NodeChain nodeChain = layoutNode.t0();
                    if (nodeChain != null) {
                        nextParent = nodeChain.o();
                        continue;
                    }
                }
                nextParent = null;
            }
            // Pending event nodes not reached by the walk are sent Inactive, using the same group
            // scan as the null-target branch.
            BaseDependencySet remainingNodes = this.focusEventNodes;
            Object[] remainingElements = remainingNodes.elements;
            long[] remainingMetadata = remainingNodes.metadata;
            int lastRemainingGroup = remainingMetadata.length - 2;
            if (lastRemainingGroup >= 0) {
                int group = 0;
                while (true) {
                    long word = remainingMetadata[group];
                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                        int slotCount = 8 - (~(group - lastRemainingGroup) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            if ((word & 0xffL) < 128L) {
                                FocusEventModifierNode eventNode = (FocusEventModifierNode) remainingElements[(group << 3) + slot];
                                eventNode.A(FocusState.Inactive);
                            }
                            word >>= 8;
                        }
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (group == lastRemainingGroup) {
                        break;
                    }
                    group++;
                }
            }
        }
        // Runs after all notifications and before the sets are cleared.
        clearFocusIfDetached();
        this.focusTargetNodes.clear();
        this.focusEventNodes.clear();
        // Reset last, so the next new entry schedules a fresh pass.
        this.pendingInvalidation = false;
    }

    public final void clearFocusIfDetached() {
        FocusTargetNode it = this.focusOwner.g();
        // Calls c() when g() is null or s() is Inactive; otherwise does nothing.
        if (it == null || this.focusOwner.s() == FocusState.Inactive) {
            this.focusOwner.c();
        }
    }

    public final void scheduleInvalidation() {
        // At most one InvalidateNodesFunction is posted at a time; later additions just wait in
        // the sets for that pass.
        if (!this.pendingInvalidation) {
            this.owner.K(new InvalidateNodesFunction(this));
            this.pendingInvalidation = true;
        }
    }

    public final void invalidateFocusEventNode(FocusEventModifierNode node) {
        // Schedules only when add reports a new entry, so queuing a node that is already pending
        // does nothing.
        if (this.focusEventNodes.add(node)) {
            scheduleInvalidation();
        }
    }

    public final void invalidateFocusTargetNode(FocusTargetNode focusTargetNode) {
        if (this.focusTargetNodes.add(focusTargetNode)) {
            scheduleInvalidation();
        }
    }

    public final boolean isPending() {
        return this.pendingInvalidation;
    }

    /**
     * Static entry point that InvalidateNodesFunction.invalidateNodes calls with its receiver.
     */
    public static final void runInvalidation(FocusInvalidator invalidator) {
        invalidator.invalidateNodes();
    }
}
