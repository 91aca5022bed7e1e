/*
 * Array-backed list with a separate logical size, where array.length is the capacity and slots
 * past size are unused. Mutators run the inherited mutability check first, grow capacity by about
 * half when full, and bump modCount; a shared EMPTY instance is frozen at class load.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList<E> extends BaseMutableList<E> implements RandomAccess {
    public static final ObjectArrayList<Object> EMPTY;
    /**
     * Capacity may exceed size; only indices below size hold elements.
     */
    public E[] array;
    public int size;

    public ObjectArrayList(E[] elements, int size) {
        this.array = elements;
        this.size = size;
    }

    public static <E> E[] newArray(int length) {
        return (E[]) new Object[length];
    }

    public static <E> ObjectArrayList<E> emptyList() {
        // The unchecked cast works for any E because EMPTY holds no elements and is frozen.
        return (ObjectArrayList<E>) EMPTY;
    }

    @Override // java.util.Collection, java.util.AbstractList, java.util.List
    public boolean add(E e) {
        ensureMutable();
        int currentSize = this.size;
        E[] elements = this.array;
        if (currentSize == elements.length) {
            // Growth is size*3/2+1: 10 becomes 16 and 0 becomes 1, so an empty array still grows.
            this.array = (E[]) Arrays.copyOf(elements, ((currentSize * 3) / 2) + 1);
        }
        E[] target = this.array;
        int index = this.size;
        this.size = index + 1;
        target[index] = e;
        // modCount lets iterators inherited from AbstractList detect concurrent modification.
        modCount++;
        return true;
    }

    @Override // java.util.AbstractList, java.util.List
    public E get(int i) {
        checkIndex(i);
        return this.array[i];
    }

    public final void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
    }

    public final String outOfBoundsMessage(int i) {
        return "Index:" + i + ", Size:" + this.size;
    }

    @Override
    public ObjectArrayList<E> mutableCopyWithCapacity(int i) {
        // The new capacity must be at least size, else IllegalArgumentException; size is kept.
        if (i >= this.size) {
            return new ObjectArrayList<>(Arrays.copyOf(this.array, i), this.size);
        }
        throw new IllegalArgumentException();
    }

    @Override // java.util.AbstractList, java.util.List
    public E remove(int i) {
        ensureMutable();
        checkIndex(i);
        E[] elements = this.array;
        E e = elements[i];
        int currentSize = this.size;
        if (i < currentSize - 1) {
            // Shifts the tail left over the removed slot: removing index 1 of size 4 moves 2
            // elements.
            System.arraycopy(elements, i + 1, elements, i, (currentSize - i) - 1);
        }
        this.size--;
        modCount++;
        return e;
    }

    @Override // java.util.AbstractList, java.util.List
    public E set(int i, E e) {
        ensureMutable();
        checkIndex(i);
        E[] elements = this.array;
        E previous = elements[i];
        elements[i] = e;
        modCount++;
        return previous;
    }

    @Override // java.util.AbstractCollection, java.util.List, java.util.Collection
    public int size() {
        return this.size;
    }

    @Override // java.util.AbstractList, java.util.List
    public void add(int i, E e) {
        ensureMutable();
        // Valid positions run from 0 to size inclusive; inserting at size appends.
        if (i >= 0) {
            int currentSize = this.size;
            if (i <= currentSize) {
                E[] elements = this.array;
                if (currentSize < elements.length) {
                    System.arraycopy(elements, i, elements, i + 1, currentSize - i);
                } else {
                    // When full, copies into a larger array around the gap in one pass instead of
                    // growing and then shifting.
                    E[] grown = (E[]) newArray(((currentSize * 3) / 2) + 1);
                    System.arraycopy(this.array, 0, grown, 0, i);
                    System.arraycopy(this.array, i, grown, i + 1, this.size - i);
                    this.array = grown;
                }
                this.array[i] = e;
                this.size++;
                modCount++;
                return;
            }
        }
        throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
    }

    static {
        ObjectArrayList<Object> objectArrayList = new ObjectArrayList<>(new Object[0], 0);
        EMPTY = objectArrayList;
        // Frozen right after construction; emptyList returns this one shared instance.
        objectArrayList.makeImmutable();
    }
}
