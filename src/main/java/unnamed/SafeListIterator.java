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

  public SafeListIterator(SafeConcurrentList paramSafeConcurrentList, byte ignored)
  {
    this(paramSafeConcurrentList);
  }

  private SafeListIterator(SafeConcurrentList paramSafeConcurrentList)
  {
    this.list = paramSafeConcurrentList;
    // Size and array are taken together under the list lock, so they agree.
    synchronized (SafeConcurrentList.getLock(list))
    {
      this.size = paramSafeConcurrentList.size();
      this.snapshot = SafeConcurrentList.arraySnapshot(list);
    }
  }

  public final boolean hasNext()
  {
    // Walks the snapshot only. Later changes to the list are not seen.
    return this.cursor < this.size;
  }

  public final Object next()
  {
    try
    {
      Object[] arrayOfObject = this.snapshot;
      int i = this.cursor;
      this.cursor = (i + 1);
      this.lastReturned = arrayOfObject[i];
      return this.lastReturned;
    }
    finally
    {
      // Once the last element is handed out, the array goes back through recycleArray.
      if (this.cursor == this.size)
        SafeConcurrentList.recycleArray(this.list, this.snapshot);
    }
  }

  public final void remove()
  {
    // Before any next, remove does nothing instead of throwing.
    if (this.lastReturned == null)
      return;

    // The cursor already points past the element, so loc is its index in the snapshot. If the list
    // has changed so that index no longer holds it, removal falls back to matching by value.
    int loc = this.cursor - 1;
    synchronized (SafeConcurrentList.getLock(list))
    {
    	boolean check = ((loc >= list.size()) || (list.get(loc) != lastReturned));
      if (check)
        this.list.remove(this.lastReturned);
      else
        this.list.remove(loc);
    }
  }
}
