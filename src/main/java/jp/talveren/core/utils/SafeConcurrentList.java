/*
 * Makes an ArrayList usable from several threads by running each overridden operation inside a
 * synchronized block on a private lock object rather than on the list itself. The static helpers
 * let outside code share that lock and take snapshots: arraySnapshot hands out a kept spare array
 * when there is one, and recycleArray gives an array back for later reuse, so repeated snapshots
 * can skip new allocations. Iteration goes through SafeListIterator, which is given the list
 * itself.
 */
package jp.talveren.core.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import unnamed.SafeListIterator;

/**
 * Wrapper for {@link ArrayList} that uses simple synchronization to provide thread-safety.
 *
 * @param <E>
 *            element
 */
public class SafeConcurrentList<E> extends ArrayList<E> {

    /**
     * Holds at most one spare array for the next snapshot; it is set to null whenever it is handed
     * out, so no two snapshot callers get the same buffer at once.
     */
    private transient volatile E[] recycledArray;
    // This lock is *not* the same object as the array list instance!
    private final transient Object lock = new Object();

    /**
     * Lets callers hold the same lock across several calls, such as a size check followed by get,
     * which separately locked calls cannot make atomic.
     */
    public static Object getLock(SafeConcurrentList list) {
        return list.lock;
    }

    /**
     * Hands an array back to the list for reuse, if it is larger than the one already kept.
     */
    public static void recycleArray(SafeConcurrentList list, Object[] array) {
        synchronized (list.lock) {
            // Only a larger array replaces the kept one; an array of 5 offered while one of 8 is
            // kept is ignored and left as is. An accepted array is cleared first so it keeps no
            // element references alive.
            if (list.recycledArray == null || list.recycledArray.length < array.length) {
                Arrays.fill(array, null);
                list.recycledArray = array;
            }
        }
    }

    /**
     * The result may be longer than size(): with a kept buffer of 10 and 4 elements, slots 0 to 3
     * hold the elements and the rest are null.
     */
    public static Object[] arraySnapshot(SafeConcurrentList list) {
        return list.toArrayReusingBuffer();
    }

    public SafeConcurrentList() {}

    public SafeConcurrentList(Collection<E> collection) {
        super(collection);
    }

    @Override
    public boolean add(E object) {
        synchronized (lock) {
            return super.add(object);
        }
    }

    @Override
    public void add(int index, E object) {
        synchronized (lock) {
            super.add(index, object);
        }
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> collection) {
        synchronized (lock) {
            return super.addAll(index, collection);
        }
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        synchronized (lock) {
            return super.addAll(collection);
        }
    }

    @Override
    public void clear() {
        synchronized (lock) {
            super.clear();
        }
    }

    @Override
    public Object clone() {
        synchronized (lock) {
            // Copying through the constructor gives the clone its own lock and no spare buffer,
            // both of which super.clone() would share by copying fields.
            return new SafeConcurrentList<E>(this);
        }
    }

    @Override
    public boolean contains(Object object) {
        synchronized (lock) {
            return super.contains(object);
        }
    }

    @Override
    public boolean equals(Object o) {
        synchronized (lock) {
            return super.equals(o);
        }
    }

    @Override
    public E get(int i) {
        synchronized (lock) {
            return super.get(i);
        }
    }

    @Override
    public int hashCode() {
        synchronized (lock) {
            return super.hashCode();
        }
    }

    @Override
    public int indexOf(Object object) {
        synchronized (lock) {
            return super.indexOf(object);
        }
    }

    @Override
    public boolean isEmpty() {
        synchronized (lock) {
            return super.isEmpty();
        }
    }

    @Override
    public Iterator<E> iterator() {
        return new SafeListIterator(this, (byte) 0);
    }

    @Override
    public int lastIndexOf(Object object) {
        synchronized (lock) {
            return super.lastIndexOf(object);
        }
    }

    @Override
    public E remove(int index) {
        synchronized (lock) {
            return super.remove(index);
        }
    }

    @Override
    public boolean remove(Object object) {
        synchronized (lock) {
            return super.remove(object);
        }
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        synchronized (lock) {
            super.removeRange(fromIndex, toIndex);
        }
    }

    /**
     * Removes the first {@code count} items.
     *
     * @param count
     *            number of items to remove starting with the first item.
     */
    public void removeFirst(int count) {
        synchronized (lock) {
            super.removeRange(0, count);
        }
    }

    @Override
    public E set(int index, E object) {
        synchronized (lock) {
            return super.set(index, object);
        }
    }

    @Override
    public int size() {
        synchronized (lock) {
            return super.size();
        }
    }

    @Override
    public Object[] toArray() {
        synchronized (lock) {
            return super.toArray();
        }
    }

    @Override
    public <T> T[] toArray(T[] contents) {
        synchronized (lock) {
            return super.<T> toArray(contents);
        }
    }

    private E[] toArrayReusingBuffer() {
        synchronized (lock) {
            final int size = size();
            final E[] buffer = recycledArray;
            final E[] result;
            if (buffer != null) {
                try {
                    // When the buffer is shorter than size, toArray allocates a fresh array, and
                    // the finally block still drops the buffer.
                    result = super.<E> toArray(buffer);
                } finally {
                    recycledArray = null;
                }
            } else {
                final Object[] array = new Object[size];
                result = (E[]) super.toArray(array);
            }
            return result;
        }
    }
}
