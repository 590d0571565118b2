/*
 * Abstract ExoTrackSelection that passes every call shown here unchanged to a wrapped selection,
 * so a subclass can override only the calls it wants to alter and inherit the rest. Identity
 * follows the delegate: two wrappers are equal when their delegates are equal, and the hash code
 * is the delegate's.
 */
package unnamed;

import androidx.media3.exoplayer.source.chunk.MediaChunkIterator;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

import java.util.List;

public abstract class ForwardingTrackSelection implements ExoTrackSelection {
   /**
    * Set once in the constructor and never replaced; every forwarding method reads it.
    */
   private final ExoTrackSelection delegate;

   public ForwardingTrackSelection(ExoTrackSelection delegate) {
      this.delegate = delegate;
   }

   /**
    * The one-letter methods a, b, c and e pass their arguments in the same order and return the
    * delegate's answer.
    */
   public boolean a(int index, long timeMs) {
      return this.delegate.a(index, timeMs);
   }

   public boolean b(long playbackPositionUs, LoadableChunk chunk, List queue) {
      return this.delegate.b(playbackPositionUs, chunk, queue);
   }

   public boolean c(int index, long timeMs) {
      return this.delegate.c(index, timeMs);
   }

   public void disable() {
      this.delegate.disable();
   }

   public void e(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue, MediaChunkIterator[] mediaChunkIterators) {
      this.delegate.e(playbackPositionUs, bufferedDurationUs, availableDurationUs, queue, mediaChunkIterators);
   }

   public void enable() {
      this.delegate.enable();
   }

   /**
    * Any ForwardingTrackSelection, even of a different subclass, is equal when the delegates are
    * equal; a plain ExoTrackSelection never is, not even the delegate itself.
    */
   public boolean equals(Object other) {
      boolean result = true;
      if (this == other) {
         return true;
      } else if (!(other instanceof ForwardingTrackSelection)) {
         return false;
      } else {
         ForwardingTrackSelection selection = (ForwardingTrackSelection)other;
         if (!this.delegate.equals(selection.delegate)) {
            result = false;
         }

         return result;
      }
   }

   public int evaluateQueueSize(long playbackPositionUs, List queue) {
      return this.delegate.evaluateQueueSize(playbackPositionUs, queue);
   }

   /**
    * Lets a subclass or caller reach the wrapped selection directly.
    */
   public ExoTrackSelection getDelegate() {
      return this.delegate;
   }

   public int getIndexInTrackGroup(int index) {
      return this.delegate.getIndexInTrackGroup(index);
   }

   public int getSelectedIndex() {
      return this.delegate.getSelectedIndex();
   }

   public int getSelectedIndexInTrackGroup() {
      return this.delegate.getSelectedIndexInTrackGroup();
   }

   public Object getSelectionData() {
      return this.delegate.getSelectionData();
   }

   public int getSelectionReason() {
      return this.delegate.getSelectionReason();
   }

   /**
    * Uses the delegate's hash so equal wrappers hash alike, keeping it consistent with equals.
    */
   public int hashCode() {
      return this.delegate.hashCode();
   }

   public int indexOf(int indexInTrackGroup) {
      return this.delegate.indexOf(indexInTrackGroup);
   }

   public int length() {
      return this.delegate.length();
   }

   public void onDiscontinuity() {
      this.delegate.onDiscontinuity();
   }

   public void onPlayWhenReadyChanged(boolean playWhenReady) {
      this.delegate.onPlayWhenReadyChanged(playWhenReady);
   }

   public void onPlaybackSpeed(float playbackSpeed) {
      this.delegate.onPlaybackSpeed(playbackSpeed);
   }

   public void onRebuffer() {
      this.delegate.onRebuffer();
   }
}
