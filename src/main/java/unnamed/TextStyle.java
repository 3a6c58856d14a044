/*
 * Mutable holder for a text style's start and end size, speed and duration; the constructor only
 * copies the four values.
 */
package unnamed;

public final class TextStyle {
    public float startSize;
    public float endSize;
    public float speed;
    public int duration;

    public TextStyle(float startSize, float endSize, float speed, int duration) {
        this.startSize = startSize;
        this.endSize = endSize;
        this.speed = speed;
        this.duration = duration;
    }
}
