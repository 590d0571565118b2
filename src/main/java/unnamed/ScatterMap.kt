package unnamed

sealed class ScatterMap<V> {
    @JvmField
    var _capacity = 0 // Backing field for capacity

    @JvmField
    var _size = 0

    /**
     * The number of [keys][get] currently in this map.
     */
    val size: Int
        get() = _size

    @JvmField
    var metadata = ScatterMetadata.EMPTY_GROUP // Metadata bytes, eight per long

    @JvmField
    var keys = IntArrays.empty()

    @JvmField
    var values = BinarySearchUtils.EMPTY_OBJECTS as Array<V>

    inline val capacity: Int
        get() = _capacity

    /**
     * Returns true if this map contains the key [element].
     */
    fun containsKey(element: Int): Boolean {
        // Open-addressing probe over groups of eight metadata bytes
        val hash = element.hashCode() * -862048943
        // h2 is the low 7 bits of the spread hash and goes into metadata. The probe start comes
        // from the bits above it.
        val spread = hash xor (hash shl 16)
        val h2 = spread and 0x7f
        // _capacity is used directly as the index mask, so it must be of the form 2^n - 1 for the
        // wrap to reach every slot.
        val mask = _capacity
        var probeOffset = (spread ushr 7) and mask
        var probeIndex = 0
        while (true) {
            val m = metadata
            val groupIndex = probeOffset shr 3
            val shift = (probeOffset and 7) shl 3
            val low = m[groupIndex] ushr shift
            // This reads 8 metadata bytes starting at probeOffset, across two longs. When shift is
            // 0, a JVM shl by 64 is a shl by 0. The mask (0 for shift 0, -1 otherwise) drops that
            // term. For example, shift 8 gives -8 shr 63 = -1, which keeps the high part. There
            // must always be a long after groupIndex.
            val group = ((m[groupIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or low
            // Multiplying by 72340172838076673 copies h2 into all eight bytes. After the XOR,
            // every byte that matches is zero.
            val matches = (h2 * 72340172838076673L) xor group
            // This sets the top bit of each zero byte. A byte above a real match can be flagged by
            // mistake, so each candidate's key is still compared.
            var candidates = matches.inv() and (matches - 72340172838076673L) and -9187201950435737472L
            while (candidates != 0L) {
                // The trailing zero count divided by 8 gives the byte within the group. For
                // example, bit 15 gives byte 1, which is slot probeOffset + 1.
                val index = ((candidates.countTrailingZeroBits() shr 3) + probeOffset) and mask
                if (keys[index] == element) return true
                // Clears the lowest candidate bit.
                candidates = candidates and (candidates - 1L)
            }
            // An empty slot in the group ends the probe sequence
            if ((group and (group.inv() shl 6) and -9187201950435737472L) != 0L) return false
            probeIndex += 8
            // Steps grow by 8, 16, 24, ..., so each round jumps further.
            probeOffset = (probeOffset + probeIndex) and mask
        }
    }

    /**
     * Returns the value corresponding to the given [key], or `null` if such a key is not present in the map.
     */
    operator fun get(key: Int): V? {
        // Open-addressing probe over groups of eight metadata bytes
        val hash = key.hashCode() * -862048943
        // This must hash and probe exactly like containsKey, or the two will disagree.
        val spread = hash xor (hash shl 16)
        val h2 = spread and 0x7f
        val mask = _capacity
        var probeOffset = (spread ushr 7) and mask
        var probeIndex = 0
        while (true) {
            val m = metadata
            val groupIndex = probeOffset shr 3
            val shift = (probeOffset and 7) shl 3
            val low = m[groupIndex] ushr shift
            val group = ((m[groupIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or low
            val matches = (h2 * 72340172838076673L) xor group
            var candidates = matches.inv() and (matches - 72340172838076673L) and -9187201950435737472L
            while (candidates != 0L) {
                val index = ((candidates.countTrailingZeroBits() shr 3) + probeOffset) and mask
                // The stored value may itself be null, so a null result does not prove the key is
                // absent.
                if (keys[index] == key) return values[index]
                candidates = candidates and (candidates - 1L)
            }
            // An empty slot in the group ends the probe sequence
            if ((group and (group.inv() shl 6) and -9187201950435737472L) != 0L) return null
            probeIndex += 8
            probeOffset = (probeOffset + probeIndex) and mask
        }
    }

    /**
     * Returns `true` if the map is empty (contains no entries), `false` otherwise.
     */
    fun isEmpty(): Boolean = _size == 0

    /**
     * Two maps are equal if they have the same size and every entry of this map is in the other.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ScatterMap<*>) return false

        // The loop below only checks that this map is contained in other. Equal sizes make that
        // check two-way.
        if (other.size != size) return false

        val k = keys
        val v = values
        val m = metadata
        // Only the first m.size - 1 longs hold slots. The final long is never scanned.
        val lastIndex = m.size - 2
        for (i in 0..lastIndex) {
            var slot = m[i]
            // Skips any long in which no byte marks a full slot.
            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                // This gives 8 for every long before lastIndex and 7 at lastIndex, because
                // (0).inv() ushr 31 = 1.
                val bitCount = 8 - (((i - lastIndex).inv()) ushr 31)
                for (j in 0 until bitCount) {
                    val c = slot and 0xFFL
                    // A byte below 0x80 marks a full slot.
                    if (c < 0x80L) {
                        val index = (i shl 3) + j
                        val key = k[index]
                        val value = v[index]

                        if (value == null) {
                            // A null value matches only a key that is present with a null value.
                            // get alone cannot tell that apart from an absent key.
                            if (other[key] != null || !other.containsKey(key)) {
                                return false
                            }
                        } else {
                            if (value != other[key]) {
                                return false
                            }
                        }
                    }
                    slot = slot shr 8
                }
                // Only the last long is partial, so the scan ends here.
                if (bitCount != 8) break
            }
            if (i == lastIndex) break
        }
        return true
    }

    /**
     * Returns the hash code of this map: the sum over all entries of the key's hash
     * XOR'ed with the value's hash.
     */
    override fun hashCode(): Int {
        var hash = 0
        val k = keys
        val v = values
        val m = metadata
        val lastIndex = m.size - 2
        for (i in 0..lastIndex) {
            var slot = m[i]
            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                val bitCount = 8 - (((i - lastIndex).inv()) ushr 31)
                for (j in 0 until bitCount) {
                    val c = slot and 0xFFL
                    if (c < 0x80L) {
                        val index = (i shl 3) + j
                        val key = k[index]
                        val value = v[index]
                        val keyHash = key.hashCode()
                        val valueHash = if (value != null) value.hashCode() else 0
                        // The sum does not depend on order, so equal maps hash the same whatever
                        // their slot layout. Null values count as 0, and overflow wraps.
                        hash += keyHash xor valueHash
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) break
            }
            if (i == lastIndex) break
        }
        return hash
    }

    /**
     * Returns a string representation of the content of this map.
     */
    override fun toString(): String {
        if (isEmpty()) return "{}"

        val s = StringBuilder()
        s.append('{')

        var index = 0
        val k = keys
        val v = values
        val m = metadata
        val lastIndex = m.size - 2
        for (i in 0..lastIndex) {
            var slot = m[i]
            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                val bitCount = 8 - (((i - lastIndex).inv()) ushr 31)
                for (j in 0 until bitCount) {
                    val c = slot and 0xFFL
                    if (c < 0x80L) {
                        val itemIndex = (i shl 3) + j
                        val key = k[itemIndex]
                        val value = v[itemIndex]
                        s.append(key)
                        s.append("=")
                        // Printing the map itself would recurse without end.
                        s.append(if (value === this) "(this)" else value)
                        index++
                        if (index < _size) s.append(',').append(' ')
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) break
            }
            if (i == lastIndex) break
        }

        s.append('}')
        return s.toString()
    }
}
