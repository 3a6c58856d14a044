/*
 * Supplies the SoundManager base with its key type, Sound, and a table from sound names to the
 * Sound constants. SoundManager.initialize stores that table, and play(String) looks names up in
 * it.
 */
package jp.talveren.rpgplus.services.media;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RPGPlusSoundManager extends SoundManager<Sound> {

    public RPGPlusSoundManager(final Context context) {
        super(context);
    }

    @Override
    protected Class<Sound> getSoundKeyType() {
        return Sound.class;
    }

    @Override
    protected Map<String, Sound> getFriendlyNames() {
        // A fresh HashMap is built on each call because the base class keeps the returned map and
        // later adds sounds it loads from assets or the CDN, so the map must be mutable.
        Map<String, Sound> friendlyNames = new HashMap<String, Sound>();
        friendlyNames.put("area_mastery", Sound.AREA_MASTERY);
        friendlyNames.put("building_collect", Sound.BUILDING_COLLECT);
        friendlyNames.put("building_upgrade", Sound.BUILDING_UPGRADE);
        friendlyNames.put("dragon_attack_2", Sound.DRAGON_ATTACK_2);
        friendlyNames.put("summon", Sound.SUMMON);
        friendlyNames.put("enhance_1", Sound.ENHANCE_1);
        friendlyNames.put("evolve", Sound.EVOLVE);
        friendlyNames.put("goal_complete", Sound.GOAL_COMPLETE);
        friendlyNames.put("goal_progress", Sound.GOAL_PROGRESS);
        friendlyNames.put("level_up", Sound.LEVEL_UP);
        friendlyNames.put("pickup_item", Sound.PICKUP_ITEM);
        // Keys follow the R.raw file names, not the constant names: "pickup_soft_currency" yields
        // PICKUP_MONEY.
        friendlyNames.put("pickup_soft_currency", Sound.PICKUP_MONEY);
        friendlyNames.put("place_building", Sound.PLACE_BUILDING);
        friendlyNames.put("player_dodge", Sound.PLAYER_DODGE);
        friendlyNames.put("pvp_battle_start", Sound.PVP_BATTLE_START);
        friendlyNames.put("pvp_building_destroyed", Sound.PVP_BUILDING_DESTROYED);
        friendlyNames.put("pvp_victory", Sound.PVP_VICTORY);
        friendlyNames.put("rotate_building", Sound.ROTATE_BUILDING);
        friendlyNames.put("store_buy", Sound.STORE_BUY);
        return friendlyNames;
    }

}
