/*
 * Walks the player through opening a crate in the inventory. activateSection reads mystery group 9
 * on a database thread and keeps the gift item whose type matches the player champion's item type;
 * onPostExecute then calls pointAtCrate. pointAtCrate locks the inventory down to its first tab
 * and first item and hooks the crate adapter, so each bound row gets the click listener, the arrow
 * and the mascot bubble. Tapping the crate sends TutorialCrateOpenCommand and shows either the
 * summon animation or a unit detail dialog for crateItem; dismissing either one closes the nearest
 * enclosing dialog fragment. The fields are shared by the background task, the UI callbacks and
 * cleanUp, so activateSection must run before the tap.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.dialogs.store.UnitDetailDialog;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.inventory.InventoryListFragment;
import jp.talveren.rpgplus.fragments.inventory.InventoryMainTabFragment;
import jp.talveren.rpgplus.fragments.store.animation.SummonAnimationDialog;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupUp;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;
import jp.talveren.rpgplus.models.LocalItem;
import jp.talveren.rpgplus.models.LocalMysteryGift;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.models.communication.TutorialCrateOpenCommand;

public class SectionGachaOpenCrate extends Section {

    /**
     * The name of this section on the server.
     */
    public static final String SERVER_NAME = "gacha_complete";

    private static final String logTag = SectionGachaOpenCrate.class.getSimpleName();

    /**
     * Package-private state that the database task, pointAtCrate and the click listener write and
     * read across threads and callbacks; crateItem stays null when no gift matches.
     */
    ArrowPopupUp arrowPopup;
    MascotBubblePopup mascotPopup;
    Item crateItem;
    LocalMysteryGroup mysteryGroup;
    InventoryMainTabFragment inventoryFragment;
    SummonAnimationDialog summonDialog;

    /**
     * Created once per section instance and attached to every crate row the adapter binds, so
     * rebinds reuse the same handler.
     */
    final View.OnClickListener crateClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The arrow is hidden first so it does not sit above the dialog that follows.
            hideArrow(arrowPopup);

            // The open command runs before the crateItem check, so it is sent on every tap.
            new TutorialCrateOpenCommand(inventoryFragment.getContext(), crateItem).execute();

            if (crateItem != null) {
                final List<Item> newItems = new ArrayList<Item>();
                newItems.add(crateItem);

                // canShow is asked with this class's simple name; when it refuses, a unit detail
                // dialog for the single item replaces the animation.
                if (SummonAnimationDialog.canShow(SectionGachaOpenCrate.this.getClass().getSimpleName())) {
                    summonDialog = SummonAnimationDialog.newInstance(newItems, mysteryGroup);

                    summonDialog.setOnDismissListener(new OnDialogDismissListener() {

                        @Override
                        public void onDismiss(Intent result) {
                            // Climbs the parent chain from the inventory tab and dismisses only
                            // the first dialog fragment it meets. That closes the container
                            // holding the inventory; if no dialog fragment is found, nothing is
                            // dismissed.
                            Fragment fragment = inventoryFragment;

                            while (fragment != null) {
                                if (fragment instanceof RPGPlusDialogFragment) {
                                    final RPGPlusDialogFragment dialog = (RPGPlusDialogFragment) fragment;
                                    dialog.dismiss();
                                    break;
                                }
                                fragment = fragment.getParentFragment();
                            }
                        }
                    });

                    summonDialog.show(inventoryFragment.getFragmentManager());

                } else {

                    UnitDetailDialog dialog = UnitDetailDialog.newInstance(new LocalItem(newItems.get(0)));
                    dialog.setOnDismissListener(new OnDialogDismissListener() {

                        @Override
                        public void onDismiss(Intent result) {

                            // Same parent-chain walk as in the summon branch, so both paths close
                            // the same enclosing dialog.
                            Fragment fragment = inventoryFragment;

                            while (fragment != null) {
                                if (fragment instanceof RPGPlusDialogFragment) {
                                    final RPGPlusDialogFragment diag = (RPGPlusDialogFragment) fragment;
                                    diag.dismiss();
                                    break;
                                }
                                fragment = fragment.getParentFragment();
                            }
                        }
                    });

                    // In this branch the section is deactivated before the dialog shows; in the
                    // summon branch it stays active while the animation runs.
                    RPGPlusApplication.controller().getTutorial().deactivate(Section.GACHA_OPEN_CRATE);

                    dialog.show(inventoryFragment.getFragmentManager());
                }
            } else {
                // No matching crate item was found
                closeCrateTutorial();
            }
        }
    };

    /**
     * Dismisses a pending summon animation, then deactivates GACHA_COMPLETE with the inventory's
     * activity. When inventoryFragment is not yet set, only the dialog is dropped. It is called
     * from the database task when no champion type is known, and from the tap when no crate
     * matched.
     */
    final void closeCrateTutorial() {
        if (summonDialog != null) {
            summonDialog.dismiss();
            summonDialog = null;
        }
        if (inventoryFragment != null) {
            RPGPlusApplication.controller().getTutorial().deactivate(Section.GACHA_COMPLETE, inventoryFragment.getActivity());
        }
    }

    protected SectionGachaOpenCrate(int id) {
        super(id);
    }

    /**
     * The crate lookup runs on a database thread; once it has ended, the inventory is set up for
     * the tutorial, so that the crate's tap finds crateItem.
     */
    @Override
    public void activateSection(final Object listener) {
        RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
            @Override
            protected void doInBackground(DatabaseAdapter adapter) {
                // Fetches the mystery group with id 9 on every activation; its gifts are the
                // candidates scanned below.
                mysteryGroup = RPGPlusApplication.database().getMysteryGroup(adapter, 9);

                // Player champ is required to determine crate type.
                String playerChampionType = null;
                // Both the champion and its item must exist; otherwise the type stays null and the
                // tutorial is closed instead of searched.
                if (RPGPlusApplication.controller().getTutorial().getPlayerChampion() != null
                        && RPGPlusApplication.controller().getTutorial().getPlayerChampion().mItem != null) {
                    playerChampionType = RPGPlusApplication.controller().getTutorial().getPlayerChampion().mItem.mType;
                }

                if (playerChampionType != null) {
                    // Gifts are scanned in the group's order, and the first whose item type equals
                    // the champion's type, ignoring case, is kept. For example, a champion type
                    // "Knight" matches a gift item typed "knight", and the loop stops there.
                    for (LocalMysteryGift localGift : mysteryGroup.getMysteryGifts()) {
                        // Searching for the right crate
                        final Item gift = RPGPlusApplication.database().getItem(adapter, localGift.getMysteryGift().mTypeId);
                        final String crateType = gift.mType;

                        if (playerChampionType.equalsIgnoreCase(crateType)) {
                            crateItem = gift;
                            break;
                        }
                    }
                } else {
                    closeCrateTutorial();
                }
            }

            @Override
            protected void onPostExecute() {
                // Runs after the lookup, so crateItem is already decided when the adapter listener
                // is attached.
                pointAtCrate(listener);
            }
        }.execute();
    }

    final void pointAtCrate(Object listener) {
        if (listener instanceof InventoryListFragment) {
            final InventoryListFragment fragment = (InventoryListFragment) listener;
            // The list's parent is cast to the main tab fragment and stored; the click listener
            // and closeCrateTutorial later use it.
            inventoryFragment = (InventoryMainTabFragment) fragment.getParentFragment();

            // Locks everything except tab 0 and item 0 of the list, so the crate is the only thing
            // the player can reach.
            inventoryFragment.setCancelable(false);
            inventoryFragment.enableAllViews(false);
            inventoryFragment.enableTab(0, true);

            fragment.disableItemsExcept(0);

            // Without a crate adapter, no listener, arrow or bubble is set up.
            if (fragment.getCrateAdapter() != null) {
                fragment.getCrateAdapter().setListener(new Loader.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(Loader loader, Object data) {
                        // The loader passes the bound row view as data; a null row is skipped.
                        final View root = (View) data;
                        if (root != null) {
                            final Activity parent = inventoryFragment.getActivity();

                            // Set up the UI
                            View tutorialCrate = root.findViewById(R.id.item_open_button);
                            // setOnClickListener replaces the button's existing listener, so the
                            // tap goes into the tutorial's handler.
                            tutorialCrate.setOnClickListener(crateClickListener);

                            // Show the arrow on the first crate in the list: one arrow, which each
                            // binding of the list moves
                            if (arrowPopup == null) {
                                // The arrow is created once and then only moved, so later binds do
                                // not add more arrows.
                                arrowPopup = new ArrowPopupUp(parent);
                            }
                            showArrow(arrowPopup, tutorialCrate, 0, 0);

                            // Show speech box
                            hideMascot(mascotPopup);
                            // The old bubble was hidden just above, so each bind replaces the
                            // bubble instead of adding one.
                            mascotPopup = new MascotBubblePopup(parent, 5, getMascotImageResource(), inventoryFragment.getView());
                            showMascot(mascotPopup, parent.getString(R.string.tutorial_gacha_tap_crate));
                        }
                    }
                });
                // the list may have shown its crates before the lookup ended: they are bound again
                fragment.getCrateAdapter().notifyDataSetChanged();
            }
        }
    }

	@Override
	protected void cleanUp() {
        // Releases only the arrow, the mascot and the mystery group; crateItem, inventoryFragment
        // and summonDialog keep their values.
        hideArrow(arrowPopup);

        arrowPopup = null;
        mysteryGroup = null;

        hideMascot(mascotPopup);
        mascotPopup = null;

		super.cleanUp();
	}

	@Override
	public String getName() {
		return SERVER_NAME;
	}

	@Override
	public String getLogMessage() {
		return logTag;
	}

    @Override
    public int shouldSkipSection() {
        // Returns -1 while the player holds at least one inventory crate and 19 when there is
        // none; SectionGachaPartyTapMenuIcon and SectionGachaTapInventory return the same values
        // from the same test.
        return hasTutorialCrate() ? -1 : 19;
    }

    /**
     * @return true if the player has crates in inventory to open
     */
    public static boolean hasTutorialCrate() {
        // Counts every crate in the active player's inventory, so any crate makes this true.
        return RPGPlusApplication.gameModel().mActivePlayer.getPlayerInventoryCrates().size() > 0;
    }
}
