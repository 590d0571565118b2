/*
 * Keeps int-keyed entries in a map, along with the start time, last update time, float values and
 * packed width and height they were built for. update records new properties and reports whether
 * anything differed. releaseEntry removes one entry and hands it to ListenerNotifier.release.
 * evictExpired and resetExpiry walk the map's backing arrays directly and pass each stored value
 * to that same call without removing it. resetExpiry does its work only when lastEvictionTime is
 * not later than now.
 */
package unnamed;

/**
 * Holds entries keyed by int and tracks the properties they were created for.
 */
public final class TimedEntryCache {
    public final MutableIntKeyedMap entries = IntKeyedMaps.create();
    public long startTime;
    public float[] values;
    public long lastUpdateTime;
    public long dimensions;
    /**
     * Starts at -1, so resetExpiry's early return is skipped for any now of -1 or more.
     */
    public long lastEvictionTime = -1L;

    public TimedEntryCache() {
        ColorValue.Companion companion = ColorValue.Companion;
        this.startTime = companion.defaultValue();
        this.lastUpdateTime = companion.defaultValue();
    }

    public final void onTimeAdvanced(long timeMicros) {}

    public final void releaseEntry(int index, long startTime, long duration, long now) {
        // The entry is removed from the map first, and the removed value, which may be null if the
        // key was absent, is what gets released.
        ListenerNotifier.release(entries.remove(index));
    }

    /**
     * Passes every stored entry to the notifier.
     */
    public final void evictExpired(long now) {
        IntKeyedMap map = entries;
        Object[] entryValues = map.values;
        long[] metadata = map.metadata;
        // Each metadata long packs one tag byte for each of eight slots. A metadata array shorter
        // than 2 makes lastGroup negative, so nothing is visited.
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int groupIndex = 0;
            while (true) {
                long group = metadata[groupIndex];
                // Groups whose slots are all empty or deleted are skipped
                if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                    // Before the last group, the shifted sign bit is 0, giving 8 slots. At
                    // groupIndex == lastGroup, ~0 >>> 31 is 1, giving 7. For example, with
                    // metadata length 3, group 0 scans slots 0 to 7 and group 1 scans 8 to 14.
                    int slotCount = 8 - (~(groupIndex - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        // The low byte is the current slot's tag. A value below 128 (high bit
                        // clear) marks an occupied slot, whose value sits at groupIndex * 8 +
                        // slot. The shift below then moves the next slot's tag into the low byte.
                        if ((0xffL & group) < 128L) {
                            ListenerNotifier.release(entryValues[(groupIndex << 3) + slot]);
                        }
                        group >>= 8;
                    }
                    // Only the last group has fewer than 8 slots, so this ends the walk after
                    // scanning it.
                    if (slotCount != 8) {
                        return;
                    }
                }
                if (groupIndex == lastGroup) {
                    return;
                }
                groupIndex++;
            }
        }
    }

    public final long getLastEvictionTime() {
        return lastEvictionTime;
    }

    public final MutableIntKeyedMap getEntries() {
        return entries;
    }

    /**
     * Passes every stored entry to the notifier and resets the eviction time.
     */
    public final void resetExpiry(long now) {
        // A recorded eviction time later than now means nothing is done, and the stored time is
        // kept.
        if (lastEvictionTime > now) {
            return;
        }
        IntKeyedMap map = entries;
        Object[] entryValues = map.values;
        long[] metadata = map.metadata;
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int groupIndex = 0;
            while (true) {
                long group = metadata[groupIndex];
                // Groups whose slots are all empty or deleted are skipped
                if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                    // Same slot walk as evictExpired. Here it breaks out instead of returning, so
                    // the eviction time below is always reset.
                    int slotCount = 8 - (~(groupIndex - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((0xffL & group) < 128L) {
                            ListenerNotifier.release(entryValues[(groupIndex << 3) + slot]);
                        }
                        group >>= 8;
                    }
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (groupIndex == lastGroup) {
                    break;
                }
                groupIndex++;
            }
        }
        // The condition is always true, so this always sets the time back to -1.
        lastEvictionTime = Long.MAX_VALUE == Long.MAX_VALUE ? -1L : Long.MAX_VALUE;
    }

    /**
     * Updates the stored properties. Properties can be left null to avoid updating them.
     * Returns true if any property changed.
     */
    public final boolean update(long timeMicros, long startTimeMicros, float[] values, int width, int height) {
        boolean requiresReset = false;

        // ColorValue.areEqual decides equality. Each changed value is stored before the flag is
        // set, so later calls compare against the newest value.
        if (!ColorValue.areEqual(startTimeMicros, startTime)) {
            startTime = startTimeMicros;
            requiresReset = true;
        }

        if (!ColorValue.areEqual(timeMicros, lastUpdateTime)) {
            lastUpdateTime = timeMicros;
            requiresReset = true;
        }

        // A non-null array always counts as a change, even when it is the same array or holds the
        // same numbers. Passing null keeps the old values.
        if (values != null) {
            this.values = values;
            requiresReset = true;
        }

        // The width goes in the high 32 bits and the height in the low 32. Masking the height
        // stops a negative height from sign-extending over the width. For example, width 2 and
        // height 3 give 0x0000000200000003.
        long flattenedDimensions = (long) width << 32 | ((long) height & 0xFFFFFFFFL);
        if (flattenedDimensions != dimensions) {
            dimensions = flattenedDimensions;
            requiresReset = true;
        }

        // Returns true if any of the four checks found a change. Since dimensions start at 0, a
        // first call with width and height both 0 does not count as a dimension change.
        return requiresReset;
    }
}
