package jp.talveren.rpgplus.models.area;

import jp.talveren.rpgplus.data.databaserow.Enemy;
import jp.talveren.rpgplus.data.json.player.PlayerEnemyActive;

/**
 * POJO holder for PlayerEnemyActives.
 */
public class PlayerEnemyModel {
    /**
     * Holds the active enemy, its enemy data, and for bosses the guild model.
     */
    public PlayerEnemyActive playerEnemyActive;
    public GuildEnemyModel guildEnemyModel;
    public Enemy enemy;

    /**
     * Constructor if no guild bossEnemy exists
     *
     * @param playerEnemyActive the active enemy of the player
     * @param enemy the enemy data
     */
    public PlayerEnemyModel(PlayerEnemyActive playerEnemyActive, Enemy enemy) {
        this.playerEnemyActive = playerEnemyActive;
        this.enemy = enemy;
    }

    /**
     * Constructor for guild boss enemy
     *
     * @param playerEnemyActive the active enemy of the player
     * @param enemy the enemy data
     * @param m the guild boss model
     */
    public PlayerEnemyModel(PlayerEnemyActive playerEnemyActive, Enemy enemy, GuildEnemyModel m) {
        this.playerEnemyActive = playerEnemyActive;
        this.guildEnemyModel = m;
        this.enemy = enemy;
    }

    /**
     * Two models are equal only when both have no guild model or both have equal ones, and the
     * active enemy and enemy data match. A null playerEnemyActive or enemy in this object throws.
     * hashCode is not overridden, so equal models may hash differently.
     */
    @Override
    public boolean equals(Object obj) {
        boolean match = false;
        if (obj != null) {
            if (obj == this) {
                match = true;
            } else if (obj instanceof PlayerEnemyModel) {
                PlayerEnemyModel model = (PlayerEnemyModel) obj;

                boolean gomParentEqual = (this.guildEnemyModel == null && model.guildEnemyModel == null) ||
                        (this.guildEnemyModel != null && model.guildEnemyModel != null && this.guildEnemyModel.equals(model.guildEnemyModel));
                match = gomParentEqual && this.playerEnemyActive.equals(model.playerEnemyActive) && this.enemy.equals(model.enemy);
            }
        }

        return match;
    }

    /**
     * A model counts as a boss exactly when it was built with a guild model.
     */
    public boolean isBoss() {
        return guildEnemyModel != null;
    }
}
