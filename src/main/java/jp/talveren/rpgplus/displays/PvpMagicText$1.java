package jp.talveren.rpgplus.displays;

/** Removes the text from its parent. */
final class PvpMagicText$1 implements Runnable {
    final PvpMagicText text;

    PvpMagicText$1(PvpMagicText text) {
        this.text = text;
    }

    @Override
    public final void run() {
        // Runs later on the scene's queue, after the animation callback has returned.
        text.removeFromParent();
    }
}
