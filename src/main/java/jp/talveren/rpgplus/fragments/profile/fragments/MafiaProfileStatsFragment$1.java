package jp.talveren.rpgplus.fragments.profile.fragments;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.BonusType;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.BuildingUpgrade;
import jp.talveren.rpgplus.data.databaserow.CharacterClass;
import jp.talveren.rpgplus.data.json.player.PlayerBonus;
import jp.talveren.rpgplus.data.json.player.PlayerBuilding;
import jp.talveren.rpgplus.models.LocalPlayerBonus;
import jp.talveren.rpgplus.models.LocalPlayerBonusMap;
import jp.talveren.rpgplus.models.LocalPlayerBuilding;

/**
 * Loads the neighbor's bonuses, buildings and class off the main thread, then refreshes the
 * fragment's views.
 */
final class MafiaProfileStatsFragment$1
        extends DatabaseAgent.DatabaseTask {

    final MafiaProfileStatsFragment fragment;
    Map<String, LocalPlayerBonus> bonuses = new HashMap<String, LocalPlayerBonus>();
    private CharacterClass characterClass;

    MafiaProfileStatsFragment$1(MafiaProfileStatsFragment fragment, DatabaseAgent databaseAgent) {
        databaseAgent.super();
        this.fragment = fragment;
    }

    @Override
    protected final void doInBackground(DatabaseAdapter db) {
        if (fragment.neighborInfo.mPlayerBonuses != null) {

            // Each key is a bonus type name that is looked up by name in the database.
            for (String bonusTypeName : fragment.neighborInfo.mPlayerBonuses.keySet()) {
                PlayerBonus jsonBonus = fragment.neighborInfo.mPlayerBonuses.get(bonusTypeName);

                BonusType bonusType = RPGPlusApplication.database().getBonusTypeByName(db, bonusTypeName);

                // Pads the name with "_null" parts up to four underscore-separated parts. For
                // example "attack_all" becomes "attack_all_null_null"; a name with four or more
                // parts is left as is.
                String[] parts = bonusTypeName.split("_");
                for (int i = 0; i < 4 - parts.length; i++) {
                    bonusTypeName += "_null";
                }

                // An id of 0 means the lookup found no matching bonus type, so that bonus is
                // skipped.
                if (bonusType.mId != 0) {
                    // Keys are stored lowercased after padding.
                    bonuses.put(bonusTypeName.toLowerCase(), new LocalPlayerBonus(bonusType, jsonBonus, null));
                }
            }
        }

        // Each building gets the upgrade rows for the rank below, at and above its upgrade rank.
        // For example rank 2 fetches ranks 1, 2 and 3.
        for (PlayerBuilding playerBuilding : fragment.neighborInfo.mNeighborBuildings) {
            Building building = RPGPlusApplication.database().getBuilding(db, playerBuilding.mBuildingId);
            BuildingUpgrade currentBuildingUpgrade = RPGPlusApplication.database().getBuildingUpgrade(db, playerBuilding.mBuildingId, playerBuilding.mUpgradeRank - 1);
            BuildingUpgrade nextBuildingUpgrade = RPGPlusApplication.database().getBuildingUpgrade(db, playerBuilding.mBuildingId, playerBuilding.mUpgradeRank);
            BuildingUpgrade nextLevelBuildingUpgrade = RPGPlusApplication.database().getBuildingUpgrade(db, playerBuilding.mBuildingId, playerBuilding.mUpgradeRank + 1);
            // Entries are keyed by player building id, so a repeated id replaces the earlier one.
            fragment.activePlayer.getPlayerBuildings().put(playerBuilding.mId, new LocalPlayerBuilding(playerBuilding, building, currentBuildingUpgrade, nextBuildingUpgrade, nextLevelBuildingUpgrade));
        }

        characterClass = RPGPlusApplication.database().getCharacterClassById(db, fragment.neighborInfo.mNeighbor.mCharacterClassId);

    }

    @Override
    protected final void onPostExecute() {
        // Bonus maps are rebuilt on the main thread after the background work, before the views
        // are repopulated so the stats include them.
        LocalPlayerBonusMap playerBonusMap = new LocalPlayerBonusMap();
        playerBonusMap.updateBonusMap(bonuses);
        fragment.activePlayer.updatePlayerBonusMap(playerBonusMap);
        fragment.activePlayer.updateBuildingBonusMap();

        fragment.populateViews(fragment.rootView);

        // The class rows are shown only when the class lookup returned a row.
        if (characterClass != null && fragment.rootView != null) {
            fragment.rootView.findViewById(R.id.label_class).setVisibility(View.VISIBLE);
            fragment.rootView.findViewById(R.id.profile_class_name).setVisibility(View.VISIBLE);
            ((TextView) fragment.rootView.findViewById(R.id.profile_class_name)).setText(characterClass.mDisplayName.toUpperCase());
        }
    }
}
