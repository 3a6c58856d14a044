/*
 * Builds one horizontal inventory list whose content depends on the item-type string in the
 * fragment arguments: buildings and props, crates, or special consumables. onCreateView picks the
 * branch, reads the list from the active player in the game model and shows either an adapter or
 * an empty-state text. Opening a crate or using a consumable runs a command whose callback
 * refreshes the list and, through the parent InventoryMainTabFragment, shows dialogs or floating
 * texts. The crate adapter is kept in a field so that disableItemsExcept and getCrateAdapter can
 * reach it later; it stays null unless the crates tab had at least one crate.
 */
package jp.talveren.rpgplus.fragments.inventory;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ConsumableUseParams;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.store.animation.SummonAnimationDialog;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalConsumable;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.models.LocalPlayerInventory;
import jp.talveren.rpgplus.models.LocalPlayerInventoryCrate;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.CrateOpenCommand;
import jp.talveren.rpgplus.models.communication.CrateOpenCommand.OnCrateOpenListener;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.models.rewards.LocalReward;
import jp.talveren.rpgplus.utils.MysteryGroupUtil;
import jp.talveren.uilib.common.HorizontalListView;

/**
 * The fragment that contains the list of crates, buildings + props or special items for the inventory.
 */
public class InventoryListFragment extends RPGPlusFragment {
    /**
     * These three values are matched against the EXTRA_ITEM_TYPE argument in onCreateView; any
     * other value matches no branch and leaves the inflated list without an adapter.
     */
    public static final String ITEM_TYPE_BUILDINGS = "buildings";
    public static final String ITEM_TYPE_CRATES = "crates";
    public static final String ITEM_TYPE_SPECIAL = "special";

    private static final String TAG = InventoryListFragment.class.getSimpleName();
    public static final String EXTRA_ITEM_TYPE = "item_type";

    private TextView emptyText;
    HorizontalListView listView;
    private InventoryCrateAdapter crateAdapter;

    /**
     * Constructs the view that contains the listview for the item type given in the arguments. Displays appropriate
     * text if the list is empty.
     * 
     * @param inflater
     *            : Used to inflate the view passed to this fragment when it's constructed (as specified by the layout xml
     *            file).
     * @param container
     *            : A reference to the viewgroup that will be the parent of this view in the view hierarchy (used for the
     *            layout params)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.inventory_item_list, container, false);
        listView = (HorizontalListView) rootView.findViewById(R.id.listview);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        // The fragment must be created with an arguments Bundle holding EXTRA_ITEM_TYPE, as
        // InventoryMainTabFragment.createItemTypeArgs provides, because the Bundle is read without
        // a null check.
        Bundle b = getArguments();
        String fragmentType = b.getString(EXTRA_ITEM_TYPE);

        if (ITEM_TYPE_BUILDINGS.equals(fragmentType)) {
            // The parent cast only holds while this fragment is a child tab of
            // InventoryMainTabFragment. The adapter is built before the emptiness check, so it is
            // discarded when there are no buildings.
            BuildingsAdapter adapter = new BuildingsAdapter(getActivity(), (InventoryMainTabFragment) getParentFragment());
            // get the appropriate list of items
            List<LocalPlayerInventory> items = RPGPlusApplication.gameModel().mActivePlayer.getPlayerInventoryBuildingsAndProps();

            if (items.isEmpty()) {
                listView.setVisibility(View.GONE);
                emptyText.setText(getString(R.string.inventory_empty_buildings));
                emptyText.setVisibility(View.VISIBLE);
            } else {
                adapter.setList(items);
                adapter.notifyDataSetChanged();
                listView.setAdapter(adapter);
            }

        } else if (ITEM_TYPE_CRATES.equals(fragmentType)) {

            List<LocalPlayerInventoryCrate> items = RPGPlusApplication.gameModel().mActivePlayer.getPlayerInventoryCrates();
            if (items.isEmpty()) {
                listView.setVisibility(View.GONE);
                emptyText.setText(getString(R.string.inventory_empty_crates));
                emptyText.setVisibility(View.VISIBLE);
            } else {
                // The adapter is subclassed here so that opening a crate can call back into this
                // fragment; a tap builds a CrateOpenCommand from the activity, the crate and the
                // open-max flag, then executes it.
                crateAdapter = new InventoryCrateAdapter(getActivity()) {
                    @Override
                    public void openCrate(final LocalPlayerInventoryCrate crate, boolean openMaxWithoutPrompt) {
                        CrateOpenCommand openCrateCommand = new CrateOpenCommand(InventoryListFragment.this.getActivity(), crate, openMaxWithoutPrompt,
                                new CrateOpenCommand.OnCrateOpenListener() {
                                    @Override
                                    public void onCrateOpenSuccess(LocalMysteryGroup localMysteryGroup, final List<Item> prizeItems, final List<LocalReward> freeDrops) {
                                        // The open result can arrive after the fragment has left
                                        // its activity; returning here skips both the list refresh
                                        // and the dialogs.
                                        FragmentActivity activity = InventoryListFragment.this.getActivity();
                                        if (activity == null) {
                                            return;
                                        }
                                        FragmentManager fm = activity.getSupportFragmentManager();
                                        if (fm == null) {
                                            return;
                                        }
                                        // update the list of crates
                                        setData();

                                        // Free drops get their own dialog, shown before the prize
                                        // dialog on the same fragment manager; a null or empty
                                        // list shows nothing.
                                        if (freeDrops != null && freeDrops.size() > 0) {
                                            MysteryGroupUtil.openFreeDropsDialog(fm, freeDrops);
                                        }

                                        // SummonAnimationDialog.canShow chooses between the
                                        // animated summon dialog and the plain crate summary, and
                                        // both receive the same prize items and mystery group.
                                        if (SummonAnimationDialog.canShow(getClass().getSimpleName())) {
                                            SummonAnimationDialog.newInstance(prizeItems, localMysteryGroup).show(fm);
                                        } else {
                                            MysteryGroupUtil.openCrateSummaryDialog(fm, prizeItems, localMysteryGroup);
                                        }
                                    }
                                });
                        openCrateCommand.execute();
                    }
                };

                listView.setAdapter(crateAdapter);

            }
        } else if (ITEM_TYPE_SPECIAL.equals(fragmentType)) {
            // The special tab has no empty check here because populateSpecialItems handles the
            // empty case itself and is also reused to refresh after a consumable is used.
            populateSpecialItems(listView);
        }

        return rootView;
    }

    /**
     * Populate the Special items (energy and talent reset tab)
     */
    final void populateSpecialItems(HorizontalListView target) {
        // This player reference is used only to build the list; the click handler reads the player
        // again so its checks use the energy and stamina at click time.
        final ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;

        SpecialAdapter.OnConsumableClickListener clickListener = new SpecialAdapter.OnConsumableClickListener() {
            // Logic is here to check if we should apply the consumable or not
            @Override
            public void onConsumableClicked(final LocalConsumable localConsumable, final View v) {
                ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
                // Only energy and stamina are checked again on click; SpecialAdapter.bindViewData
                // already hides the button for full energy, stamina or health, so this check
                // repeats the rule for the first two.
                boolean apply = true;
                // other types of items are applied by default
                //
                // note that the button state itself is set in bindViewData of SpecialAdapter
                if ("energy".equals(localConsumable.getConsumable().mType)) {
                    // if we have too much energy, don't allow the refill
                    apply = player.getEnergy() < player.getMaxEnergy();
                } else if ("stamina".equals(localConsumable.getConsumable().mType)) {
                    // if we have too much stamina, don't allow the refill
                    apply = player.getStamina() < player.getMaxStamina();
                }

                // When apply is false the click is ignored without any message.
                if (apply) {
                    // show the wait cursor while the server does its thing
                    WaitDialog.show(getContext());

                    // construct the MapCommand and packaged params
                    ConsumableUseParams consumableUseParams = new ConsumableUseParams(localConsumable.getConsumable());
                    // The consumable is wrapped in ConsumableUseParams and built as a synchronous
                    // MapCommand whose CommandProtocol callbacks handle the UI on success and on
                    // error.
                    MapCommand useConsumableCommand = new MapCommand("apply", "consumables.consumables", consumableUseParams, Command.SYNCHRONOUS, null,
                            new CommandProtocol() {
                                @Override
                                public void onCommandSuccess(CommandResponse response) {
                                    // The wait dialog opened before the command is closed first on
                                    // both the success and the error path.
                                    WaitDialog.close();
                                    // If the parent tab fragment is gone, the floating text is
                                    // skipped but the list is still rebuilt below.
                                    InventoryMainTabFragment inventoryTabFragment = (InventoryMainTabFragment) getParentFragment();
                                    if (inventoryTabFragment != null) {
                                        // we were clicked, therefore v exists
                                        int[] viewLocation = new int[2];
                                        v.getLocationOnScreen(viewLocation);
                                        // Centre of the clicked button in screen coordinates: a
                                        // location of (100, 400) with width 200 and height 80
                                        // gives (200, 440); showFloatingTexts then subtracts the
                                        // tab fragment's own screen position.
                                        int x = viewLocation[0] + v.getWidth() / 2;
                                        int y = viewLocation[1] + v.getHeight() / 2;

                                        Consumable consumable = localConsumable.getConsumable();

                                        // show our floating text
                                        List<String> texts = new ArrayList<String>();

                                        // A talent reset gets a fixed text, and every other type
                                        // puts its type string into the text, so an energy item
                                        // shows "Refilled energy".
                                        if ("player_talent_reset".equals(consumable.mType)) {
                                            texts.add("Reset Talent Points");
                                        } else {
                                            texts.add(String.format("Refilled %s", consumable.mType));
                                        }

                                        // showFloatingTexts draws nothing unless the text and
                                        // colour lists have the same size, so one colour is added
                                        // for the single text.
                                        List<Integer> colors = new ArrayList<Integer>();
                                        colors.add(Color.GREEN);

                                        inventoryTabFragment.showFloatingTexts(texts, colors, x, y);
                                    }

                                    // refresh the whole list to show updated counts
                                    populateSpecialItems(listView);
                                }

                                @Override
                                public void onCommandError(CommandResponse response, String message, String title) {
                                    // The error callback can also arrive after detach, so the
                                    // activity and fragment manager are checked before an error
                                    // dialog is shown with the message.
                                    WaitDialog.close();
                                    FragmentActivity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    FragmentManager fm = activity.getSupportFragmentManager();
                                    if (fm == null) {
                                        return;
                                    }
                                    if (!"".equals(message)) {
                                        new ErrorDialogFragment(message).show(fm);
                                    } else {
                                        new ErrorDialogFragment(message).show(fm);
                                    }
                                }
                            });
                }
            }
        };

        // An empty consumable list hides the shared list view and shows the special-tab empty
        // text.
        List<LocalConsumable> items = player.getPlayerConsumables();
        if (items.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyText.setText(getString(R.string.inventory_empty_special));
            emptyText.setVisibility(View.VISIBLE);
        } else {

            // sort the list of LocalConsumables
            Collections.sort(items, new Comparator<LocalConsumable>() {
                @Override
                public int compare(final LocalConsumable lhs, final LocalConsumable rhs) {
                    // Sorts in ascending mDisplayOrder: orders 1 and 3 give -2, so the item with
                    // order 1 comes first.
                    return lhs.getConsumable().mDisplayOrder - rhs.getConsumable().mDisplayOrder;
                }
            });

            // SpecialAdapter's sort does nothing, so the order set above is kept; a new adapter is
            // set each time, which rebuilds every tile with current counts and button states.
            final SpecialAdapter adapter = new SpecialAdapter(getContext(), clickListener);
            adapter.setList(items);
            target.setAdapter(adapter);
        }
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public InventoryListFragment() {
        super();
    }

    /**
     * Disables all crate items except the one specified.
     * 
     * @param invisibleItems
     *            : The item that stays enabled.
     */
    public void disableItemsExcept(int invisibleItems) {
        // crateAdapter is null unless the crates branch ran with a non-empty list, and in that
        // case the call does nothing.
        if (crateAdapter != null) {
            crateAdapter.setEnable(invisibleItems);
        }
    }

    public void setItemListViewScrollable(boolean scrollable) {
        // listView is assigned in onCreateView, so this must only be called after the view exists.
        listView.setScrollEnabled(scrollable);
    }

    /**
     * Returns null under the same conditions in which disableItemsExcept does nothing.
     */
    public InventoryCrateAdapter getCrateAdapter() {
        return crateAdapter;
    }

}
