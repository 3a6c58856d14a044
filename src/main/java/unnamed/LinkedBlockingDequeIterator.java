/*
 * Base class for the deque iterators. Subclasses supply advance, which moves nextNode and item one
 * step in their direction. This class runs advance once in the constructor, so the first element
 * is ready, and again after each next.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import jp.talveren.assetloader.concurrent.LinkedBlockingDeque;

public abstract class LinkedBlockingDequeIterator implements Iterator
{
  final LinkedBlockingDeque deque;
  Node nextNode;
  Object item;
  private Node lastReturned;

  LinkedBlockingDequeIterator(LinkedBlockingDeque paramLinkedBlockingDeque)
  {
    this.deque = paramLinkedBlockingDeque;
    advance();
  }

  public boolean hasNext()
  {
    return nextNode != null;
  }

  public Object next()
  {
    if (nextNode == null)
      throw new NoSuchElementException();
    // Saved so that remove can unlink the node that was just returned.
    this.lastReturned = nextNode;
    // item is read before advance overwrites it with the following node's item.
    Object localObject = item;
    advance();
    return localObject;
  }

  public void remove()
  {
    Node localNode = this.lastReturned;
    if (localNode == null)
      throw new IllegalStateException();
    // Cleared before unlinking, so a second remove without a next in between throws
    // IllegalStateException.
    this.lastReturned = null;
    deque.unlink(localNode);
  }

  abstract void advance();
}
