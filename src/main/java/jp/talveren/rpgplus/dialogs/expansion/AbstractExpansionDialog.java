/*
 * Base for the expansion dialogs: it checks currency and expansion state in the global game model
 * before an expansion may go ahead. It also keeps ExpansionDialogManager.active pointing at the
 * expansion dialog on screen, so the manager can refuse to open a second one.
 */
package jp.talveren.rpgplus.dialogs.expansion;

import android.support.v4.app.FragmentManager;

import java.util.Date;

import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.dialogs.HoodDialog;
import jp.talveren.rpgplus.dialogs.NeedMoreCurrencyDialog;
import jp.talveren.rpgplus.models.ActivePlayer;

public abstract class AbstractExpansionDialog extends HoodDialog {

    /**
     * @param goldCost The cost to expand in gold
     * @return true if we can expand now, false if expansion is in progress or the player lacks currency
     */
    protected boolean canExpand(int goldCost) {

        boolean expand = true;
        GameModel model = RPGPlusApplication.gameModel();

        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        Date started = RPGPlusApplication.gameModel().mPlayerMap.mTimeExpansionStarted;

        // A null date and a date at epoch zero both mean no expansion is running; the manager uses
        // the same test.
        boolean started_expansion = (started != null && started.getTime() != 0);

        // While an expansion runs, a positive goldCost is checked against getGold(); a zero or
        // negative cost instead shows the in-progress dialog and returns false.
        if (started_expansion) {
            if (goldCost > 0) {
                // Example: goldCost 5 with 3 gold shows the shortfall dialog and returns false.
                if (player.getGold() < goldCost) {
                    NeedMoreCurrencyDialog dialog = NeedMoreCurrencyDialog.newInstance(NeedMoreCurrencyDialog.GEMS, goldCost, player.getGold());
                    dialog.show(mMapViewActivity.getSupportFragmentManager());
                    expand = false;
                }
            } else {
                ExpansionInProgressDialog dialog = new ExpansionInProgressDialog();
                dialog.show(mMapViewActivity.getSupportFragmentManager());
                expand = false;
            }
        } else {
            //Not started expanding
            if (player.getMoney() < model.mPlayerMap.mNextHometownExpansion.mSoftCurrencyCost) {
                NeedMoreCurrencyDialog dialog = NeedMoreCurrencyDialog.newInstance(NeedMoreCurrencyDialog.GOLD, model.mPlayerMap.mNextHometownExpansion.mSoftCurrencyCost, player.getMoney());
                dialog.show(mMapViewActivity.getSupportFragmentManager());
                expand = false;
            }
        }

        return expand;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ExpansionDialogManager.active = null;
    }

    @Override
    public void show(FragmentManager manager) {
        // active is set before showing, so the slot is already taken while the fragment is being
        // added.
        ExpansionDialogManager.active = this;
        super.show(manager);
    }
}
