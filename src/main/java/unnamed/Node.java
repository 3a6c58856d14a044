/*
 * A doubly linked list cell that holds one item and links to its next and previous neighbours.
 */
package unnamed;

public final class Node<E>
{
  public E item;
  public Node<E> next;
  public Node<E> prev;

  public Node(E item, Node<E> next, Node<E> prev)
  {
    this.item = item;
    this.next = next;
    this.prev = prev;
  }
}
