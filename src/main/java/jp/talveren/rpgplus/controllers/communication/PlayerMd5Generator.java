package jp.talveren.rpgplus.controllers.communication;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.utils.DragonRealmsMd5Generator;

import unnamed.GameDataChangesMd5Generator;
import unnamed.SharedGamePropertiesMd5Generator;

/**
 * Helper methods for calculating and validating the MD5 checksums used during communication (and verifies) with the server.
 */
public class PlayerMd5Generator {

    private PlayerMd5Generator() {
    }

    /**
     * Verify the integrity of the player data
     *
     * @param playerMd5 The expected player MD5
     * @param player    The player data object.
     * @return {@code true} if the MD5 is valid, {@code false} otherwise.
     */
    public static boolean doesPlayerMD5Match(String playerMd5, Player player) {
        StringBuilder builder = new StringBuilder();
        builder.append("PLAYER_MD5_SECRET_PLACEHOLDER");
        builder.append(',').append(player.mMaxEnergy);
        builder.append(',').append(player.mLastUpdateEnergyValue);
        builder.append(',').append(player.mLastUpdateEnergyTime == null ? "null" : player.mLastUpdateEnergyTime);
        builder.append(',').append(player.mMaxStamina);
        builder.append(',').append(player.mLastUpdateStaminaValue);
        builder.append(',').append(player.mLastUpdateStaminaTime == null ? "null" : player.mLastUpdateStaminaTime);
        builder.append(',').append(player.mSoftCurrency);
        builder.append(',').append(player.mFightCurrency);
        builder.append(',').append(player.mHardCurrency);
        builder.append(',').append(player.mProtectedSoftCurrency);
        builder.append(',').append(player.mBankLevel);
        builder.append(',').append(player.mSkillPoints);
        builder.append(',').append(player.mLevel);
        builder.append(',').append(player.mAttack);
        builder.append(',').append(player.mDefense);
        builder.append(',').append(player.mIsMainTutorialComplete ? "1" : "0");
        builder.append(',').append(player.mIsBanned ? "1" : "0");
        builder.append(',').append(player.mIsTestAccount ? "1" : "0");
        builder.append(',').append(player.mClanSize);
        builder.append(',').append(player.mLastGameLoadTime == null ? "null" : RPGPlusApplication.time().formatDate(player.mLastGameLoadTime));
        builder.append(',').append(player.mServerSequenceNum);
        builder.append(',').append(player.mId);

        String validationString = DragonRealmsMd5Generator.getInstance().generateMd5(builder.toString(), "");

        return validationString.equals(playerMd5);
    }

    /**
     * Calculate an MD5 for the given game data changes to supply to the server.
     *
     * @param gameDataChanges The changes string.
     * @return The MD5 of the changes.
     */
    public static String generateGameDataChangesMd5(String gameDataChanges) {
        GameDataChangesMd5Generator gen = GameDataChangesMd5Generator.buildSalt();
        return gen.generateMd5(gameDataChanges);
    }

    /**
     * Calculate an MD5 for the given shared game properties to supply to the server.
     *
     * @param sharedGameProperties The changes string.
     * @return The MD5 of the changes.
     */
    public static String generateSharedGamePropertiesMd5(String sharedGameProperties) {
        SharedGamePropertiesMd5Generator gen = SharedGamePropertiesMd5Generator.buildSalt();
        return gen.generateMd5(sharedGameProperties);
    }
}
