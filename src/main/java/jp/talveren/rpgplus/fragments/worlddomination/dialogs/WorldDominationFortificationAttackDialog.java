/*
 * Shows the result of an attack on an enemy guild's fortification, choosing one of three layouts.
 * The constructor used sets the case: the boolean form marks a fortification destroyed before this
 * attack, while the numeric form carries damage, reward and a bonus cash amount. onCreateView
 * reads health, maximum health and level from the first entry of the enemy's fortification list.
 * If health is above zero, it shows damage, reward, a health text and a percentage bar; otherwise
 * it shows the destroyed view with the reward and an optional bonus. Every layout shares the level
 * text and a button that closes the dialog.
 */
package jp.talveren.rpgplus.fragments.worlddomination.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationGVGWarGuildDetails;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.uilib.button.StyleableButton;

public class WorldDominationFortificationAttackDialog extends RPGPlusDialogFragment {
    private final int damage;
    private final int reward;
    private final int bigCashMoneyWad;
    private final WorldDominationGVGWarGuildDetails enemyGuildDetails;
    private final boolean alreadyDestroyed;

    /**
     * Leaves enemyGuildDetails null, so onCreateView returns no view.
     */
    public WorldDominationFortificationAttackDialog() {
        damage = 0;
        reward = 0;
        bigCashMoneyWad = 0;
        enemyGuildDetails = null;
        alreadyDestroyed = false;
    }

    /**
     * All amounts stay zero here, and the already-destroyed layout reads none of them.
     */
    public WorldDominationFortificationAttackDialog(boolean alreadyDestroyed, WorldDominationGVGWarGuildDetails enemyGuildDetails) {
        damage = 0;
        reward = 0;
        bigCashMoneyWad = 0;
        this.enemyGuildDetails = enemyGuildDetails;
        this.alreadyDestroyed = alreadyDestroyed;
    }

    public WorldDominationFortificationAttackDialog(int damage, int reward, int bigCashMoneyWad,
                                                    WorldDominationGVGWarGuildDetails enemyGuildDetails) {
        this.damage = damage;
        this.reward = reward;
        this.bigCashMoneyWad = bigCashMoneyWad;
        this.enemyGuildDetails = enemyGuildDetails;
        alreadyDestroyed = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view;
        // Every branch below needs the enemy's fortifications, so nothing can be built without
        // them.
        if (enemyGuildDetails == null) {
            return null;
        }

        // Only the first fortification is read, so the list must hold at least one entry.
        int enemyFortificationHealth = enemyGuildDetails.mWarFortifications.get(0).mFortificationHealth;
        int enemyFortificationMaxHealth = enemyGuildDetails.mWarFortifications.get(0).mFortificationMaxHealth;

        // alreadyDestroyed takes precedence, so health does not affect which layout is chosen in
        // that case.
        if (alreadyDestroyed) {
            view = inflater.inflate(R.layout.dialog_worlddomination_fortification_attack_destroyed, container, false);
        } else if (enemyFortificationHealth > 0) {
            view = inflater.inflate(R.layout.dialog_worlddomination_fortification_attack_success, container, false);
            TextView damageText = (TextView) view.findViewById(R.id.worlddomination_attack_damage);
            TextView rewardText = (TextView) view.findViewById(R.id.worlddomination_attack_reward);
            TextView repairCostText = (TextView) view.findViewById(R.id.worlddomination_attack_repair_cost);
            ProgressBar fortificationHealthBar = (ProgressBar) view.findViewById(R.id.worlddomination_fortification_health_bar);

            String repairCostDescription = String.format(
                    String.format(getResources().getString(R.string.worlddomination_fortification_repair_text),
                            enemyFortificationHealth, enemyFortificationMaxHealth));

            damageText.setText(String.format(getResources().getString(R.string.worlddomination_attack_damage_text), damage));
            rewardText.setText(Integer.toString(reward));
            repairCostText.setText(repairCostDescription);

            // The cast to float comes before the division, so health 30 of 120 gives 0.25 × 100 =
            // 25.0 and a progress of 25, where integer division would give 0; the int cast
            // truncates, so 1 of 3 gives 33.
            float healthAsPercentage = (float) enemyFortificationHealth/enemyFortificationMaxHealth*100F;
            fortificationHealthBar.setProgress((int) healthAsPercentage);
        } else {
            view = inflater.inflate(R.layout.dialog_worlddomination_fortification_attack_fortification_destroyed, container, false);
            TextView rewardText = (TextView) view.findViewById(R.id.worlddomination_attack_reward);
            rewardText.setText(Integer.toString(reward));
            TextView bigCashMoneyWadText = (TextView) view.findViewById(R.id.worlddomination_destroy_bigcashmoneywad);
            // The bonus text and its image are both hidden when the amount is zero or negative.
            if (bigCashMoneyWad > 0) {
                bigCashMoneyWadText.setText(Integer.toString(bigCashMoneyWad));
            } else {
                bigCashMoneyWadText.setVisibility(View.GONE);
                view.findViewById(R.id.worlddomination_destroy_bigcashmoneywad_image).setVisibility(View.GONE);
            }
        }

        // This lookup runs after the branch, so all three layouts must contain this text view.
        TextView fortificationLevel = (TextView) view.findViewById(R.id.worlddomination_fortification_level_text);
        fortificationLevel.setText(String.format(getResources().getString(R.string.worlddomination_fortification_defense_level), enemyGuildDetails.mWarFortifications.get(0).mFortificationLevel));

        // The button only closes the dialog.
        final StyleableButton goalViewButton = (StyleableButton) view.findViewById(R.id.dialog_worlddom_fortification_view_goal_button);
        goalViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }
}
