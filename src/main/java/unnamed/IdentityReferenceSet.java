/*
 * Keeps a set of objects compared by identity, held through weak references. It uses two parallel
 * arrays sorted by identity hash. add uses findIndex's binary search to reject duplicates or find
 * the insertion point, then shifts both arrays to keep them sorted. Objects whose hashes collide
 * sit next to each other, and findCollision scans that run.
 */
package unnamed;

import java.lang.ref.Reference;

public final class IdentityReferenceSet
{
    /**
     * Count of used slots. hashes[i] always belongs to entries[i] for i below size.
     */
    public int size;
    public int[] hashes = new int[16];
    public WeakRef[] entries = new WeakRef[16];

    public final int getSize()
    {
        return size;
    }

    public final void setSize(int size)
    {
        this.size = size;
    }

    public final int[] getHashes()
    {
        return hashes;
    }

    public final WeakRef[] getEntries() {
        return entries;
    }

    public final boolean add(Object element)
    {
        // With an empty set the search is skipped. indx stays -1, which decodes to insertion point
        // 0 below.
        int c = size;

        int id = IdentityHashes.identityHash(element);

        int indx = -1;

        if(c > 0)
        {
            indx = findIndex(element, id);

            // The element is already at the index
            if(indx >= 0)
            {
                return false;
            }
        }

        // Get insertion index
        indx = -(indx + 1);

        WeakRef[] entryArray;
        // When the set is full, both arrays double in size, from 16 to 32. The tail is copied one
        // slot right, so the new slot is open without a second shift.
        if(c == entries.length)
        {
            entryArray = new WeakRef[entries.length * 2];
            int[] newHashes = new int[hashes.length * 2];
            int shiftIndx = indx + 1;
            System.arraycopy(this.entries, indx, entryArray, shiftIndx, this.size - indx);
            System.arraycopy(this.entries, 0, entryArray, 0, indx);
            ArrayUtils.copyInto(this.hashes, newHashes, shiftIndx, indx, this.size);
            ArrayUtils.copyIntoDefault(this.hashes, newHashes, 0, 0, indx, 6, null);
            entries = entryArray;
            hashes = newHashes;
        }
        else
        {
            entryArray = this.entries;
            int insertIndx = indx + 1;
            // Opens one slot at indx by moving the tail right in both arrays. The capacity check
            // above guarantees room for it.
            System.arraycopy(entryArray, indx, entryArray, insertIndx, this.size - indx);
            int[] all = this.hashes;
            ArrayUtils.copyInto(all, all, insertIndx, indx, this.size);
        }

        this.entries[indx] = new WeakRef(element);
        this.hashes[indx] = id;
        ++this.size;
        return true;
    }

    public final int findIndex(Object element, int hash)
    {
        int low = 0;
        int high = this.size - 1;

        while(low <= high)
        {
            // The + binds before >>>, so this is (low+high)>>>1. The unsigned shift keeps the
            // midpoint non-negative even if the sum overflows.
            int mid = low + high >>> 1;
            int lowestHash = hashes[mid];

            if(lowestHash < hash)
            {
                low = mid + 1;
            }
            else
            {
                int highestHash = hashes[mid];
                if(highestHash > hash)
                {
                    high = mid - 1;
                }
                else
                {
                    Reference ref = entries[mid];
                    // An equal hash alone does not identify the object, so a different object here
                    // sends the search to the neighbouring run.
                    if(element == (ref != null ? ref.get() : null))
                    {
                        return mid;
                    }
                    else
                    {
                        return findCollision(mid, element, hash);
                    }
                }
            }
        }

        return -(low + 1);
    }

    // Scans the neighbours sharing the same hash on both sides of hashIndx
    public final int findCollision(int hashIndx, Object element, int hash)
    {
        for(int left = hashIndx - 1; -1 < left; --left)
        {
            if(hashes[left] != hash)
            {
                break;
            }

            Reference ref = entries[left];
            if((ref != null ? ref.get() : null) == element)
            {
                return left;
            }
        }

        int right = hashIndx + 1;

        int count = size;
        while(true)
        {
            if(right >= count)
            {
                right = size;
                break;
            }

            if(hashes[right] != hash)
            {
                break;
            }

            WeakRef ref = entries[right];
            if((ref != null ? ref.get() : null) == element)
            {
                return right;
            }

            ++right;
        }

        // On a miss, the insertion point is just after the run of equal hashes, or size if the run
        // reaches the end.
        return -(right + 1);
    }
}
