package jp.talveren.rpgplus.fragments.rivals;

import android.support.v4.app.DialogFragment;

import jp.talveren.rpgplus.data.json.BattleListServicePlayer;

/**
 * Callback for a rival dialog's attack buttons; raidAttack is true for the raid button.
 */
public interface RivalInfoDialog$OnBattleRequestListener {
    void onAttackRequest(DialogFragment dialog, BattleListServicePlayer rival, boolean raidAttack);
}
