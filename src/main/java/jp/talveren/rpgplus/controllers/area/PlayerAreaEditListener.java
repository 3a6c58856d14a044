/*
 * Callback for accepting or rejecting an edit to a player map object.
 */
package jp.talveren.rpgplus.controllers.area;

import jp.talveren.rpgplus.displays.PlayerMapObject;

public interface PlayerAreaEditListener {

    public void onAcceptEdit(PlayerMapObject object);

    public void onRejectEdit(PlayerMapObject object);
}
