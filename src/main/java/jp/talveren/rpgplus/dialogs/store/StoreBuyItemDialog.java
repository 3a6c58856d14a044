/*
 * Shows a purchase prompt for a crate and runs its purchase through a server command. showDialog
 * either buys a free crate at once or opens one prompt, tracked in the static currentDialog. The
 * static workDoneCallback is set on every showDialog call and is read by the purchase listener.
 * purchaseCrate checks whether the player can afford the crate, shows a wait dialog and sends a
 * CratePurchaseCommand. On success the listener closes the prompt, runs the callback once, opens
 * any free drops, and then shows either the summon animation, a crate summary or a generic error.
 */
package jp.talveren.rpgplus.dialogs.store;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.UnitSkill;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.NeedMoreCurrencyDialog;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.store.RarityHelper;
import jp.talveren.rpgplus.fragments.store.animation.SummonAnimationDialog;
import jp.talveren.rpgplus.models.LocalMysteryGift;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.models.communication.CratePurchaseCommand;
import jp.talveren.rpgplus.models.rewards.LocalReward;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.utils.MysteryGroupUtil;
import jp.talveren.rpgplus.utils.UnitViewUtil;
import jp.talveren.rpgplus.utils.WorkDoneCallback;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.button.ThrottleOnClickListenerWrapper;

public class StoreBuyItemDialog extends RPGPlusDialogFragment implements View.OnClickListener {

    private static final String TAG = StoreBuyItemDialog.class.getSimpleName();

    /**
     * The one prompt on screen. It is cleared by dismiss() and by the purchase listener, so a
     * later showDialog call can open a new prompt.
     */
    static StoreBuyItemDialog currentDialog = null;
    /**
     * Replaced on each showDialog call, even when no prompt opens. It is set back to null after it
     * runs, so it fires at most once per success.
     */
    static WorkDoneCallback workDoneCallback = null;

    private final LocalMysteryGroup crate;

    public static StoreBuyItemDialog showDialog(FragmentActivity act, LocalMysteryGroup crate, WorkDoneCallback callback) {
        workDoneCallback = callback;
        StoreBuyItemDialog dialog = null;
        // A crate that costs zero skips the prompt and is bought at once; in that case the method
        // returns null.
        if (crate.getCost().mCostQuantity == 0) {
            purchaseCrate(crate, act);
        } else {
            // Only one prompt at a time. A call made while currentDialog is visible opens nothing
            // and returns null, but it has still replaced the callback.
            if (currentDialog == null || !currentDialog.isVisible()) {
                dialog = new StoreBuyItemDialog(crate);
                dialog.show(act.getSupportFragmentManager());
                currentDialog = dialog;
            }
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the system title bar and applies the transparent dialog theme.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.theme_dialog_transparent);
    }

    @Override
    public void dismiss() {
        // Clears the static reference before the dialog closes, so the next showDialog sees no
        // open prompt.
        currentDialog = null;
        super.dismiss();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_store_buy_crate, container, false);

        // populate views
        TextView name = (TextView) view.findViewById(R.id.dialog_store_buy_crate_name);
        name.setText(crate.getMysteryGroup().mName);

        // attach listeners
        View backButton = view.findViewById(R.id.dialog_store_buy_crate_back);
        backButton.setOnClickListener(new ThrottleOnClickListenerWrapper(this));

        RPGPlusAsyncImageView icon = (RPGPlusAsyncImageView) view.findViewById(R.id.dialog_store_buy_crate_item_icon);
        Context context = this.getContext();

        icon.loadPath(AssetUtils.getStoreItemImagePath(crate.getMysteryGroup().mBaseCacheKey));

        String title = context.getString(R.string.store_buy_crate_item_title);
        // The gift count is added to the title only when it is above one: 3 gifts gives the title
        // plus " 3", while 1 or 0 gives the bare title.
        if (crate.getMysteryGroup().mNumberGiftsToReward > 1) {
            title += " " + crate.getMysteryGroup().mNumberGiftsToReward;
        }
        ((TextView) view.findViewById(R.id.dialog_store_buy_crate_title)).setText(title);

        TextView costLabel = (TextView) view.findViewById(R.id.dialog_store_buy_crate_cost);
        costLabel.setText(String.valueOf(crate.getCost().mCostQuantity));

        ViewGroup nestedPreviews = (ViewGroup) view.findViewById(R.id.dialog_store_buy_crate_featured_group);
        List<LocalMysteryGift> featuredMysteryGifts = crate.getFeaturedMysteryGifts();
        // Shows at most three featured gifts, or fewer if the list is shorter; an empty list
        // leaves the preview group empty.
        for (int i = 0; i < 3 && i < featuredMysteryGifts.size(); i++) {
            LocalMysteryGift mysteryGift = featuredMysteryGifts.get(i);
            // The cast requires every featured gift to carry an Item; any other type object throws
            // ClassCastException.
            final Item typeObject = (Item) mysteryGift.getTypeObject();
            final View itemRow = inflater.inflate(R.layout.tile_item_unit_item, nestedPreviews, false);
            RPGPlusAsyncImageView tileIcon = (RPGPlusAsyncImageView) itemRow.findViewById(R.id.tile_item_unit_icon);
            tileIcon.loadPath(AssetUtils.getStoreItemImagePath(typeObject.mBaseCacheKey));

            ((TextView) itemRow.findViewById(R.id.tile_item_unit_attack)).setText(Integer.toString(typeObject.mAttack));
            ((TextView) itemRow.findViewById(R.id.tile_item_unit_defense)).setText(Integer.toString(typeObject.mDefense));
            ((ImageView) itemRow.findViewById(R.id.tile_item_unit_faction)).setImageResource(UnitViewUtil.getFactionIconResource(typeObject));

            TextView tileName = (TextView) itemRow.findViewById(R.id.tile_item_unit_name);
            tileName.setText(typeObject.mDisplayName);
            RarityHelper.setRarityTextColor(tileName, mysteryGift.getRarity());

            // Skills are read off the UI thread and only the first one is written to the row,
            // after the row has been added. With no skills, the label keeps its layout text.
            RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
                List<UnitSkill> skills;

                @Override
                protected final void doInBackground(DatabaseAdapter adapter) {
                    skills = RPGPlusApplication.database().getUnitSkills(adapter, typeObject);
                }

                @Override
                protected final void onPostExecute() {
                    if (!skills.isEmpty()) {
                        UnitSkill firstSkill = skills.get(0);
                        TextView skillLabel = (TextView) itemRow.findViewById(R.id.tile_item_unit_skill);
                        skillLabel.setText(firstSkill.mDisplayName);
                    }
                }
            }.execute(this);

            nestedPreviews.addView(itemRow);
        }

        ImageView currencyTypeIcon = (ImageView) view.findViewById(R.id.dialog_store_buy_crate_cost_type);
        // The cost type string picks the currency icon; any type other than these two leaves the
        // layout's default image.
        if (crate.getCost().mCostType.equals("fight_currency")) {
            currencyTypeIcon.setImageDrawable(this.getActivity().getResources().getDrawable(R.drawable.fight_currency_icon));
        } else if (crate.getCost().mCostType.equals("soft_currency")) {
            currencyTypeIcon.setImageDrawable(this.getActivity().getResources().getDrawable(R.drawable.cash_icon));
        }

        return view;
    }

    /**
     * Only showDialog creates the dialog; the crate is held in a final field.
     */
    private StoreBuyItemDialog(LocalMysteryGroup crate) {
        this.crate = crate;
    }

    @Override
    public void onClick(View v) {
        // The control with the back id is the one that starts the purchase.
        switch (v.getId()) {
            case R.id.dialog_store_buy_crate_back:
                purchaseCrate(this.crate, this.getActivity());
                break;
        }
    }

    /**
     * Does nothing when the activity is null or finishing. canPlayerAfford returns a dialog only
     * when the player lacks currency, and that dialog is shown in place of a purchase.
     */
    public static void purchaseCrate(final LocalMysteryGroup crate, final FragmentActivity act) {
        if (act != null && !act.isFinishing()) {
            final NeedMoreCurrencyDialog moreCurrencyDialog = crate.canPlayerAfford();
            if (moreCurrencyDialog != null) {
                moreCurrencyDialog.show(act.getSupportFragmentManager());
            } else {
                // The wait dialog is shown before the command is sent, so it is up while the
                // request runs.
                WaitDialog.show(act);

                final FragmentManager supportFragmentManager = act.getSupportFragmentManager();
                CratePurchaseCommand.OnCratePurchaseListener onCratePurchaseListener = new CratePurchaseCommand.OnCratePurchaseListener() {
                    @Override
                    public final void onCratePurchaseSuccess(final List<Item> items, final List<LocalReward> freeDrops) {
                        // Closes the prompt that started the purchase, if one is still tracked.
                        if (currentDialog != null) {
                            currentDialog.dismiss();
                            currentDialog = null;
                        }

                        // Lets the caller react to the purchase. Clearing the callback keeps a
                        // later purchase from firing it a second time.
                        if (workDoneCallback != null) {
                            workDoneCallback.onWorkDone();
                            workDoneCallback = null;
                        }

                        // Free drops are opened before the items are shown, and only when the list
                        // is non-empty.
                        if (freeDrops != null && freeDrops.size() > 0) {
                            MysteryGroupUtil.openFreeDropsDialog(supportFragmentManager, freeDrops);
                        }

                        if (items != null && items.size() > 0) {
                            // SummonAnimationDialog.canShow decides between the animation and the
                            // plain summary dialog.
                            if (SummonAnimationDialog.canShow(getClass().getSimpleName())) {
                                final SummonAnimationDialog summonAnimationDialog = SummonAnimationDialog.newInstance(items, crate);
                                summonAnimationDialog.show(act.getSupportFragmentManager());
                            } else {
                                MysteryGroupUtil.openCrateSummaryDialog(supportFragmentManager, items, crate);
                            }
                        } else {
                            // A success that brings no items, whether the list is null or empty,
                            // is reported as a generic error.
                            new ErrorDialogFragment(act.getString(R.string.dialog_generic_error_text)).show(act.getSupportFragmentManager());
                        }
                    }
                };

                // The flag is true only for a zero-cost crate, as on the path from showDialog that
                // skips the prompt.
                CratePurchaseCommand command = new CratePurchaseCommand(act, crate, crate.getCost().mCostQuantity == 0, onCratePurchaseListener);
                command.execute();
            }
        }
    }
}
