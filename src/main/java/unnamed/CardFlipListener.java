/*
 * Single-method callback interface; implementers supply flipCard, which takes no arguments.
 */
package unnamed;

public interface CardFlipListener {

    public abstract void flipCard();
}
