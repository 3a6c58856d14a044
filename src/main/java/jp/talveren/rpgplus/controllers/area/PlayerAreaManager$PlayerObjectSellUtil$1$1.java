package jp.talveren.rpgplus.controllers.area;

/**
 * Removes the sold object from its display parent, and is queued to run on the renderer thread.
 */
final class PlayerAreaManager$PlayerObjectSellUtil$1$1 implements Runnable {
    final PlayerAreaManager$PlayerObjectSellUtil$1 outer;

    PlayerAreaManager$PlayerObjectSellUtil$1$1(PlayerAreaManager$PlayerObjectSellUtil$1 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.outer.target.removeFromParent();
    }
}
