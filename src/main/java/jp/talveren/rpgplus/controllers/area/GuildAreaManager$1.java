package jp.talveren.rpgplus.controllers.area;

import jp.talveren.rpgplus.RPGPlusApplication;

/**
 * Refresh task posted by GuildAreaManager; it asks the controller to update the current area.
 */
final class GuildAreaManager$1 implements Runnable {
    final GuildAreaManager mManager;

    GuildAreaManager$1(final GuildAreaManager manager) {
        super();
        this.mManager = manager;
    }

    @Override
    public final void run() {
        RPGPlusApplication.controller().updateArea();
    }
}
