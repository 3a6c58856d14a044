/*
 * Iterates over a snapshot array of a SafeConcurrentList, taken under the list's lock, so later
 * changes to the list do not affect the walk. When next returns the last element, the snapshot
 * array is handed back to the list. remove deletes from the live list, not from the snapshot.
 */
package unnamed;

import java.util.Iterator;

import jp.talveren.core.utils.SafeConcurrentList;

public final class SafeListIterator
  implements Iterator
{
  final SafeConcurrentList list;
  private final Object[] snapshot;
  private final int size;
  private int cursor;
  private Object lastReturned;

  public SafeListIterator(SafeConcurrentList list, byte ignored)
  {
    this(list);
  }

  private SafeListIterator(SafeConcurrentList list)
  {
    this.list = list;
    synchronized (SafeConcurrentList.getLock(list))
    {
      // The size and the snapshot are read under the same lock, so they describe the same list
      // state.
      this.size = list.size();
      this.snapshot = SafeConcurrentList.arraySnapshot(list);
    }
  }

  public final boolean hasNext()
  {
    return this.cursor < this.size;
  }

  public final Object next()
  {
    try
    {
      int i = this.cursor;
      this.cursor = (i + 1);
      this.lastReturned = this.snapshot[i];
      return this.lastReturned;
    }
    finally
    {
      // The finally block runs after the element has been read, so the array is handed back only
      // once cursor equals size.
      if (this.cursor == this.size)
        SafeConcurrentList.recycleArray(this.list, this.snapshot);
    }
  }

  public final void remove()
  {
    // Before the first next, or after a null element, remove does nothing.
    if (this.lastReturned == null)
      return;

    int loc = this.cursor - 1;
    synchronized (SafeConcurrentList.getLock(list))
    {
    	// With cursor 3, loc is 2. If the list still holds lastReturned at index 2, that index is
    	// removed. If the list has shrunk or the element moved, it is removed by object instead.
    	boolean check = ((loc >= list.size()) || (list.get(loc) != lastReturned));
      if (check)
        this.list.remove(this.lastReturned);
      else
        this.list.remove(loc);
    }
  }
}
