/*
 * Shows the outcome of a player's attack in a guild war: the damage dealt, the reward earned and
 * the name of the enemy guild, with an OK button that dismisses the dialog. All values come from
 * the constructor, and the no-argument constructor gives a dialog that builds no view.
 */
package jp.talveren.rpgplus.fragments.worlddomination.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationGVGWarGuildDetails;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.uilib.button.StyleableButton;

/**
 * When a player attacks in GVG, show them the result.
 */
public class WorldDominationCommandCenterAttackDialog extends RPGPlusDialogFragment {
    /**
     * Fixed at construction, and zero when the no-argument constructor is used.
     */
    private final int damage;
    private final int reward;
    private final WorldDominationGVGWarGuildDetails enemyGuildDetails;

    /**
     * Creates a dialog without content
     */
    public WorldDominationCommandCenterAttackDialog() {
        this.damage = 0;
        this.reward = 0;
        this.enemyGuildDetails = null;
    }

    public WorldDominationCommandCenterAttackDialog(int damage, int reward, WorldDominationGVGWarGuildDetails enemyGuildDetails) {
        this.damage = damage;
        this.reward = reward;
        this.enemyGuildDetails = enemyGuildDetails;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without enemy guild details, which only the three-argument constructor sets, no view is
        // created.
        if (enemyGuildDetails == null) {
            return null;
        }
        View root = inflater.inflate(R.layout.world_domination_command_center_attack, container, false);


        TextView characterDamage = (TextView) root.findViewById(R.id.damage_exhibition);
        TextView creditsEarned = (TextView) root.findViewById(R.id.gold_earned);
        TextView guildAttacked = (TextView) root.findViewById(R.id.guild_attacked);

        // The damage and the guild name are inserted into localized format strings, while the
        // reward is shown as a plain integer.
        characterDamage.setText(String.format(getResources().getString(R.string.world_domination_damage_done), damage));
        creditsEarned.setText(Integer.toString(reward));
        guildAttacked.setText(String.format(getResources().getString(R.string.world_domination_attacking_guild), enemyGuildDetails.mGuild.mName));

        // close the dialog
        StyleableButton okButton = (StyleableButton) root.findViewById(R.id.action_button_positive);
        // A separate listener keeps a reference to this dialog only so that it can dismiss it.
        okButton.setOnClickListener(new OkClickListener(this));

        return root;
    }

    static final class OkClickListener implements android.view.View.OnClickListener {

        final WorldDominationCommandCenterAttackDialog dialog;

        OkClickListener(WorldDominationCommandCenterAttackDialog attackDialog)
        {
            dialog = attackDialog;
        }

        @Override
        public final void onClick(View view)
        {
            dialog.dismiss();
        }
    }
}
