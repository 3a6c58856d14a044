/*
 * Handles a tap on one character class choice, with three outcomes checked in order. Picking the
 * player's current class only closes the dialog. Gold below the cost opens a need-more-currency
 * dialog that shows the cost and the current gold. Otherwise a wait dialog appears and a
 * synchronous select_character_class command is sent with the class id. ClassSelectCommandProtocol
 * handles its reply and closes the wait dialog.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.CharacterClass;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.NeedMoreCurrencyDialog;
import jp.talveren.rpgplus.dialogs.PlayerClassSelectionDialog;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.MapCommand;

public final class ClassSelectClickListener implements View.OnClickListener {
    private final CharacterClass characterClass;
    private final int goldCost;
    private final FragmentActivity activity;
    final PlayerClassSelectionDialog dialog;

    public ClassSelectClickListener(PlayerClassSelectionDialog playerClassSelectionDialog, FragmentActivity fragmentActivity, CharacterClass characterClass, int goldCost) {
        dialog = playerClassSelectionDialog;
        activity = fragmentActivity;
        this.characterClass = characterClass;
        this.goldCost = goldCost;
    }

    @Override
    public final void onClick(View v) {
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        // The same-class check comes first, so choosing the current class sends no request even
        // when gold is short.
        if (player.getCharacterClassId() == characterClass.mId) {
            dialog.dismiss();
            return;
        }
        // Example: with goldCost 500 and gold 300 the currency dialog opens and no request is
        // sent; with gold exactly 500 the request goes ahead.
        if (player.getGold() < goldCost) {
            NeedMoreCurrencyDialog dialog = NeedMoreCurrencyDialog.newInstance(NeedMoreCurrencyDialog.GEMS, goldCost, player.getGold());
            dialog.show(activity.getSupportFragmentManager());
            return;
        }

        // The wait dialog opens before the command is built; ClassSelectCommandProtocol closes it
        // on both success and error.
        WaitDialog.show(activity);

        ParamsMap params = new ParamsMap();
        params.put("character_class_id", Integer.valueOf(characterClass.mId));
        // The command object is not kept anywhere; its outcome is seen only through the protocol
        // passed as the last argument.
        new MapCommand("select_character_class", "profile.profile", params, Command.SYNCHRONOUS, null,
                new ClassSelectCommandProtocol(dialog, characterClass));
    }
}
