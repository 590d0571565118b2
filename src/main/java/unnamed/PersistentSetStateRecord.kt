/*
 * Snapshot state record storing a persistent set and a hash value. assign copies both from another
 * record under lock, and an unchecked cast fails on any other record class. Both create overloads
 * make a new record that shares the same set.
 */
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentSet

internal class PersistentSetStateRecord<T>(modelId: Long, states: PersistentSet<T>) :
  StateRecord(modelId) {

  var states: PersistentSet<T> = states

  var hashCode: Int = 0

  override fun assign(value: StateRecord) {
    synchronized(lock) {
      @Suppress("UNCHECKED_CAST")
      value as PersistentSetStateRecord<T>
      states = value.states
      hashCode = value.hashCode
    }
  }

  override fun create(): StateRecord =
    PersistentSetStateRecord(currentSnapshot().snapshotId, states)

  override fun create(snapshotId: Long): StateRecord = PersistentSetStateRecord(snapshotId, states)
}
