/*
 * Shows the guild's bonus items as rows of two cards each, grouped into sections by how many
 * points each bonus needs. Loading runs in two stages: a database task builds the bonus list in
 * the background and groups it, and then a "load_guild_items" server command fetches the guild
 * inventory. The command's success callback stores the inventory on the grandparent
 * GuildTabFragment and builds the views. That fragment also holds the point total and item map
 * that later layout passes and crown clicks read. A section whose requirement exceeds the total is
 * shown grayed out, and its crowns carry no tag, so tapping them does nothing.
 */
package jp.talveren.rpgplus.fragments.guild.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.BonusCarrier;
import jp.talveren.rpgplus.data.databaserow.GuildBonusTree;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.guild.GuildBonusesLoad;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.guild.dialogs.GuildBonusDialog;
import jp.talveren.rpgplus.models.LocalGuildBonus;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.rpgplus.utils.StringUtil;
import jp.talveren.rpgplus.views.RPGPlusAsyncImageView;
import jp.talveren.uilib.text.CustomTextView;

public class GuildBonusesFragment extends RPGPlusFragment implements View.OnClickListener {

    /**
     * Filled in onPostExecute just before the inventory command is sent, so it is null until the
     * database task finishes; every rebuild clears and refills it.
     */
    LinearLayout             bonusContainer;
    /**
     * One list per distinct prerequisite count, in ascending order of that count because it is
     * copied from a TreeMap; every bonus in an inner list shares the same mBonusTree.mPrereqCount.
     */
    ArrayList<ArrayList<LocalGuildBonus>> groupedBonuses;
    /**
     * Created lazily on the first disabled card and then shared by every grayed image in this
     * fragment.
     */
    private ColorMatrixColorFilter grayFilter;

    /**
     * Set as the error dialog's first positive button; both switch branches below replace it with
     * a GuildTabFragment button.
     */
    final DialogInterface.OnClickListener dismissClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    final CommandProtocol commandCallback = new CommandProtocol() {
                @SuppressWarnings({ "unchecked" })
                @Override
                public void onCommandSuccess(CommandResponse response) {
                    // The inventory returned for this guild; mRawList holds one entry per item
                    // with its mQuantity.
                    GuildBonusesLoad result = (GuildBonusesLoad) response.mReturnValue;

                    // Save bonus inventory and calculate available bonus points
                    ((GuildTabFragment)getParentFragment().getParentFragment()).mGuildLoad.mInventoryList = result.mRawList;
                    // Keyed by item id so later lookups in populateLayout and onClick can find an
                    // item's quantity without scanning the list.
                    HashMap inventoryMap = new HashMap();
                    
                    GuildTabFragment parentFragment = ((GuildTabFragment)getParentFragment().getParentFragment());
                    // Reset before summing so a repeated load does not add onto an old total; the
                    // result is the sum of every item quantity, e.g. quantities 2, 3 and 1 give 6
                    // available points.
                    parentFragment.mPrereqCount = 0;
                    for (int i = 0; i < result.mRawList.size(); i++) {
                        inventoryMap.put(result.mRawList.get(i).mItemId, result.mRawList.get(i));
                        parentFragment.mPrereqCount += result.mRawList.get(i).mQuantity;
                    }
                    ((GuildTabFragment)getParentFragment().getParentFragment()).mInventoryMap = inventoryMap;

                    // Clear bonusContainer
                    bonusContainer.removeAllViewsInLayout();

                    // Show layout for all bonuses
                    if (groupedBonuses != null && groupedBonuses.size() > 0) {
                        // Sections are added in ascending requirement order; createGuildLayout
                        // returns null once the fragment is detached, and such sections are
                        // skipped.
                        for (ArrayList<LocalGuildBonus> bonusByRequirement : groupedBonuses) {

                            // Get guild layout
                            View guildTreeLayout = createGuildLayout(bonusByRequirement);

                            if (guildTreeLayout != null) {
                                bonusContainer.addView(guildTreeLayout);
                            }
                        }
                    }

                    // Closed only after the views are built, which matches the show call made just
                    // before the command in onPostExecute.
                    WaitDialog.close();
                }

                @Override
                public void onCommandError(CommandResponse response, String errorMessage, String title) {
                    // Closed first so the wait dialog is not left on screen behind the error
                    // dialog.
                    WaitDialog.close();

                    // With no response the code falls back to the literal GENERIC_ERROR; otherwise
                    // the return value is read as a map and its "reason" entry picks the branch
                    // below.
                    String reason = response != null ? (String) ((HashMap<String, Object>) response.mReturnValue).get("reason") : "GENERIC_ERROR";

                    // The default title and message are set first; each switch branch then sets
                    // its own title, message and button.
                    ErrorDialogFragment dialog = new ErrorDialogFragment();
                    dialog.setDefaultTitle(R.string.guild_error_title);
                    dialog.setDefaultMessage(R.string.guild_error_text);
                    dialog.setPositiveButton(R.string.guild_error_quit, dismissClickListener);

                    switch (StringUtil.stringToEnum(GuildTabFragment.GUILD_ERROR_CODES.class, reason, GuildTabFragment.GUILD_ERROR_CODES.GENERIC_ERROR)) {
                        // A player who is not in a guild gets the tab's restart action as the only
                        // button.
                        case NOT_IN_GUILD:
                            dialog.setTitle(R.string.guild_error_no_member_title);
                            dialog.setMessage(R.string.guild_error_no_member_text);
                            dialog.setPositiveButton(R.string.guild_error_quit, ((GuildTabFragment)getParentFragment().getParentFragment()).restartButton);
                            break;

                        case GENERIC_ERROR:
                        // GENERIC_ERROR and any other code show the title and message the command
                        // layer passed in, with the tab's finish action as the button.
                        default:
                            dialog.setTitle(title);
                            dialog.setMessage(errorMessage);
                            dialog.setPositiveButton(R.string.guild_error_quit, ((GuildTabFragment)getParentFragment().getParentFragment()).finishButton);
                            break;
                    }

                    // Uses the activity's fragment manager, so the dialog does not depend on this
                    // nested fragment's own manager.
                    dialog.show(getActivity().getSupportFragmentManager());
                }
                
            };
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returned at once while the database task runs, so the list container stays empty until
        // both the task and the server command have finished.
        final View rootView = inflater.inflate(R.layout.guild_bonus_list, container, false);

        // Get the bonus layouts and add to container
        RPGPlusApplication.getDatabaseAgent().new DatabaseTask() {
            // Filled on the background thread and read only in onPostExecute.
            List<LocalGuildBonus> bonuses = new ArrayList<LocalGuildBonus>();

            @Override
            protected void doInBackground(DatabaseAdapter database) {
                // Each bonus tree row becomes one LocalGuildBonus, with its item and display text
                // looked up by the tree's item id.
                List<GuildBonusTree> bonusTrees = RPGPlusApplication.database().getGuildBonusTrees(database);
                for (GuildBonusTree bonus : bonusTrees) {

                    LocalGuildBonus localBonus = new LocalGuildBonus(bonus);

                    // Load bonus item
                    localBonus.mBonusItem = RPGPlusApplication.database().getItem(database, bonus.mItemId);

                    BonusCarrier carrier = RPGPlusApplication.database().getBonusCarrier(database, bonus.mItemId);
                    // A carrier id of 0 is treated as no carrier, and mBonusDisplayText is then
                    // left as LocalGuildBonus set it.
                    if (carrier.mId != 0) {
                        localBonus.mBonusDisplayText = RPGPlusApplication.database().getBonusGroupByBonusTypeId(database, carrier.mBonusGroupId).mDisplayText;
                    }

                    bonuses.add(localBonus);
                }
            }

            @Override
            protected void onPostExecute() {
                // Put bonuses into groups according to their requirements
                TreeMap<Integer, ArrayList<LocalGuildBonus>> bonusesByPrereq = new TreeMap<Integer, ArrayList<LocalGuildBonus>>();
                for (LocalGuildBonus bonus : bonuses) {
                    // Grouping by this count means that, for example, trees needing 0, 0 and 5
                    // points end up in two sections, [0: two bonuses] and [5: one bonus].
                    int prereqCount = bonus.mBonusTree.mPrereqCount;
                    if (!bonusesByPrereq.containsKey(prereqCount)) {
                        bonusesByPrereq.put(prereqCount, new ArrayList<LocalGuildBonus>());
                    }

                    bonusesByPrereq.get(prereqCount).add(bonus);
                }
                
                groupedBonuses = new ArrayList<ArrayList<LocalGuildBonus>>();
                // values() iterates in ascending key order, which fixes the top-to-bottom section
                // order on screen.
                for (ArrayList<LocalGuildBonus> bonusByRequirement : bonusesByPrereq.values()) {
                    groupedBonuses.add(bonusByRequirement);
                }

                // Assigned before the command is created, because the success callback writes into
                // this container.
                bonusContainer = (LinearLayout)rootView.findViewById(R.id.guild_bonus_list_container);
                WaitDialog.show(getActivity()); 
                // The command is only constructed here with commandCallback; the result arrives
                // through onCommandSuccess or onCommandError.
                new MapCommand("load_guild_items", "guilds.guilds", null, Command.SYNCHRONOUS, null, commandCallback);
            }
        }.execute(this);

        ((GuildDonateFragment) getParentFragment()).mHeaderBackground.setVisibility(View.VISIBLE);

        // Return the InflatedView
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only crowns on enabled cards get a bonus tag in populateLayout, so taps on disabled or
        // untagged views fall through and do nothing.
        LocalGuildBonus bonus = (LocalGuildBonus) v.getTag();
        if (bonus != null) {
            final GuildTabFragment tabFragment = (GuildTabFragment) getParentFragment().getParentFragment();
            
            // The item's quantity before the dialog opens, taken from the map that the last
            // inventory load stored on the tab fragment.
            int quantity = 0;
            if (tabFragment.mInventoryMap != null && tabFragment.mInventoryMap.containsKey(bonus.mBonusItem.mId)) {
                quantity = tabFragment.mInventoryMap.get(bonus.mBonusItem.mId).mQuantity;
            }
            // Copied into a final local so the dismiss listener can compare against it.
            final int initialQuantity = quantity;
            
            final LocalGuildBonus passedBonus = bonus;
            GuildBonusDialog dialog = new GuildBonusDialog((GuildDonateFragment)getParentFragment(), bonus);
            
            dialog.setOnDismissListener(new OnDialogDismissListener() {
                
                @Override
                public void onDismiss(Intent result) {
                    // The map is read again at dismissal, so any change the dialog made to the
                    // tab's inventory map shows up here.
                    int quantity = 0;
                    if (tabFragment.mInventoryMap != null && tabFragment.mInventoryMap.containsKey(passedBonus.mBonusItem.mId)) {
                        quantity = tabFragment.mInventoryMap.get(passedBonus.mBonusItem.mId).mQuantity;
                    }
                    
                    // The list is rebuilt only if the quantity rose, e.g. from 1 to 2; a dismiss
                    // with no change leaves the views untouched.
                    if (initialQuantity < quantity) {
                        
                        // Clear bonusContainer
                        bonusContainer.removeAllViewsInLayout();
                        
                        // The rebuild uses the tab's current point total, so a purchase that
                        // crosses a section's requirement turns that section's cards on.
                        if (groupedBonuses != null && groupedBonuses.size() > 0) {
                            // Update all the views
                            for (ArrayList<LocalGuildBonus> bonusByRequirement : groupedBonuses) {

                                // Get guild layout
                                View guildTreeLayout = createGuildLayout(bonusByRequirement);

                                if (guildTreeLayout != null) {
                                    bonusContainer.addView(guildTreeLayout);
                                }
                            }
                        }
                    }
                }
            });
            
            dialog.show(getFragmentManager());
        }
    }
    
    /**
     * Builds one section: a header showing the needed points, and rows holding two bonuses each.
     */
    protected View createGuildLayout(ArrayList<LocalGuildBonus> bonusByRequirement) {
        // Get guild layout
        LayoutInflater inflater;
        // Detached fragments return null, and both callers skip null sections.
        if (getActivity() == null) {
            return null;
        }
        
        inflater = getActivity().getLayoutInflater();
        // Inflated without a parent; the caller adds it to bonusContainer.
        View guildTreeLayout = inflater.inflate(R.layout.guild_bonus_tree_layout, null, false);

        LinearLayout treeContainer = (LinearLayout) guildTreeLayout.findViewById(R.id.guild_tree_container);
        CustomTextView requirement = (CustomTextView) guildTreeLayout.findViewById(R.id.guild_tree_requirement);
        treeContainer.removeAllViews();
        
        // Check if there are any Bonuses in the group before using it
        if (bonusByRequirement != null && bonusByRequirement.size() > 0) {
            GuildTabFragment tabFragment = (GuildTabFragment) getParentFragment().getParentFragment();
            // The available points are the sum of all inventory quantities computed in
            // onCommandSuccess, compared with this section's shared requirement from its first
            // element; e.g. 6 available against 10 needed gives a disabled section.
            int availablePoints = tabFragment.mPrereqCount;
            int neededPoints = bonusByRequirement.get(0).mBonusTree.mPrereqCount;
            boolean enableUpgrades = availablePoints >= neededPoints;

            // Rows are the bonus count divided by two and rounded up, e.g. 5 bonuses give (5 + 1)
            // / 2 = 3 rows, and the last row has only a left card.
            for (int i = 0; i < (bonusByRequirement.size() + 1) / 2; i++) {
                RelativeLayout guildRow = (RelativeLayout) inflater.inflate(R.layout.guild_bonus_tree_row, null);
                // The enable flag goes into populateLayout's displayLeftOnly parameter, where true
                // means a clickable, colored card.
                populateLayout(guildRow, i, bonusByRequirement, enableUpgrades);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                treeContainer.addView(guildRow, rowParams);
            }
            // The header shows the section's requirement, not the player's current points.
            requirement.setText(Integer.toString(neededPoints));
        } 
        
        return guildTreeLayout;
    }

    /**
     * Fills the two card slots of one row: slot 0 is bonus index*2 and slot 1 is index*2+1 in the
     * section list.
     */
    public void populateLayout(View layout, int index, List<LocalGuildBonus> parameter, boolean displayLeftOnly) {

        int paramsIndex = 0;
        
        // Parallel arrays, where position 0 holds the "one" views and position 1 the "two" views
        // of the row layout.
        RPGPlusAsyncImageView[] itemImages = new RPGPlusAsyncImageView[2];
        CustomTextView[] itemNames = new CustomTextView[2];
        CustomTextView[] itemDescriptions = new CustomTextView[2];
        CustomTextView[] itemQuantities = new CustomTextView[2];
        ImageView [] itemCrowns = new ImageView[2];
        
        itemImages[0] = (RPGPlusAsyncImageView) layout.findViewById(R.id.guild_bonus_tree_item_image_one);
        itemQuantities[paramsIndex] = (CustomTextView) layout.findViewById(R.id.guild_bonus_tree_item_quantity_one);
        itemNames[0] = (CustomTextView) layout.findViewById(R.id.guild_bonus_tree_item_name_one);
        itemDescriptions[0] = (CustomTextView) layout.findViewById(R.id.guild_bonus_tree_item_description_one);
        itemCrowns[0] = (ImageView) layout.findViewById(R.id.guild_bonus_tree_crown_one);
        
        itemImages[1] = (RPGPlusAsyncImageView) layout.findViewById(R.id.guild_bonus_tree_item_image_two);
        paramsIndex++;
        itemQuantities[paramsIndex] = (CustomTextView) layout.findViewById(R.id.guild_bonus_tree_item_quantity_two);
        itemNames[1] = (CustomTextView) layout.findViewById(R.id.guild_bonus_tree_item_name_two);
        itemDescriptions[1] = (CustomTextView) layout.findViewById(R.id.guild_bonus_tree_item_description_two);
        itemCrowns[1] = (ImageView) layout.findViewById(R.id.guild_bonus_tree_crown_two);

        for (int i = 0; i < 2; i++) {
            // For row 2 with i = 1 this is bonus 5; in a five-bonus section that index is out of
            // range, so the right slot is hidden.
            int itemIndex = index * 2 + i;
            // Check if we should just display the left item
            if (itemIndex < parameter.size()) {
                LocalGuildBonus bonus = parameter.get(itemIndex);

                // Get quantity upgrades
                GuildTabFragment tabFragment = (GuildTabFragment) getParentFragment().getParentFragment();
                int upgrades = 0;
                // A bonus with no inventory entry, or no loaded map, shows 0 upgrades.
                if (tabFragment.mInventoryMap != null && tabFragment.mInventoryMap.containsKey(bonus.mBonusTree.mItemId)) {
                    upgrades = tabFragment.mInventoryMap.get(bonus.mBonusTree.mItemId).mQuantity;
                }

                // Set objects as enabled or disabled
                if (displayLeftOnly) {
                    // The tag is what onClick reads, so only enabled cards open the bonus dialog.
                    itemCrowns[i].setTag(bonus);
                } else {
                    // Disabled cards get gray text, a disabled crown image and a desaturated item
                    // image.
                    itemNames[i].setTextColor(getResources().getColor(R.color.fragment_attack_base_title));
                    itemDescriptions[i].setTextColor(getResources().getColor(R.color.fragment_attack_base_title));
                    itemQuantities[i].setTextColor(getResources().getColor(R.color.fragment_attack_base_title));
                    
                    itemCrowns[i].setImageDrawable(getResources().getDrawable(R.drawable.crown_button_disabled));
                    
                    if (grayFilter == null) {
                        ColorMatrix colorMatrix = new ColorMatrix();
                        // A saturation of 0 turns the color matrix into grayscale.
                        colorMatrix.setSaturation(0);
                        grayFilter = new ColorMatrixColorFilter(colorMatrix);
                    }
                    itemImages[i].setColorFilter(grayFilter);
                }

                // Shown as current upgrades over maximum level, e.g. "2/5".
                itemQuantities[i].setText(upgrades + "/" + bonus.mBonusTree.mMaxLevel);
                itemImages[i].loadPath(AssetUtils.getStoreItemImagePath(bonus.mBonusItem.mBaseCacheKey));
                itemNames[i].setText(bonus.mBonusItem.mName);
                itemDescriptions[i].setText(bonus.mBonusDisplayText);
                // The listener is attached on every card, but onClick ignores crowns without a
                // tag.
                itemCrowns[i].setOnClickListener(this);

            } else {
                // Hide the unused right item
                itemImages[1].setVisibility(View.GONE);
                itemQuantities[1].setVisibility(View.GONE);
                itemNames[1].setVisibility(View.GONE);
                itemDescriptions[1].setVisibility(View.GONE);
                itemCrowns[1].setVisibility(View.GONE);
            }
        }
    }
}
