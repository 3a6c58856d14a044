/*
 * Walks the deque from tail to head. The base iterator calls advance once in its constructor and
 * again after each next. Each call takes the deque's lock, moves nextNode one step back through
 * prev and stores that node's item.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

import jp.talveren.assetloader.concurrent.LinkedBlockingDeque;

public final class DescendingIterator extends LinkedBlockingDequeIterator
{
  final LinkedBlockingDeque deque3;

  private DescendingIterator(LinkedBlockingDeque paramLinkedBlockingDeque)
  {
    super(paramLinkedBlockingDeque);
    this.deque3 = paramLinkedBlockingDeque;
  }

  public DescendingIterator(LinkedBlockingDeque paramLinkedBlockingDeque, byte ignored)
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
      // A null nextNode means the walk has not started, so it begins at the last node. Past the
      // head, nextNode becomes null, hasNext reports false, and next throws before advance could
      // run again.
      if (nextNode == null)
        nextNode = LinkedBlockingDeque.getLastNode(deque);
      else
      nextNode = nextNode.prev;
    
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
