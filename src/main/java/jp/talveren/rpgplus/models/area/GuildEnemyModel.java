package jp.talveren.rpgplus.models.area;

import java.util.List;

import jp.talveren.rpgplus.data.databaserow.GuildAreaBoss;
import jp.talveren.rpgplus.data.json.guild.GuildAreaBossEnemyPlayerProgress;
import jp.talveren.rpgplus.data.json.guild.GuildBossEnemyActive;

/**
 * Used to be able to track a guild enemy together with the progress of the players attacking it.
 */
public class GuildEnemyModel {

    /**
     * All fields are public and mutable, so changing one after storing the model in a hashed
     * collection breaks equals-based lookups.
     */
    public GuildBossEnemyActive guildBossEnemyActive;
    public List<GuildAreaBossEnemyPlayerProgress> guildAreaBossEnemyPlayerProgresses;
    public int totalProgress;
    public GuildAreaBoss guildAreaBoss;

    /**
     * Constructor that sets the necessary initial values.
     * 
     * @param guildBossEnemyActive
     *            the guild enemy that is being stored
     * @param guildAreaBossEnemyPlayerProgresses
     *            associated players attacking this enemy
     * @param totalProgress
     *            the total maximum amount of guild progress achievable by attacking the given enemy
     * @param guildAreaBoss
     *            the model associated with the guild enemy that is being stored
     */
    public GuildEnemyModel(GuildBossEnemyActive guildBossEnemyActive,
            List<GuildAreaBossEnemyPlayerProgress> guildAreaBossEnemyPlayerProgresses, int totalProgress,
            GuildAreaBoss guildAreaBoss) {
        this.guildBossEnemyActive = guildBossEnemyActive;
        this.guildAreaBossEnemyPlayerProgresses = guildAreaBossEnemyPlayerProgresses;
        this.totalProgress = totalProgress;
        this.guildAreaBoss = guildAreaBoss;
    }

    /**
     * Compares the current GuildEnemyModel to another object to see if the two are equal to one another.
     */
    @Override
    public boolean equals(Object object) {
        boolean isEqual = false;
        if (object != null) {
            if (object == this) {
                isEqual = true;
            } else if (object instanceof GuildEnemyModel) {
                GuildEnemyModel toCompare = (GuildEnemyModel) object;
                if (guildBossEnemyActive.equals(toCompare.guildBossEnemyActive)
                        && guildAreaBossEnemyPlayerProgresses.equals(toCompare.guildAreaBossEnemyPlayerProgresses)
                        && guildAreaBoss.equals(toCompare.guildAreaBoss) && totalProgress == toCompare.totalProgress) {
                    isEqual = true;
                }
            }
        }
        return isEqual;
    }
}
