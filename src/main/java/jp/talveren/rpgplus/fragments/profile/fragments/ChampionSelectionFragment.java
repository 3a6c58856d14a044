/*
 * Shows a non-cancelable dialog in which the player picks a starting champion during the tutorial.
 * onCreateView loads the tutorial start items and their backing items in a background database
 * task. They go into two SparseArrays keyed by start-item id, and one clickable row is built per
 * entry. Each row's ChampionSelectionListener carries that id, and selectChampion uses it to read
 * both arrays, give the tutorial the champion, send the choice to the server and close the dialog.
 */
package jp.talveren.rpgplus.fragments.profile.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Locale;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.data.databaserow.TutorialStartItem;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.player.PlayerItem;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.profile.views.ButtonDarkenOnTouchListener;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalPlayerDelta;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.text.CustomTextView;

import unnamed.ChampionSelectionListener;

public class ChampionSelectionFragment extends RPGPlusDialogFragment {
    private static final String TAG = ChampionSelectionFragment.class.getName();
    /**
     * These keys are matched against each item's mType. A type other than these three gets null
     * from typeLabels and so no type label.
     */
    private final String allianceType = "alliance";
    private final String hordeType = "horde";
    private final String legionType = "legion";

    ChampionSelectionListener selectionListener;

    /**
     * Static, so the localized labels are filled by the first onCreateView in the process and
     * reused by every later instance.
     */
    static final HashMap<String, String> typeLabels = new HashMap<>();

    /**
     * Both arrays use the start-item id as key and are rebuilt on each onCreateView.
     * selectChampion reads them with the id held by a clicked row.
     */
    SparseArray<TutorialStartItem> startItems;
    SparseArray<Item> items;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // initialize configuration data
        if (typeLabels.isEmpty()) {
            typeLabels.put(allianceType, getString(R.string.string_7f0803fe));
            typeLabels.put(hordeType, getString(R.string.string_7f0803ff));
            typeLabels.put(legionType, getString(R.string.string_7f080400));
        }
        final View root = inflater.inflate(R.layout.champion_selection, container, false);
        startItems = new SparseArray<>();
        items = new SparseArray<>();
        // Database reads run in doInBackground. Rows are inflated in onPostExecute, only after
        // both arrays are completely filled.
        RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {

            @Override
            protected void doInBackground(DatabaseAdapter db) {
                // load data required to construct the views
                for (TutorialStartItem startItem : RPGPlusApplication.database().getTutorialStartItems(db)) {
                    Item backingItem = RPGPlusApplication.database().getItem(db, startItem.mItemId);
                    // cache the data for the view objects
                    startItems.put(startItem.mId, startItem);
                    items.put(startItem.mId, backingItem);
                }
            }

            @Override
            protected void onPostExecute() {
                LinearLayout layout = root.findViewById(R.id.champion_selection_list);
                ButtonDarkenOnTouchListener touchListener = new ButtonDarkenOnTouchListener();

                // SparseArray keys are kept in ascending order, so i is the row's rank by id. Ids
                // 4, 7 and 9, for example, become rows 0, 1 and 2.
                for (int i = 0; i < items.size(); i++) {
                    int id = items.keyAt(i);
                    Item item = items.get(id);
                    // inflate the row
                    View row = inflater.inflate(R.layout.champion_selection_item, layout, false);
                    // set the label text
                    ((CustomTextView)row.findViewById(R.id.name)).setText(item.mDisplayName.toUpperCase(Locale.US));
                    // set the type text
                    ((CustomTextView)row.findViewById(R.id.type)).setText(typeLabels.get(item.mType));

                    CustomTextView description = row.findViewById(R.id.description);
                    // display the item
                    ((RPGPlusAsyncImageView)row.findViewById(R.id.icon)).loadPath(
                            AssetUtils.getItemImagePath(item));
                    //set the bonus icon and description
                    ImageView bonus = row.findViewById(R.id.bonus_icon);
                    // The faction bonus is chosen by row position, not by item type. Row 0 gets
                    // the silver icon with a bonus against legion, row 1 feudal against alliance
                    // and row 2 undead against horde. A fourth or later row keeps the layout's own
                    // icon and description.
                    switch (i) {
                        case 0:
                            bonus.setImageResource(R.drawable.icon_faction_silver);
                            description.setText("10% more damage vs. " + typeLabels.get(legionType));
                            break;
                        case 1:
                            bonus.setImageResource(R.drawable.icon_faction_feudal);
                            description.setText("10% more damage vs. " + typeLabels.get(allianceType));
                            break;
                        case 2:
                            bonus.setImageResource(R.drawable.icon_faction_undead);
                            description.setText("10% more damage vs. " + typeLabels.get(hordeType));
                            break;
                    }
                    // Every row gets its own listener bound to that row's id. The field holds only
                    // the listener for the last row built.
                    selectionListener = new ChampionSelectionListener(ChampionSelectionFragment.this, id);
                    // attach the event listener
                    row.setOnClickListener(selectionListener);
                    row.setOnTouchListener(touchListener);
                    // add the row
                    layout.addView(row);
                }
            }
        }.execute(this);
        // With cancelation off, back presses and outside taps do not close the dialog;
        // selectChampion dismisses it.
        this.setCancelable(false);
        return root;
    }


    /**
     * Notifies the server to store the player's choice and updates local storage
     */
    public static void selectChampion(final ChampionSelectionFragment fragment, final int id) {
        // The manager is read before dismiss so the error callback can still show a new dialog
        // once this fragment is detached.
        final FragmentManager manager = fragment.getFragmentManager();
        // The tutorial receives the champion at once, wrapped around an empty PlayerItem, before
        // any server reply. The success callback later replaces it with the server's item.
        LocalPlayerItem localPlayerItem = new LocalPlayerItem(new PlayerItem(), fragment.items.get(id));
        RPGPlusApplication.controller().getTutorial().setPlayerChampion(localPlayerItem);

        LocalPlayerDelta delta = new LocalPlayerDelta(localPlayerItem);
        ParamsMap params = new ParamsMap();
        // Only the start-item id goes to the server; the local item travels in the delta.
        params.put("tutorial_start_item_id", fragment.startItems.get(id).mId);
        new MapCommand("select_starting_item", "tutorials.tutorials", params,
                delta, true, Command.FLUSH, null, new CommandProtocol() {
            @Override
            public void onCommandSuccess(CommandResponse response) {
                // On success the server's PlayerItem, paired with the same backing item, is added
                // to the active player's items, marked selected by its id, and set again as the
                // tutorial champion.
                ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
                PlayerItem playerItem = (PlayerItem) response.mReturnValue;
                LocalPlayerItem localPlayerItem = new LocalPlayerItem(playerItem,
                        fragment.items.get(id));
                player.addLocalPlayerItem(localPlayerItem);
                player.addSelectedPlayerItem(localPlayerItem.mPlayerItem.mId);
                RPGPlusApplication.controller().getTutorial().setPlayerChampion(localPlayerItem);
            }

            @Override
            public void onCommandError(CommandResponse commandResponse, String localizedMessage, String dialogTitle) {
                // The choice did not reach the server, so the player chooses again.
                new ChampionSelectionFragment().show(manager);
            }
        });
        // This runs right after the command is built, without waiting for the reply, so the
        // section ends and the dialog closes even if the request fails. The error path then opens
        // a fresh selection dialog.
        RPGPlusApplication.controller().getTutorial().deactivate(Section.CHOOSE_CHAMPION, fragment.getActivity());
        fragment.dismiss();
    }
}
