/*
 * Shows one faction's talent grid in a horizontal list and lets the player open a talent's details
 * or reset spent talents. onCreateView connects a TalentsTreeAdapter to an anonymous
 * TalentDataSource. The data source's callbacks push tiles into the adapter and show or close a
 * WaitDialog. onCreateView then fires the tab listener once on the first tab. reloadTree is the
 * shared refresh path: it maps the label text to a faction key, reloads the player's talent items
 * before the tree so tile levels reflect them, and refreshes the point counters and reset button.
 * Learning a skill in the detail dialog and confirming a reset both end in reloadTree with the
 * current label text.
 */
package jp.talveren.rpgplus.fragments.profile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.dialogs.DialogHelper;
import jp.talveren.rpgplus.dialogs.RPGPlusDialog;
import jp.talveren.rpgplus.dialogs.TalentDetailsDialog;
import jp.talveren.rpgplus.dialogs.TalentsResetFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.OnDialogDismissListener;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.profile.adapters.TalentsTreeAdapter;
import jp.talveren.rpgplus.fragments.profile.model.TalentDataSource;
import jp.talveren.rpgplus.fragments.profile.model.TalentTile;
import jp.talveren.rpgplus.fragments.profile.views.TalentTileViewHolder;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.uilib.button.StyleableButton;
import jp.talveren.uilib.common.HorizontalListView;
import jp.talveren.uilib.text.CustomTextView;

import unnamed.FactionTabClickListener;

public class ProfileTalentsTreeFragment extends RPGPlusFragment implements View.OnClickListener {
    /**
     * Maps the localized faction names shown in the label to the keys passed to the data source.
     * It is static, so the first onCreateView fills it once and every instance shares it;
     * reloadTree depends on it being filled.
     */
    private static final HashMap<String, String> factionKeys = new HashMap();
    TalentsTreeAdapter adapter;
    TalentDataSource dataSource;
    /**
     * Set while a talent details dialog is open, so repeated taps on tiles open only one dialog;
     * the dialog's dismiss listener clears it.
     */
    boolean dialogShowing = false;
    /**
     * Kept so the reset callback can dismiss the dialog it came from; it is cleared after
     * dismissal.
     */
    RPGPlusDialog resetDialog;
    private View rootView;
    private TextView factionLabel;
    private TextView factionTabOne;
    private TextView factionTabTwo;
    private TextView factionTabThree;
    private HorizontalListView treeList;


    /**
     * Does nothing once the fragment is detached from its activity. Label text that is not one of
     * the three mapped names becomes null before it reaches loadTree. loadItems runs first because
     * loadTree computes tile levels from the item list that loadItems caches.
     */
    public static void reloadTree(ProfileTalentsTreeFragment profileTalentsTreeFragment, String faction) {
        if (profileTalentsTreeFragment.getActivity() != null) {
            faction = factionKeys.get(faction);
            profileTalentsTreeFragment.dataSource.loadItems();
            profileTalentsTreeFragment.dataSource.loadTree(faction);
            ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
            int freeSkillPoints = player.getSkillPoints();
            CustomTextView remainingPoints = (CustomTextView) profileTalentsTreeFragment.rootView.findViewById(R.id.remaining_skill_points);
            remainingPoints.setText(profileTalentsTreeFragment.getString(R.string.talents_remaining_skill_points, freeSkillPoints));

            // The second counter shows the total from getSkillPointsSpent() and uses the same
            // string resource as the remaining-points counter.
            int totalPointsSpent = player.getSkillPointsSpent();
            remainingPoints = (CustomTextView) profileTalentsTreeFragment.rootView.findViewById(R.id.total_skill_points);
            remainingPoints.setText(profileTalentsTreeFragment.getString(R.string.talents_remaining_skill_points, totalPointsSpent));

            StyleableButton resetButton = (StyleableButton) profileTalentsTreeFragment.rootView.findViewById(R.id.masonry_tools);

            // When the overload of getSkillPointsSpent called with null reports zero, the reset
            // button is made invisible; it still takes its space in the layout.
            if (player.getSkillPointsSpent(null) == 0) {
                resetButton.setVisibility(View.INVISIBLE);
            } else
                resetButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a view whose tag is a TalentTileViewHolder holding a tile opens the dialog; taps on any
     * other view are ignored.
     */
    public void onClick(View v) {
        TalentTile talentTile = null;
        if (v.getTag() != null) {
            talentTile = ((TalentTileViewHolder) v.getTag()).mTalent;
        }

        if (talentTile != null && !this.dialogShowing) {
            this.dialogShowing = true;
            final TalentTile finalTalentTile = talentTile;
            // The anonymous dialog reads the clicked tile directly and resolves other tiles
            // through this fragment's data source, so it sees the same cached grid.
            TalentDetailsDialog dialog = new TalentDetailsDialog() {
                @Override
                public TalentTile getTalentTile() {
                    return finalTalentTile;
                }

                @Override
                public TalentTile getTalentTile(String faction, int talentId) {
                    return dataSource.getTalentTile(faction, talentId);
                }

                @Override
                public void onSkillLearned(TalentTile tile) {
                    final String faction = factionLabel.getText().toString();
                    reloadTree(ProfileTalentsTreeFragment.this, faction);
                }
            };
            dialog.setOnDismissListener(new OnDialogDismissListener() {
                public void onDismiss(Intent result) {
                    ProfileTalentsTreeFragment.this.dialogShowing = false;
                }
            });
            dialog.show(getFragmentManager().beginTransaction(), "TalentDialog");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (factionKeys.isEmpty()) {
            factionKeys.put(this.getString(R.string.talents_faction_alliance), "alliance");
            factionKeys.put(this.getString(R.string.talents_faction_horde), "horde");
            factionKeys.put(this.getString(R.string.talents_faction_legion), "legion");
        }
        rootView = inflater.inflate(R.layout.fragment_profile_talents, container, false);

        treeList = (HorizontalListView) rootView.findViewById(R.id.talents_tree_list);
        // The adapter and data source are kept across view recreation, so a rebuilt view reuses
        // the cached tiles instead of querying again.
        if (adapter == null) {
            adapter = new TalentsTreeAdapter(getActivity(), this);
        }
        treeList.setAdapter(adapter);

        if (this.dataSource == null) {
            // Passes loading events to the UI: tiles go into the adapter, and the start and end of
            // loading show and close the wait dialog.
            this.dataSource = new TalentDataSource() {
                @Override
                public void onSetList(List<TalentTile> list) {
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onLoad() {
                    WaitDialog.show(ProfileTalentsTreeFragment.this.getActivity());
                }

                @Override
                public void onFinishLoading() {
                    WaitDialog.close();
                }
            };
        }

        factionTabOne = (TextView) rootView.findViewById(R.id.faction_tab_one);
        factionTabTwo = (TextView) rootView.findViewById(R.id.faction_tab_two);
        factionTabThree = (TextView) rootView.findViewById(R.id.faction_tab_three);

        FactionTabClickListener tabClickListener = new FactionTabClickListener(this, (byte) 0);

        factionTabOne.setOnClickListener(tabClickListener);
        factionTabTwo.setOnClickListener(tabClickListener);
        factionTabThree.setOnClickListener(tabClickListener);

        // Fires the tab listener once for the first tab, so a tree is requested as soon as the
        // view is created.
        tabClickListener.onClick(factionTabOne);

        StyleableButton resetTalents = (StyleableButton) rootView.findViewById(R.id.masonry_tools);
        // Reset flow: the dialog's callback sets the cached talent item quantities to zero and
        // reloads the faction shown in the label. It then dismisses the dialog and drops the
        // reference.
        resetTalents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDialog = DialogHelper.showTalentResetDialog(getContext(), getFragmentManager(),
                        new TalentsResetFragment.OnResetItemsListener() {
                            @Override
                            public void onResetItems() {
                                dataSource.resetItemsQuantities();
                                final String faction = factionLabel.getText().toString();
                                reloadTree(ProfileTalentsTreeFragment.this, faction);
                                if (resetDialog!=null){
                                    resetDialog.dismiss();
                                    resetDialog = null;
                                }
                            }
                        });
            }
        });

        return rootView;
    }

    /**
     * These static accessors give outside code access to the label and tab views. The label is
     * assigned only through setFactionLabel, so it must be set before a tile dialog or reset reads
     * its text. setFactionLabel returns its argument unchanged.
     */
    public static TextView setFactionLabel(ProfileTalentsTreeFragment profileTalentsTreeFragment, TextView factionLabel) {
        profileTalentsTreeFragment.factionLabel = factionLabel;
        return factionLabel;
    }

    public static TextView getFactionLabel(ProfileTalentsTreeFragment profileTalentsTreeFragment) {
        return profileTalentsTreeFragment.factionLabel;
    }

    public static TextView getFactionTabTwo(ProfileTalentsTreeFragment profileTalentsTreeFragment) {
        return profileTalentsTreeFragment.factionTabTwo;
    }

    public static TextView getFactionTabOne(ProfileTalentsTreeFragment profileTalentsTreeFragment) {
        return profileTalentsTreeFragment.factionTabOne;
    }

    public static TextView getFactionTabThree(ProfileTalentsTreeFragment profileTalentsTreeFragment) {
        return profileTalentsTreeFragment.factionTabThree;
    }
}
