package jp.talveren.rpgplus.fragments.store;

import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

/**
 * Callback for the single-consumable buy command; keeps the clicked view to anchor the floating
 * text.
 */
final class StoreSpecialFragment$2 implements CommandProtocol {
    final Consumable consumable;
    final View view;
    final StoreSpecialFragment fragment;

    StoreSpecialFragment$2(StoreSpecialFragment fragment, Consumable consumable, View view) {
        this.fragment = fragment;
        this.consumable = consumable;
        this.view = view;
    }

    @Override
    public void onCommandError(CommandResponse response, String errorMessage, String returnCode) {
        WaitDialog.close();

        // An empty error message closes the wait dialog without showing an error.
        if (!"".equals(errorMessage)) {
            new ErrorDialogFragment(errorMessage).show(this.fragment.getFragmentManager());
        }
    }

    /**
     * The displayed gold is reduced locally by the cost, e.g. 120 minus 30 shows 90, rather than
     * reread from the server.
     */
    @Override
    public void onCommandSuccess(CommandResponse response) {
        ((StoreFragment) this.fragment.getParentFragment()).mMoneyBarUtil.setGold(
                ((StoreFragment) this.fragment.getParentFragment()).mMoneyBarUtil.getGold() - this.consumable.mHardCurrencyCost);

        WaitDialog.close();

        // This check runs after the parent was already cast above, so a wrong parent fails there
        // first.
        Fragment parentFragment = this.fragment.getParentFragment();
        if (!(parentFragment instanceof StoreFragment)) {
            throw new ClassCastException("Parent Fragment of StoreSpecialFragment has to be StoreFragment");
        }
        StoreFragment storeFragment = (StoreFragment) parentFragment;

        List<String> texts = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // First line shows the spent amount, e.g. "-30 gems", followed by the item name.
        texts.add(String.format("-%s gems", this.consumable.mHardCurrencyCost));
        texts.add(this.consumable.mName);
        // Colors pair with the texts by index: red for the cost, green for the name.
        colors.add(-65536);
        colors.add(-16711936);

        // Floating texts start at the center of the clicked view in screen coordinates.
        int[] locations = new int[2];
        this.view.getLocationOnScreen(locations);
        storeFragment.showFloatingTexts(texts,
                                        colors,
                                        locations[0] + (this.view.getWidth() / 2),
                                        locations[1] + (this.view.getHeight() / 2));
    }
}
