/*
 * Drives the war tab from the event details held in the game model. refreshView builds, refills or
 * drops the list adapter from the enemy guild's details, and the shared click listener turns each
 * row button into an attack method with its health cost, both read from the current event. attack
 * checks the target and the player's health, shows the wait dialog and sends the command, whose
 * reply goes to showResult. showResult stores the reply's war details as the recent battle first,
 * so the game model is updated even if the fragment has been detached, then shows the attack's
 * dialog and redraws.
 */
package jp.talveren.rpgplus.fragments.worlddomination;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.guild.GuildMember;
import jp.talveren.rpgplus.data.json.worlddomination.Event;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationAttackCommandCenterResponse;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationAttackFortificationResponse;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationAttackPlayerResult;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationGVGWarDetails;
import jp.talveren.rpgplus.data.json.worlddomination.WorldDominationGVGWarGuildDetails;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.worlddomination.adapters.WorldDominationWarListAdapter;
import jp.talveren.rpgplus.fragments.worlddomination.dialogs.WorldDominationAddHealthDialog;
import jp.talveren.rpgplus.fragments.worlddomination.dialogs.WorldDominationCommandCenterAttackDialog;
import jp.talveren.rpgplus.fragments.worlddomination.dialogs.WorldDominationFortificationAttackDialog;
import jp.talveren.rpgplus.fragments.worlddomination.dialogs.WorldDominationNeedHealthDialog;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.models.worlddomination.LocalWorldDominationEventDetails;

/**
 * War tab of World Domination: the player's own row with the battle health, the enemy guild's
 * fortification or command center, and the enemy guild's members. Each attack costs battle
 * health as the event sets it; without enough health the refill dialog opens instead. The
 * server's war updates replace the recent battle, and the list is drawn again.
 */
public class WorldDominationWarListFragment extends RPGPlusFragment {

    /**
     * Null until onCreateView runs; refreshView returns early while it is null.
     */
    private ListView listView;
    /**
     * Null while there is no enemy guild; once created it is kept and refilled rather than
     * rebuilt.
     */
    private WorldDominationWarListAdapter adapter;

    /** Handles the buttons of every row of the list. */
    public final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The event is read on each click, so the costs passed below are those of the current
            // event details.
            Event event = eventDetails().eventDetails.mEvent;
            switch (v.getId()) {
                case R.id.battle_list_add_battle_health:
                    new WorldDominationAddHealthDialog(WorldDominationWarListFragment.this).show(getFragmentManager());
                    break;
                case R.id.battle_list_fortification_attack_button:
                    // Fortification and command center attacks have no target member; attack adds
                    // the fortification ID itself.
                    attack(CommandProtocol.WD_ATTACK_FORTIFICATION, null, event.mAttackFortificationHealthCost);
                    break;
                case R.id.battle_list_command_center_attack_button:
                    attack(CommandProtocol.WD_ATTACK_COMMANDCENTER, null, event.mAttackCommandcenteHealthCost);
                    break;
                case R.id.main_button:
                    // Player rows carry their GuildMember in the button's tag; a null tag makes
                    // attack return without sending anything.
                    attack(CommandProtocol.WD_ATTACK_PLAYER, (GuildMember) v.getTag(), event.mAttackPlayerHealthCost);
                    break;
                case R.id.world_domination_info_button:
                    attack(CommandProtocol.WD_POWER_ATTACK_PLAYER, (GuildMember) v.getTag(), event.mPowerAttackPlayerHealthCost);
                    break;
            }
        }
    };

    /**
     * Reads the game model on every call, so callers see the details even after the model replaces
     * them.
     */
    static LocalWorldDominationEventDetails eventDetails() {
        return RPGPlusApplication.gameModel().mWDEventDetails;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.world_domination_battle_list, container, false);
        listView = (ListView) rootView.findViewById(R.id.battle_listview);
        refreshView();
        return rootView;
    }

    /**
     * Draws the list again from the recent battle of the event details.
     */
    public void refreshView() {
        // Guards calls that arrive before the view exists, such as from showResult or a dialog.
        if (listView == null) {
            return;
        }
        WorldDominationGVGWarGuildDetails enemy = eventDetails().getEnemyGuildDetails();
        // With no enemy guild the list is emptied and the adapter dropped, so the next enemy gets
        // a new adapter.
        if (enemy == null) {
            listView.setAdapter(null);
            adapter = null;
        } else if (adapter == null) {
            adapter = new WorldDominationWarListAdapter(this, enemy);
            listView.setAdapter(adapter);
        } else {
            // The existing adapter is refilled in place, keeping the list's adapter unchanged.
            adapter.initWithEnemyDetails(enemy);
        }
    }

    /**
     * Sends one attack on the enemy guild, the member being the target of a player attack.
     */
    final void attack(final String method, GuildMember target, int healthCost) {
        WorldDominationGVGWarGuildDetails enemy = eventDetails().getEnemyGuildDetails();
        // Player and power attacks need a member to target; without one, or without an enemy
        // guild, nothing is sent.
        if (enemy == null || (target == null && (method.equals(CommandProtocol.WD_ATTACK_PLAYER)
                || method.equals(CommandProtocol.WD_POWER_ATTACK_PLAYER)))) {
            return;
        }
        // Checked locally before sending: with health 4 and a cost of 5 the refill dialog opens,
        // while health equal to the cost is enough.
        if (RPGPlusApplication.gameModel().mActivePlayer.getHealth() < healthCost) {
            new WorldDominationNeedHealthDialog(this).show(getFragmentManager());
            return;
        }
        ParamsMap params = new ParamsMap();
        params.put("gvg_war_id", enemy.mWar.mGvGWarId);
        if (target != null) {
            // A target member takes precedence, so a player attack sends only the defender's ID.
            params.put("defender_id", target.mPlayerID);
        } else if (method.equals(CommandProtocol.WD_ATTACK_FORTIFICATION)) {
            // The enemy must have at least one fortification here; only the first one's ID is
            // sent.
            params.put("fortification_id", enemy.mWarFortifications.get(0).mFortificationId);
        }
        // Shown before sending; both callbacks close it, whatever the fragment's state.
        WaitDialog.show(getActivity());
        new MapCommand(method, "worlddomination.worlddomination", params, Command.SYNCHRONOUS, null, new CommandProtocol() {
            @Override
            public void onCommandSuccess(CommandResponse response) {
                WaitDialog.close();
                // Called even if the fragment has been detached, because showResult updates the
                // model before checking.
                showResult(response.mReturnValue);
            }

            @Override
            public void onCommandError(CommandResponse response, String errorMessage, String logMessage) {
                WaitDialog.close();
                // The error dialog needs an attached fragment for getString and the fragment
                // manager.
                if (getActivity() != null) {
                    new ErrorDialogFragment(errorMessage != null && errorMessage.length() > 0 ? errorMessage
                            : getString(R.string.command_misc_server_error)).show(getFragmentManager());
                }
            }
        });
    }

    /**
     * Takes the war updates of an attack's reply into the event details and shows what the attack
     * did.
     */
    final void showResult(Object result) {
        WorldDominationGVGWarDetails updates = null;
        if (result instanceof WorldDominationAttackPlayerResult) {
            updates = ((WorldDominationAttackPlayerResult) result).mWarDetails;
        } else if (result instanceof WorldDominationAttackFortificationResponse) {
            updates = ((WorldDominationAttackFortificationResponse) result).mWarDetails;
        } else if (result instanceof WorldDominationAttackCommandCenterResponse) {
            updates = ((WorldDominationAttackCommandCenterResponse) result).mWarDetails;
        }
        // Only replies that carry guild data replace the recent battle; otherwise the previous
        // battle is kept.
        if (updates != null && updates.mGuilds != null) {
            eventDetails().eventDetails.mRecentBattle = updates;
        }
        // A detached fragment stops here, after the model update but before any dialog or redraw.
        if (getActivity() == null) {
            return;
        }
        // Read after the update, so the dialogs get the enemy's state after this attack.
        WorldDominationGVGWarGuildDetails enemy = eventDetails().getEnemyGuildDetails();
        if (result instanceof WorldDominationAttackFortificationResponse) {
            WorldDominationAttackFortificationResponse response = (WorldDominationAttackFortificationResponse) result;
            // The fortification dialog also gets the money change, which the command center dialog
            // does not.
            new WorldDominationFortificationAttackDialog(response.mAttackResult.mDamageToEnemy,
                    response.mAttackResult.mAttackerWdPointsChange, response.mAttackResult.mAttackerMoneyChange, enemy)
                    .show(getFragmentManager());
        } else if (result instanceof WorldDominationAttackCommandCenterResponse) {
            WorldDominationAttackCommandCenterResponse response = (WorldDominationAttackCommandCenterResponse) result;
            new WorldDominationCommandCenterAttackDialog(response.mAttackResult.mDamageToEnemy,
                    response.mAttackResult.mAttackerWdPointsChange, enemy).show(getFragmentManager());
        }
        // Player attacks open no dialog here; for them, only the redrawn list shows the result.
        refreshView();
    }
}
