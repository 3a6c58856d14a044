/*
 * Wraps an integer resource key as a SoundKey, with one constant per bundled sound in res/raw.
 * SoundManager plays these directly or finds them by name through RPGPlusSoundManager's table.
 */
package jp.talveren.rpgplus.services.media;

import jp.talveren.rpgplus.R;

public class Sound implements SoundKey {
    public static final Sound AREA_MASTERY = new Sound(R.raw.area_mastery);
    public static final Sound BUILDING_COLLECT = new Sound(R.raw.building_collect);
    public static final Sound BUILDING_UPGRADE = new Sound(R.raw.building_upgrade);
    public static final Sound DRAGON_ATTACK_2 = new Sound(R.raw.dragon_attack_2);
    public static final Sound SUMMON = new Sound(R.raw.summon);
    public static final Sound ENHANCE_1 = new Sound(R.raw.enhance_1);
    public static final Sound EVOLVE = new Sound(R.raw.evolve);
    public static final Sound GOAL_COMPLETE = new Sound(R.raw.goal_complete);
    public static final Sound GOAL_PROGRESS = new Sound(R.raw.goal_progress);
    public static final Sound LEVEL_UP = new Sound(R.raw.level_up);
    public static final Sound PICKUP_ITEM = new Sound(R.raw.pickup_item);
    /**
     * The constant is named for money, while its resource and its table key are
     * pickup_soft_currency.
     */
    public static final Sound PICKUP_MONEY = new Sound(R.raw.pickup_soft_currency);
    public static final Sound PLACE_BUILDING = new Sound(R.raw.place_building);
    public static final Sound PLAYER_DODGE = new Sound(R.raw.player_dodge);
    public static final Sound PVP_BATTLE_START = new Sound(R.raw.pvp_battle_start);
    public static final Sound PVP_BUILDING_DESTROYED = new Sound(R.raw.pvp_building_destroyed);
    public static final Sound PVP_VICTORY = new Sound(R.raw.pvp_victory);
    public static final Sound ROTATE_BUILDING = new Sound(R.raw.rotate_building);
    public static final Sound STORE_BUY = new Sound(R.raw.store_buy);

    /**
     * For the constants this holds an R.raw id. SoundManager also builds Sound instances from the
     * ids that SoundPool.load returns for sounds fetched later, so what the value means depends on
     * where the instance came from.
     */
    private final int resourceKey;

    public Sound(final int resourceKey) {
        this.resourceKey = resourceKey;
    }

    @Override
    public int getResourceKey() {
        return resourceKey;
    }
}
