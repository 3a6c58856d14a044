package unnamed;

/**
 * A doubly linked node. The iterators follow next from the first node and prev from the last.
 */
public final class Node<E>
{
  public E item;
  public Node<E> next;
  public Node<E> prev;

  /**
   * Arguments are in the order item, next, prev.
   */
  public Node(E paramE, Node<E> paramNode1, Node<E> paramNode2)
  {
    this.item = paramE;
    this.next = paramNode1;
    this.prev = paramNode2;
  }
}
