package jp.talveren.rpgplus.models.epicboss;

import jp.talveren.rpgplus.data.json.epicboss.EpicBossLeaderboardEntity;

/**
 * Allows {@link LocalEpicBossLeaderboardEntity} instances to be compared
 * to decide if one entity "trumps" another entity.
 * Where "trumps" means, decide if one entity should be considered before another because it is higher ranked.
 */
public class LocalEpicBossLeaderboardEntity implements Comparable<LocalEpicBossLeaderboardEntity> {

    private final EpicBossLeaderboardEntity entity;

    public LocalEpicBossLeaderboardEntity(EpicBossLeaderboardEntity entity) {
        this.entity = entity;
    }

    @Override
    public int compareTo(LocalEpicBossLeaderboardEntity o) {
        // sort based on rank
        return entity.rank - o.entity.rank; // (lower rank number wins)
    }

    public EpicBossLeaderboardEntity getEntity() {
        return entity;
    }
}
