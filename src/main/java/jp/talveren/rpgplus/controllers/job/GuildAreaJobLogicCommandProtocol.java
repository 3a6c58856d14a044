/*
 * Handles the server's reply to a guild-area attack command for a GuildAreaJobLogic, reading and
 * setting that logic's shared fields. Errors are sorted by the reason string in the reply, and
 * every error ends the task as failed. A successful reply that carries a boss attack result
 * completes a waiting boss attack. While the area is active, it also reloads boss and enemy rows
 * from the database in the background, then refreshes the guild enemy models and the area.
 */
package jp.talveren.rpgplus.controllers.job;

import android.content.res.Resources;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.data.databaserow.Enemy;
import jp.talveren.rpgplus.data.databaserow.GuildAreaBoss;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.guild.GuildAreaBossAttackResult;
import jp.talveren.rpgplus.data.json.guild.GuildBossEnemyActive;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

final class GuildAreaJobLogicCommandProtocol
        implements CommandProtocol
{
    /**
     * The job logic whose flags and activity this protocol reads and sets; it is fixed when the
     * logic creates its protocol.
     */
    final GuildAreaJobLogic jobLogic;

    GuildAreaJobLogicCommandProtocol(GuildAreaJobLogic jobLogic) {
        this.jobLogic = jobLogic;
    }

    public final void onCommandError(CommandResponse response, String errorMessage, String title)
    {
        // Reasons are acted on only when a reply exists and the area is active; otherwise the task
        // is still marked as failed below.
        if ((response != null) && (this.jobLogic.isAreaActive))
        {
            // The return value is read as a map whose reason key selects the handling. Any other
            // reason falls through to the common failure steps.
            String reason = (String)((HashMap)response.mReturnValue).get("reason");
            if ("NOT_IN_GUILD".equals(reason))
            {
                final Resources resources = this.jobLogic.mActivity.getResources();
                // The dialog can't be dismissed except through its button. Clicking it sets the
                // area inactive before travelling to the hood area, so later replies skip reason
                // handling.
                final ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment(resources.getString(R.string.string_7f080515), new View.OnClickListener()
                {
                    public final void onClick(View view)
                    {
                        jobLogic.isAreaActive = false;

                        jobLogic.mActivity.startTravelToArea(MapViewActivity.TravelType.HOOD, null, null);
                    }
                });
                errorDialogFragment.setTitle(this.jobLogic.mActivity.getResources().getString(R.string.string_7f0804e0));
                errorDialogFragment.setCancelable(false);
                errorDialogFragment.show(this.jobLogic.mActivity.getSupportFragmentManager());
            }
            else if ("ALREADY_DEFEATED".equals(reason))
            {
                // An already-defeated target is removed only when it is an enemy; for a building
                // nothing changes here.
                if ((this.jobLogic.mMapJob instanceof EnemyDisplay)) {
                    ((EnemyDisplay)this.jobLogic.mMapJob).dieIfNotInJobAnimation();
                }
            }
            else if ("TOO_LITTLE_ENERGY".equals(reason))
            {
                ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
                // Records the client's energy values, last energy update and local energy delta
                // next to the required energy, so the mismatch with the server can be compared.
                ServerLog.error("GUILD_AREA_ENERGY_ERROR", "client energy value: " + activePlayer.getEnergy() + "   required energy: " + this.jobLogic.mMapJob.getEnergyRequired() + "   last update: " + activePlayer.getPlayer().mLastUpdateEnergyValue + " energy at " + activePlayer.getPlayer().mLastUpdateEnergyTime + "   local player delta energy: " + activePlayer.getLocalEnergyDelta() + "   current xp: " + activePlayer.getExperience());
                this.jobLogic.onTooLittleEnergy();
            }
        }

        // These steps run for every error, including a null reply, so the job always finishes as
        // failed.
        this.jobLogic.mResponseReceived = true;
        this.jobLogic.mCommandError = true;

        this.jobLogic.onTaskComplete(false);
    }

    public final void onCommandSuccess(CommandResponse response)
    {
        // Only boss attack results are handled. Any other return value does nothing here, since
        // non-boss attacks already completed in applyPreResults.
        if ((response.mReturnValue instanceof GuildAreaBossAttackResult))
        {
            // Completes a boss attack, which waited for this reply before finishing.
            if (this.jobLogic.isBossAttack)
            {
                this.jobLogic.mResponseReceived = true;
                this.jobLogic.onTaskComplete(true);
            }
            if (this.jobLogic.isAreaActive)
            {
                final GuildAreaBossAttackResult attackResult = (GuildAreaBossAttackResult)response.mReturnValue;
                final GameModel gameModel = RPGPlusApplication.gameModel();
                // The database reads run in doInBackground and the model update in onPostExecute,
                // so both maps are filled before updateGuildEnemyModels reads them.
                RPGPlusApplication.getDatabaseAgent().new DatabaseTask()
                {
                    private Map<Integer, GuildAreaBoss> bossesById;
                    private Map<Integer, Enemy> enemiesByBossId;

                    protected final void doInBackground(DatabaseAdapter adapter)
                    {
                        Set<Integer> bossIds = attackResult.mGuildBossEnemyActives.keySet();
                        this.bossesById = new HashMap();
                        this.enemiesByBossId = new HashMap();

                        ArrayList enemyIds = new ArrayList();
                        Iterator activeIt = attackResult.mGuildBossEnemyActives.values().iterator();
                        while (activeIt.hasNext())
                        {
                            GuildBossEnemyActive guildBossEnemyActive = (GuildBossEnemyActive)activeIt.next();
                            enemyIds.add(Integer.valueOf(guildBossEnemyActive.mEnemyId));
                        }

                        Map enemiesByIds = RPGPlusApplication.database().getEnemiesByIds(adapter, enemyIds);
                        Iterator guildBossIt = RPGPlusApplication.database().getGuildAreaBossesByBossIdSet(adapter, bossIds).iterator();
                        while (guildBossIt.hasNext())
                        {
                            GuildAreaBoss boss = (GuildAreaBoss)guildBossIt.next();
                            this.bossesById.put(boss.mBossId, boss);
                            // A boss whose enemy row was not found is still put in bossesById but
                            // gets no entry in enemiesByBossId.
                            if (enemiesByIds.containsKey(boss.mEnemyId)) {
                                ((Map) enemiesByBossId).put(boss.mBossId, enemiesByIds.get(boss.mEnemyId));
                            }
                        }
                    }

                    protected final void onPostExecute()
                    {
                        gameModel.updateGuildEnemyModels(attackResult.mGuildBossEnemyActives, attackResult.mGuildAreaBossEnemyPlayerProgress, attackResult.mGuildBossTotalProgress, this.bossesById, this.enemiesByBossId);

                        RPGPlusApplication.controller().updateArea();
                    }
                }.execute();
            }
        }
    }
}
