/*
 * Appends an element at index curSize of a caller-owned array, first copying into a larger array
 * when it is full. Callers must keep the returned array and track the size themselves.
 */
package unnamed;

public abstract class ArrayUtils3 {
    
    public static int[] appendInt(int[] cur, int curSize, int element) {
        if (curSize + 1 > cur.length) {
            int[] newArray = new int[newCapacity(curSize)];
            System.arraycopy(cur, 0, newArray, 0, curSize);
            cur = newArray;
        }
        cur[curSize] = element;
        return cur;
    }
    
    public static Object[] appendObject(Object[] cur, int curSize, Object element) {
        if (curSize + 1 > cur.length) {
            // Array.newInstance keeps the runtime component type, so a String[] grows into another
            // String[].
            Object[] newArray = (Object[]) java.lang.reflect.Array.newInstance(
                cur.getClass().getComponentType(), newCapacity(curSize));
            System.arraycopy(cur, 0, newArray, 0, curSize);
            cur = newArray;
        }
        cur[curSize] = element;
        return cur;
    }
    
    public static int newCapacity(int initCap) {
        // Sizes up to 4 grow to 8, and larger sizes double, so 10 becomes 20.
        return initCap <= 4 ? 8 : initCap * 2;
    }
}
