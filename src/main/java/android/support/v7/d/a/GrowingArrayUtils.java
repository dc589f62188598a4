/*
 * Appends to partly filled arrays, growing them when full; callers track the used size and must
 * keep the returned array, which is a new one after growth.
 */
package android.support.v7.d.a;

import java.lang.reflect.Array;

final class GrowingArrayUtils {
    private GrowingArrayUtils() {
    }

    public static int[] append(int[] array, int currentSize, int element) {
        assert currentSize <= array.length;
        int[] nue = array;
        if (currentSize + 1 > array.length) {
            nue = new int[growSize(currentSize)];
            System.arraycopy(array, 0, nue, 0, currentSize);
        }
        nue[currentSize] = element;
        return nue;
    }

    public static <T> T[] append(T[] array, int currentSize, T element) {
        assert currentSize <= array.length;
        T[] nue = array;
        if (currentSize + 1 > array.length) {
            nue = (T[]) Array.newInstance(array.getClass().getComponentType(), growSize(currentSize));
            System.arraycopy(array, 0, nue, 0, currentSize);
        }
        nue[currentSize] = element;
        return nue;
    }

    public static int growSize(int currentSize) {
        // Grows to 8 while the size is at most 4, else doubles: appending the 21st item to a full
        // 20-slot array gives 40 slots.
        return currentSize > 4 ? currentSize * 2 : 8;
    }
}
