/*
 * Decides whether a starter pack applies, either for a given product or promotion by its type
 * string, or for the shop right now from the game model's local pack, the active player and the
 * app clock.
 */
package jp.talveren.rpgplus.utils;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Promotion;
import jp.talveren.rpgplus.data.json.CommerceProduct;
import jp.talveren.rpgplus.fragments.starterpack.LocalStarterPack;

/**
 * StarterPack関連についての処理を行うクラスです
 * 
 */
public class StarterPackUtil {
    /**
     * 引数のプロダクトがスタータパックか判定する
     * 
     * @param product
     * @return
     */
    public static boolean isStarterPack(CommerceProduct product) {
        return product != null ? product.mType.equals("starter") : false;
    }

    /**
     * 引数のオファーがスタータパックか判定する
     * 
     * @param offer
     * @return
     */
    public static boolean isStarterPack(Promotion offer) {
        return offer != null ? offer.mType.equals("starter_pack") : false;
    }

    /**
     * スタータパックが現在ショップに表示されるか判定
     * 
     * @return
     */
    public static boolean isValidStarterPack() {
        final LocalStarterPack starter = RPGPlusApplication.gameModel().mStarterPack;

        // All four checks must pass: a local pack exists, its show flag is set, the player's
        // spender value is anything but 1, and the clock accepts the pack's start date and
        // duration in hours.
        if (starter != null && starter.showStarterPack
                && RPGPlusApplication.gameModel().mActivePlayer.getPlayer().mIsSpender != 1
                && RPGPlusApplication.time().isAvailable(starter.starterPack.mStartDate, starter.starterPack.mDurationHours)) {
            return true;
        }

        return false;
    }
}
