package jp.talveren.rpgplus.activities.map;

final class MapViewActivity$6$1 implements Runnable {
    final MapViewActivity$6 parent;

    MapViewActivity$6$1(MapViewActivity$6 mapViewActivity_6) {
        this.parent = mapViewActivity_6;
    }

    /**
     * Posted back to the UI thread by the enclosing runnable once its map work is done.
     */
    public final void run() {
        this.parent.activity.unPause();
    }
}
