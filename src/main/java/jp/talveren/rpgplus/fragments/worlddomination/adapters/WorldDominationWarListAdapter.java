/*
 * Builds the battle list for a war against one enemy guild. Row 0 shows the local player with a
 * health bar, row 1 shows the enemy command center, fortified or plain, and each later row shows
 * one enemy guild member. initWithEnemyDetails stores the enemy details and, while a defense
 * leader's shield is up, moves that leader to the front of the member list so the leader appears
 * in row 2. Every button in the list uses the fragment's click listener. getView returns null when
 * the fragment has no activity.
 */
package jp.talveren.rpgplus.fragments.worlddomination.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.guild.GuildMember;
import jp.talveren.rpgplus.data.json.worlddomination.EventSchedule;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationGVGWarGuildDetails;
import jp.talveren.rpgplus.fragments.worlddomination.WorldDominationWarListFragment;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.uilib.button.StyleableButton;

import unnamed.WorldDominationWarViewHolder;

public class WorldDominationWarListAdapter extends BaseAdapter {
    /**
     * Refers to the enemy details' own member list, so reordering it in initWithEnemyDetails
     * reorders that list too.
     */
    private List<GuildMember> members;
    private WorldDominationGVGWarGuildDetails enemyGuildDetails;
    private final WorldDominationWarListFragment fragment;

    /**
     * @param gvgWarFragment
     *            The parent fragment.
     * @param enemyGuildDetails
     *            Details about the enemy guild, including defense leader information.
     */
    public WorldDominationWarListAdapter(WorldDominationWarListFragment gvgWarFragment,
            WorldDominationGVGWarGuildDetails enemyGuildDetails) {
        this.fragment = gvgWarFragment;
        this.initWithEnemyDetails(enemyGuildDetails);
    }

    /**
     * Stores the enemy guild details and moves an active defense leader to the top of the member list.
     * 
     * @param enemyGuildDetails
     *            Details about the enemy guild.
     */
    public void initWithEnemyDetails(WorldDominationGVGWarGuildDetails enemyGuildDetails) {
        this.enemyGuildDetails = enemyGuildDetails;
        // The details and their member list must be non-null here, since getCount and the loop
        // below read the list's size.
        members = this.enemyGuildDetails.mMembers;

        if (isDefenseLeaderActive()) {
            for (int i = 0; i < members.size(); i++) {
                // Put defense leader first.
                if (members.get(i).mPlayerID.equals(this.enemyGuildDetails.mWar.mDefenseLeaderId)) {
                    // Removing the leader and reinserting it at index 0 shifts the earlier members
                    // down by one; for example, [A, B, L, C] with leader L becomes [L, A, B, C].
                    // The break stops at the first match.
                    GuildMember defenseLeader = members.remove(i);
                    members.add(0, defenseLeader);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the player row, the fortification row and one row per enemy guild member.
     */
    @Override
    public int getCount() {
        // For example, 5 enemy members give 7 rows: positions 0 and 1 are fixed, and positions 2
        // to 6 map to members 0 to 4.
        return members.size() + 2;
    }

    @Override
    public Object getItem(int i) {
        int eventScheduleLength = RPGPlusApplication.gameModel().mEventSchedule.size();
        return i < eventScheduleLength ? RPGPlusApplication.gameModel().mEventSchedule.get(i)
                : RPGPlusApplication.gameModel().mEventSchedule.get(eventScheduleLength - 1);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Without an activity there is no inflater to use, so null is returned.
        if (fragment.getActivity() != null) {
            LayoutInflater layoutInflater = fragment.getActivity().getLayoutInflater();
            switch (position) {
                case 0: {
                    view = layoutInflater.inflate(R.layout.world_domination_battle_list_local_player_cell, parent, false);

                    ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
                    // Health is taken as a fraction of max health and scaled to 0–100 by
                    // truncation; for example, 37 of 120 gives 30.8, which is shown as 30.
                    float healthPercentage = (float) player.getHealth() / (float) player.getMaxHealth();
                    int progress = (int) (healthPercentage * 100f);
                    ((ProgressBar) view.findViewById(R.id.health_progressbar)).setProgress(progress);
                    ((TextView) view.findViewById(R.id.local_player_name)).setText(player.getUsername());
                    ((TextView) view.findViewById(R.id.local_player_level)).setText(Integer.toString(player.getLevel()));
                    ((StyleableButton) view.findViewById(R.id.battle_list_add_battle_health)).setOnClickListener(fragment.onClickListener);
                    break;
                }
                case 1:
                    // The fortified cell is shown only when the first fortification is active with
                    // health above zero; otherwise the plain command center cell is used.
                    if (isFortificationActive()) {
                        int fortificationHealth = enemyGuildDetails.mWarFortifications.get(0).mFortificationHealth;
                        int fortificationMaxHealth = enemyGuildDetails.mWarFortifications.get(0).mFortificationMaxHealth;
                        String healthText = String.format(String.format(fragment.getResources().getString(
                                R.string.string_7f080560),
                                fortificationHealth,
                                fortificationMaxHealth));

                        view = layoutInflater.inflate(R.layout.world_domination_battle_list_command_center_fortified_cell, parent, false);
                        ((StyleableButton) view.findViewById(R.id.battle_list_fortification_attack_button))
                                .setOnClickListener(fragment.onClickListener);
                        ((TextView) view.findViewById(R.id.fortification_health_textview)).setText(healthText);
                        ((TextView) view.findViewById(R.id.fortification_level_textview)).setText(String.format(fragment.getResources()
                                .getString(R.string.string_7f080561),
                                enemyGuildDetails.mWarFortifications.get(0).mFortificationLevel));
                        // This uses the same truncating scale as the player bar, so 250 of 1000
                        // gives 25.
                        int progress = (int) (fortificationHealth / (float) fortificationMaxHealth * 100f);
                        ((ProgressBar) view.findViewById(R.id.wd_need_health_progressbar)).setProgress(progress);
                    } else {
                        // No defense fortification
                        view = layoutInflater.inflate(R.layout.world_domination_battle_list_command_center_cell, parent, false);
                        ((StyleableButton) view.findViewById(R.id.battle_list_command_center_attack_button))
                                .setOnClickListener(fragment.onClickListener);
                    }
                    break;
                default:
                    // A new cell and holder are made for every member row; convertView is not
                    // reused in any branch.
                    view = layoutInflater.inflate(R.layout.world_domination_battle_list_enemy_player_cell, null);
                    WorldDominationWarViewHolder holder = new WorldDominationWarViewHolder(this, view);

                    if (members != null) {
                        // The member index is the position minus 2, so position 2 shows the member
                        // that initWithEnemyDetails may have moved to the front.
                        GuildMember member = members.get(position - 2);

                        if (member != null) {
                            if (member.mUsername != null) {
                                holder.nameText.setText(member.mUsername);
                            }
                            // A null username leaves the name view as the new cell has it; the
                            // level is always shown as plain text.
                            holder.statusText.setText("" + member.mLevel);

                            // Both buttons carry the member in their tag, which ties each click to
                            // this row's enemy.
                            holder.primaryButton.setTag(member);
                            holder.secondaryButton.setTag(member);

                            // While a defense leader's shield holds, only the leader's row gets a
                            // visible shield bar, and every other member's row hides its primary
                            // button, root view and bar and shows the time text. When no leader is
                            // active, neither change is made.
                            if (isDefenseLeaderActive()) {
                                // Show the shield progress bar only for the defense leader.
                                if (member.mPlayerID.equals(enemyGuildDetails.mWar.mDefenseLeaderId)) {
                                    // The shield share is rounded to the nearest percent; for
                                    // example, 333 of 1000 gives 33.3, which is shown as 33.
                                    int shieldPercentage = Math.round((enemyGuildDetails.mWarProgress.mShieldAmount / (float) enemyGuildDetails.mWarProgress.mShieldBaseAmount) * 100);
                                    holder.progressBar.setVisibility(View.VISIBLE);
                                    holder.progressBar.setProgress(shieldPercentage);
                                } else {
                                    // Hide unused views for the members who are not the defense leader.
                                    holder.primaryButton.setVisibility(View.GONE);
                                    holder.rootView.setVisibility(View.GONE);
                                    holder.progressBar.setVisibility(View.GONE);
                                    holder.timeText.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    holder.primaryButton.setOnClickListener(fragment.onClickListener);
                    holder.secondaryButton.setOnClickListener(fragment.onClickListener);
                    break;
            }
        }
        return view;
    }

    /**
     * Checks if the target enemy guild has a defense leader whose shield is still up.
     * 
     * @return true if a defense leader is available; false otherwise.
     */
    public boolean isDefenseLeaderActive() {
        // Each link is null-checked before it is read, so a missing war or progress object counts
        // as no active leader, and so does a shield of zero or less.
        return enemyGuildDetails.mWar != null && enemyGuildDetails.mWar.mDefenseLeaderId != null
                && enemyGuildDetails.mWarProgress != null && enemyGuildDetails.mWarProgress.mShieldAmount > 0;
    }

    /**
     * Checks if a defense fortification exists for the target enemy guild.
     * 
     * @return true if a defense fortification is available.
     */
    public boolean isFortificationActive() {
        // Only the first fortification is considered; a null or empty list, an inactive first
        // entry, or health of zero or less all count as no fortification.
        return enemyGuildDetails.mWarFortifications != null && !enemyGuildDetails.mWarFortifications.isEmpty()
                && enemyGuildDetails.mWarFortifications.get(0).mIsActive
                && enemyGuildDetails.mWarFortifications.get(0).mFortificationHealth > 0;
    }
}
