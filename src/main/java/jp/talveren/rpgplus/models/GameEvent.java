/*
 * An immutable event made of an integer type code and an untyped payload; NEWS_UPDATE and
 * REQUESTS_UPDATE are the two codes defined here.
 */
package jp.talveren.rpgplus.models;

public class GameEvent {

    public static final int NEWS_UPDATE = 1;
    public static final int REQUESTS_UPDATE = 2;
    private final int type;
    private final Object payload;

    public GameEvent(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public int getType() {
        return type;
    }

    public Object getPayload() {
        return payload;
    }
}
