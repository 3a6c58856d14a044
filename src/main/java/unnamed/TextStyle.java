package unnamed;

/**
 * Holds a text animation's start and end size, speed and duration.
 */
public final class TextStyle {
    public float startSize;
    public float endSize;
    public float speed;
    public int duration;

    public TextStyle(float startSize2, float endSize2, float speed2, int duration2) {
        this.startSize = startSize2;
        this.endSize = endSize2;
        this.speed = speed2;
        this.duration = duration2;
    }
}
