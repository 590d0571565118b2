/*
 * Immutable value holder that pairs an EventBatch with four lists: the events and device
 * attributes that went into the batch, and those that were dropped. It stores only what its
 * constructor is given. Equals, hashCode and toString are built from all five fields, so two
 * instances made from equal parts compare equal.
 */
package unnamed;

import java.util.List;

public final class BatchCreationMeta {
   public final EventBatch batch;
   public final List droppedEvents;
   public final List batchedEvents;
   public final List droppedDeviceAttributes;
   public final List batchedDeviceAttributes;

   public final EventBatch getBatch() {
      return this.batch;
   }

   public final List getBatchedDeviceAttributes() {
      return this.batchedDeviceAttributes;
   }

   public final List getBatchedEvents() {
      return this.batchedEvents;
   }

   public final List getDroppedDeviceAttributes() {
      return this.droppedDeviceAttributes;
   }

   public final List getDroppedEvents() {
      return this.droppedEvents;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof BatchCreationMeta)) {
         return false;
      } else {
         BatchCreationMeta meta = (BatchCreationMeta)other;
         // Fields are compared in declaration order, and the first mismatch returns false. The
         // batch goes through the same helper as the lists, although it is the one field the
         // constructor leaves unchecked.
         if(!ny7.d(this.batch, meta.batch)) {
            return false;
         } else if(!ny7.d(this.droppedEvents, meta.droppedEvents)) {
            return false;
         } else if(!ny7.d(this.batchedEvents, meta.batchedEvents)) {
            return false;
         } else if(!ny7.d(this.droppedDeviceAttributes, meta.droppedDeviceAttributes)) {
            return false;
         } else if(!ny7.d(this.batchedDeviceAttributes, meta.batchedDeviceAttributes)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // The batch may be null, which hashes as 0. The four lists are dereferenced directly, so
      // they must be non-null. Take a null batch and four empty lists, each hashing to 1 under the
      // List contract: the fold gives 1, then 32, then 993, then 30784.
      EventBatch batch = this.batch;
      int batchHash;
      if(batch == null) {
         batchHash = 0;
      } else {
         batchHash = batch.hashCode();
      }

      return (((batchHash * 31 + this.droppedEvents.hashCode()) * 31 + this.batchedEvents.hashCode()) * 31
            + this.droppedDeviceAttributes.hashCode()) * 31 + this.batchedDeviceAttributes.hashCode();
   }

   @Override
   public String toString() {
      EventBatch batch = this.batch;
      List droppedEvents = this.droppedEvents;
      List batchedEvents = this.batchedEvents;
      List droppedDeviceAttributes = this.droppedDeviceAttributes;
      List batchedDeviceAttributes = this.batchedDeviceAttributes;
      return "BatchCreationMeta(batch=" + batch + ", droppedEvents=" + droppedEvents + ", batchedEvents=" + batchedEvents + ", droppedDeviceAttributes=" + droppedDeviceAttributes + ", batchedDeviceAttributes=" + batchedDeviceAttributes + ")";
   }

   public BatchCreationMeta(EventBatch batch, List droppedEvents, List batchedEvents, List droppedDeviceAttributes, List batchedDeviceAttributes) {
      // Only the four lists are passed to this check. The batch is stored as given, which is why
      // equals and hashCode must tolerate a null batch.
      ny7.i(droppedEvents, "droppedEvents");
      ny7.i(batchedEvents, "batchedEvents");
      ny7.i(droppedDeviceAttributes, "droppedDeviceAttributes");
      ny7.i(batchedDeviceAttributes, "batchedDeviceAttributes");
      this.batch = batch;
      this.droppedEvents = droppedEvents;
      this.batchedEvents = batchedEvents;
      this.droppedDeviceAttributes = droppedDeviceAttributes;
      this.batchedDeviceAttributes = batchedDeviceAttributes;
   }
}
