/*
 * Read side of an open-addressing map from Long keys to values, stored in parallel keys and values
 * arrays with one control byte per slot, packed eight to a Long. A control byte below 128 marks a
 * full slot and holds 7 bits of the key's hash. Lookups scan eight bytes at a time and compare
 * keys only where the byte matches. equals, hashCode and toString walk controlBytes word by word,
 * and they need size to equal the number of full slots.
 */
package unnamed

sealed class ScatterMap2 {
    companion object {
        private const val MASK_HIGH_BITS = -0x7f7f7f7f7f7f7f80L
    }

    var size : Int = 0

    /**
     * Used as a bit mask on slot numbers, so it must be one less than a power of two (or zero).
     */
    var capacity : Int = 0

    /**
     * The control byte of slot s is byte s % 8 of word s / 8, and keys[s] and values[s] belong to
     * that slot.
     */
    var controlBytes : LongArray = ScatterGroups.EMPTY_GROUP

    var keys : LongArray = EmptyArrays.emptyLongArray()

    var values : Array<Any?> = BinarySearchUtils.EMPTY_OBJECTS

    val isEmpty : Boolean
        get() = size == 0

    fun containsKey(key : Long) : Boolean {
        // The multiply and xor spread the key's 32-bit hash. The low 7 bits become the tag h2, and
        // the bits above them pick the start slot.
        val hash = key.hashCode() * -862048943
        val h = hash xor (hash shl 16)
        val h2 = h and 0x7f
        val capacity = this.capacity
        var probeOffset = (h ushr 7) and capacity
        var probeCount = 0
        while(true) {
            val controlBytes = this.controlBytes
            val groupIndex = probeOffset shr 3
            // Example: probeOffset 13 gives groupIndex 1 and shift 40, so slots 13-15 come from
            // the top of word 1 and slots 16-20 from the bottom of word 2. When shift is 0, the
            // mask zeroes the word-2 part, because shl 64 would shift by 0.
            val shift = (probeOffset and 7) shl 3
            // Read the 8 control bytes starting at the probe offset
            val slot = ((controlBytes[groupIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                (controlBytes[groupIndex] ushr shift)
            val match = (h2 * 0x0101010101010101L) xor slot
            // The xor turns bytes equal to h2 into zero, and the borrow trick sets the top bit of
            // each zero byte. It may flag extra bytes, which the key comparison filters out.
            var index = match.inv() and (match - 0x0101010101010101L) and MASK_HIGH_BITS
            while(index != 0L) {
                val bitCount = index.countTrailingZeroBits()
                // Trailing zeros divided by 8 give the matching byte's position j, so the slot is
                // probeOffset + j wrapped by capacity.
                val index2 = (bitCount shr 3) + probeOffset and capacity

                if(keys[index2] == key) {
                    return true
                }

                index = index and (index - 1L)
            }

            // A byte in the group with its top bit set and bit 6 clear ends the search, so the key
            // is reported absent.
            if((slot and (slot.inv() shl 6) and MASK_HIGH_BITS) != 0L) {
                return false
            }

            probeCount += 8

            // Steps grow by 8 each round (8, 16, 24, ...), and each new offset is wrapped by
            // capacity.
            probeOffset = (probeOffset + probeCount) and capacity
        }
    }

    /**
     * Same probe as containsKey. Null means either no entry or an entry holding null; equals tells
     * these apart with containsKey.
     */
    operator fun get(key : Long) : Any? {
        val hash = key.hashCode() * -862048943
        val h = hash xor (hash shl 16)
        val h2 = h and 0x7f
        val capacity = this.capacity
        var probeOffset = (h ushr 7) and capacity
        var probeCount = 0
        while(true) {
            val controlBytes = this.controlBytes
            val groupIndex = probeOffset shr 3
            val shift = (probeOffset and 7) shl 3
            // Read the 8 control bytes starting at the probe offset
            val slot = ((controlBytes[groupIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                (controlBytes[groupIndex] ushr shift)
            val match = (h2 * 0x0101010101010101L) xor slot
            var index = match.inv() and (match - 0x0101010101010101L) and MASK_HIGH_BITS
            while(index != 0L) {
                val bitCount = index.countTrailingZeroBits()
                val index2 = (bitCount shr 3) + probeOffset and capacity
                if(keys[index2] == key) {
                    return values[index2]
                }

                index = index and (index - 1L)
            }

            if((slot and (slot.inv() shl 6) and MASK_HIGH_BITS) != 0L) {
                return null
            }

            probeCount += 8

            probeOffset = (probeOffset + probeCount) and capacity
        }
    }

    override fun equals(other : Any?) : Boolean {
        if(other === this) {
            return true
        }

        if(other !is ScatterMap2) {
            return false
        }

        if(other.size != this.size) {
            return false
        }

        val keys = this.keys
        val values = this.values
        val controlBytes = this.controlBytes

        // Only words 0 through size - 2 are scanned; fewer than two words means there are no
        // entries.
        val lastIndex = controlBytes.size - 2

        if(lastIndex < 0) {
            return true
        }

        var i = 0
        while(true) {
            var slot = controlBytes[i]

            // Skip groups that contain no full slot
            val mask = slot.inv() shl 7 and slot and MASK_HIGH_BITS

            // True only when every one of the eight bytes has its top bit set and its lowest bit
            // clear, so none is below 128.
            if(mask == -0x7f7f7f7f7f7f7f80L) {
                if(i == lastIndex) {
                    return true
                }
            } else {
                var j = 0
                // limit is 7 on the last scanned word and 8 otherwise. With lastIndex 2, i = 2
                // gives inv(0) = -1, whose top bit yields 7, while i = 1 gives inv(-1) = 0 and
                // yields 8.
                val limit = 8 - (i - lastIndex).inv().ushr(31)

                while(j < limit) {
                    if((slot and 0xFFL) < 128L) {
                        val index = (i shl 3) + j
                        val key = keys[index]
                        val value = values[index]
                        // A null value matches only if the other map holds the key with null,
                        // because get alone cannot tell that apart from a missing key.
                        if(value == null) {
                            if(other.get(key) != null || !other.containsKey(key)) {
                                return false
                            }
                        } else if(value != other.get(key)) {
                            return false
                        }
                    }

                    slot = slot shr 8
                    j++
                }

                if(limit != 8) {
                    return true
                }
            }

            if(i != lastIndex) {
                i++
                continue
            }

            return true
        }
    }

    override fun hashCode() : Int {
        val keys = this.keys

        val values = this.values
        val controlBytes = this.controlBytes
        val lastIndex = controlBytes.size - 2
        var hash = 0

        if(lastIndex < 0) {
            return 0
        }

        var i = 0

        while(true) {
            var slot = controlBytes[i]
            var mask = slot.inv() shl 7

            if(mask and slot and MASK_HIGH_BITS == -0x7f7f7f7f7f7f7f80L) {
                if(i == lastIndex) {
                    return hash
                }
            } else {
                var j = 0

                val limit = 8 - (i - lastIndex).inv().ushr(31)

                while(j < limit) {
                    if((slot and 0xFFL) < 128L) {

                        val index = (i shl 3) + j
                        // Each entry adds value hash xor key hash, so the total does not depend on
                        // slot order.
                        hash += (values[index]?.hashCode() ?: 0) xor keys[index].hashCode()
                    }

                    slot = slot shr 8
                    j++
                }

                if(limit != 8) {
                    return hash
                }
            }

            if(i == lastIndex) {
                return hash
            }

            i++
        }
    }

    override fun toString() : String {
        if(isEmpty) {
            return "{}"
        }

        val s = StringBuilder()

        s.append('{')

        val keys = this.keys
        val values = this.values
        val controlBytes = this.controlBytes

        val lastIndex = controlBytes.size - 2

        if(lastIndex >= 0) {
            var index = 0

            var j = 0

            while(true) {
                var slot = controlBytes[index]

                if(slot.inv() shl 7 and slot and MASK_HIGH_BITS != -0x7f7f7f7f7f7f7f80L) {
                    val limit = 8 - (index - lastIndex).inv().ushr(31)

                    for(i in 0 until limit) {
                        if((slot and 0xFFL) < 128L) {
                            val offset = (index shl 3) + i
                            val key = keys[offset]
                            val value = values[offset]

                            s.append(key)
                            s.append("=")
                            // A value that is this map prints as (this), which avoids endless
                            // recursion.
                            s.append(if(value === this) "(this)" else value)

                            // j counts printed entries, and the separator is added only while more
                            // remain: with size 2, the first entry gets ", " and the second gets
                            // none.
                            if(++j < size) {
                                s.append(',')
                                s.append(' ')
                            }
                        }

                        slot = slot shr 8
                    }

                    if(limit != 8) {
                        break
                    }
                }

                if(index == lastIndex) {
                    break
                }

                index++
            }
        }

        s.append('}')

        return s.toString()
    }
}
