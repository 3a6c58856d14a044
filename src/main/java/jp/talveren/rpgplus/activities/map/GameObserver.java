package jp.talveren.rpgplus.activities.map;

import jp.talveren.rpgplus.controllers.GameObservable;

/**
 * Holds the observable that game news (such as new requests found by a player sync) are announced on.
 */
public final class GameObserver {

    public static final GameObservable mNewsObserverable = new GameObservable();

    private GameObserver() {
    }
}
