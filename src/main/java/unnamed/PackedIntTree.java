/*
 * Reads and writes nodes packed into an int array and binary-searches an ArrayList of qo items.
 * Node n occupies slots 5n to 5n+4: a key, a flag word, an extra value, an auxiliary value and a
 * base count. writeNode sets flags at bits 30, 29 and 28, the side setters use bits 27 and 26, and
 * bits 0 to 25 hold a count. The count readers add the number of set bits above a shift to the
 * base count, and all search helpers share one binary search.
 */
package unnamed;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

// Each node is stored as five consecutive ints; the second one holds flag bits above a 26-bit count.
public abstract class PackedIntTree {
   private static final long[] EMPTY_LONGS = new long[0];

   public static final int binarySearchIndex(ArrayList list, int location, int size) {
      return findInsertionIndex(list, location, size);
   }

   private static final int findInsertionIndex(ArrayList list, int location, int size) {
      int index = searchIndex(list, location, size);
      int result;
      if (index >= 0) {
         result = index;
      } else {
         // Undoes the -(point + 1) encoding, so a found index and an insertion point both come
         // back non-negative.
         result = -(index + 1);
      }

      return result;
   }

   public static final qo findItemAt(ArrayList list, int location, int size) {
      return findNodeAt(list, location, size);
   }

   private static final qo findNodeAt(ArrayList list, int location, int size) {
      int index = searchIndex(list, location, size);
      if (index >= 0) {
         return (qo)list.get(index);
      }

      return null;
   }

   public static final int getAuxValue(int[] values, int node) {
      return readAuxValue(values, node);
   }

   public static final int getLeafCount(int[] values, int node) {
      return readLeafCount(values, node);
   }

   /**
    * A node whose base lies at or past the array end yields the array length without reading.
    * Otherwise, with high and low flags set and base count 5, the shift by 29 leaves one set bit,
    * giving 6.
    */
   public static final int getNodeSize(int[] values, int node) {
      int base = node * 5;
      int length = values.length;
      int result;
      if (base >= length) {
         result = length;
      } else {
         result = values[base + 4] + Integer.bitCount(values[base + 1] >> 29);
      }

      return result;
   }

   public static final int getTotalCount(int[] values, int node) {
      return readTotalCount(values, node);
   }

   private static final int readAuxValue(int[] values, int node) {
      return values[node * 5 + 3];
   }

   /**
    * With bit 31 clear, shifting by 30 leaves only the high flag, adding 0 or 1 to the base count.
    */
   private static final int readLeafCount(int[] values, int node) {
      int base = node * 5;
      return values[base + 4] + Integer.bitCount(values[base + 1] >> 30);
   }

   /**
    * Shifting by 28 keeps bits 28 to 30, so all three writeNode flags count: high and low set over
    * base 5 gives 7.
    */
   private static final int readTotalCount(int[] values, int node) {
      int base = node * 5;
      return values[base + 4] + Integer.bitCount(values[base + 1] >> 28);
   }

   public static final void setAuxValue(int[] values, int node, int value) {
      writeAuxValue(values, node, value);
   }

   public static final int findIndex(ArrayList list, int location, int size) {
      return searchIndex(list, location, size);
   }

   // Binary search by location; negative locations are relative to the end (offset by size).
   // Returns the index when found, otherwise -(insertionPoint + 1).
   private static final int searchIndex(ArrayList list, int location, int size) {
      int low = 0;
      int high = list.size() - 1;

      while(low <= high) {
         // The unsigned shift keeps the midpoint correct even when low + high overflows int.
         int middle = low + high >>> 1;
         int middleLocation = ((qo)list.get(middle)).a();
         // Negative a() values are shifted by size before comparing, so with size 20 an item at -3
         // compares as 17; the list must be sorted by these shifted values.
         if (middleLocation < 0) {
            middleLocation += size;
         }

         int comparison = v17.j(middleLocation, location);
         if (comparison < 0) {
            low = middle + 1;
         } else {
            if (comparison <= 0) {
               return middle;
            }

            high = middle - 1;
         }
      }

      // Example: shifted values [2, 5, 9] and location 6 end with low 2, giving -3, which
      // findInsertionIndex turns into 2 and findNodeAt into null.
      return -(low + 1);
   }

   public static final void setCountBits(int[] values, int node, int count) {
      writeCountBits(values, node, count);
   }

   public static final void setLeftFlag(int[] values, int node, boolean flag) {
      writeLeftFlag(values, node, flag);
   }

   public static final void setRightFlag(int[] values, int node, boolean flag) {
      writeRightFlag(values, node, flag);
   }

   public static final void throwConcurrentModification() {
      throw new ConcurrentModificationException();
   }

   private static final void writeAuxValue(int[] values, int node, int value) {
      values[node * 5 + 3] = value;
   }

   private static final void writeCountBits(int[] values, int node, int count) {
      int base = node * 5;
      // The mask keeps bits 26 to 31, so the flags survive; count must fit in 26 bits, since any
      // higher bit would be ORed into the flags.
      values[base + 1] = count | values[base + 1] & -67108864;
   }

   private static final void writeLeftFlag(int[] values, int node, boolean flag) {
      int base = node * 5;
      int current = values[base + 1];
      byte bit;
      if (flag) {
         bit = 1;
      } else {
         bit = 0;
      }

      // The mask clears only bit 26 before the new bit is ORed in.
      values[base + 1] = bit << 26 | current & -67108865;
   }

   public static final void writeNode(int[] values, int node, int key, boolean highFlag, boolean middleFlag, boolean lowFlag, int extra, int baseCount) {
      writeNodeFields(values, node, key, highFlag, middleFlag, lowFlag, extra, baseCount);
   }

   private static final void writeNodeFields(int[] values, int node, int key, boolean highFlag, boolean middleFlag, boolean lowFlag, int extra, int baseCount) {
      int base = node * 5;
      values[base] = key;
      byte highBit;
      if (highFlag) {
         highBit = 1;
      } else {
         highBit = 0;
      }

      int flags = highBit << 30;
      byte middleBit;
      if (middleFlag) {
         middleBit = 1;
      } else {
         middleBit = 0;
      }

      flags |= middleBit << 29;
      int lowBit;
      if (lowFlag) {
         lowBit = 1;
      } else {
         lowBit = 0;
      }

      // The flag word is rebuilt from scratch, so bits 27 and 26 and the count bits start at zero;
      // the auxiliary slot is reset to 0 as well.
      values[base + 1] = flags | lowBit << 28;
      values[base + 2] = extra;
      values[base + 3] = 0;
      values[base + 4] = baseCount;
   }

   private static final void writeRightFlag(int[] values, int node, boolean flag) {
      int base = node * 5;
      int current = values[base + 1];
      byte bit;
      if (flag) {
         bit = 1;
      } else {
         bit = 0;
      }

      // The mask clears only bit 27, leaving the other flags and the count untouched.
      values[base + 1] = bit << 27 | current & -134217729;
   }
}
