package jp.talveren.rpgplus.models.communication;

import jp.talveren.rpgplus.data.json.ParamsMap;

/**
 * The rivals list request (battle.battle load_battle_list).
 */
public final class GetRivalsList {

    private GetRivalsList() {
    }

    /**
     * Its parameters: the server picks the rivals for the player it knows from the session, so none are set.
     */
    public static class RivalsListParams extends ParamsMap {
        private static final long serialVersionUID = 1L;
    }
}
