/*
 * Walks the deque from head to tail. The base iterator calls advance once in its constructor and
 * again after each next. Each call takes the deque's lock, moves nextNode one step forward and
 * stores that node's item.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

import jp.talveren.assetloader.concurrent.LinkedBlockingDeque;

public final class AscendingIterator extends LinkedBlockingDequeIterator
{
  final LinkedBlockingDeque deque2;

  private AscendingIterator(LinkedBlockingDeque paramLinkedBlockingDeque)
  {
    super(paramLinkedBlockingDeque);
    this.deque2 = paramLinkedBlockingDeque;
  }

  public AscendingIterator(LinkedBlockingDeque paramLinkedBlockingDeque, byte ignored)
  {
    this(paramLinkedBlockingDeque);
  }

  // runs from the superclass constructor, so it reads the deque set there
  final void advance()
  {
    ReentrantLock localReentrantLock = LinkedBlockingDeque.getLock(deque);
    localReentrantLock.lock();
    try
    {
      // A null nextNode means the walk has not started, so it begins at the first node. Past the
      // tail, nextNode becomes null, hasNext reports false, and next throws before advance could
      // run again.
      if (nextNode == null)
        nextNode = LinkedBlockingDeque.getFirstNode(deque);
      else
          nextNode = nextNode.next;

      // The item is read while the lock is still held, so next can return it later without
      // locking.
      if (nextNode == null)
        item = null;
      else
          item = nextNode.item;
    }
    finally
    {
      localReentrantLock.unlock();
    }
  }

}
