/*
 * Runs one pointer event through a layout node. It collects the hit result, fills pathBuffer for
 * each change and records it in pointerTracker, lets the tracker process the result, and packs
 * three booleans into an int with Processor.packFlags. The processing flag guards against
 * re-entry, and cancelProcessing clears state only when no event is in flight.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PositionCalculator;

public final class LayoutPointerProcessor {
   public final PointerTracker pointerTracker;
   public final HitResultCollector hitResultCollector;
   public final PathBuffer pathBuffer;
   public final androidx.compose.ui.node.f layoutNode;
   // Set while an event is being dispatched, to reject re-entrant calls.
   public boolean processing;

   public LayoutPointerProcessor(androidx.compose.ui.node.f layoutNode) {
      super();
      this.layoutNode = layoutNode;
      this.pointerTracker = new PointerTracker(this.layoutNode.u());
      this.hitResultCollector = new HitResultCollector();
      this.pathBuffer = new PathBuffer();
   }

   public final void reset() {
      this.pointerTracker.clear();
   }

   public final int processPointerEvent(TouchEventRecord touchEvent, PositionCalculator positionCalculator, boolean isFinalPass) {
      if (this.processing) {
         // A re-entrant call gets all three flags false and leaves all state untouched.
         return Processor.packFlags(false, false, false);
      }

      try {
         this.processing = true;
         HitResult hitResult = this.hitResultCollector.collect(touchEvent, positionCalculator);

         // Every change may be forwarded only if no change is removed or canceled. Otherwise, only
         // changes for which PointerUtils.shouldForward is true are handled below.
         boolean canBeForwarded = true;
         int count = hitResult.nodes().size();
         for (int i = 0; i < count; i++) {
            Content2 change = (Content2) hitResult.nodes().get(i);
            if (change.isRemoved() || change.isCanceled()) {
               canBeForwarded = false;
               break;
            }
         }

         count = hitResult.nodes().size();
         for (int i = 0; i < count; i++) {
            Content2 change = (Content2) hitResult.nodes().get(i);
            if (canBeForwarded || PointerUtils.shouldForward(change)) {
               // pathBuffer is shared across changes, so it is cleared after each recording. An
               // empty buffer after L0 means nothing is recorded for this change.
               androidx.compose.ui.node.f.L0(this.layoutNode, change.getNode(), this.pathBuffer, change.getPathOrigin(), false, 8, null);
               if (!this.pathBuffer.isEmpty()) {
                  this.pointerTracker.record(change.getPointerId(), this.pathBuffer, PointerUtils.shouldForward(change));
                  this.pathBuffer.clear();
               }
            }
         }

         boolean dispatched = this.pointerTracker.process(hitResult, isFinalPass);

         // isPressed needs a change that is both targeted and pressed, while ownerFinished below
         // needs only some pressed change. Both stay false for an empty result.
         boolean isPressed = false;
         if (!hitResult.isEmpty()) {
            count = hitResult.nodes().size();
            for (int i = 0; i < count; i++) {
               Content2 change = (Content2) hitResult.nodes().get(i);
               if (PointerUtils.isTargeted(change) && change.isPressed()) {
                  isPressed = true;
                  break;
               }
            }
         }

         boolean ownerFinished = false;
         count = hitResult.nodes().size();
         for (int i = 0; i < count; i++) {
            Content2 change = (Content2) hitResult.nodes().get(i);
            if (change.isPressed()) {
               ownerFinished = true;
               break;
            }
         }

         return Processor.packFlags(dispatched, isPressed, ownerFinished);
      } finally {
         // Cleared in finally so that an exception during dispatch does not cause later events to
         // be rejected.
         this.processing = false;
      }
   }

   /**
    * Skipped while an event is being processed, so a cancel issued from within dispatch has no
    * effect.
    */
   public final void cancelProcessing() {
      if (!this.processing) {
         this.hitResultCollector.clear();
         this.pointerTracker.cancel();
      }

   }
}
