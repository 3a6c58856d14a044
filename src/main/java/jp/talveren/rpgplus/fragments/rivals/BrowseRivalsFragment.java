package jp.talveren.rpgplus.fragments.rivals;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.Tutorial;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.controllers.tutorial.sections.SectionPVPRivalList;
import jp.talveren.rpgplus.data.json.BattleListResponse;
import jp.talveren.rpgplus.data.json.BattleListServicePlayer;
import jp.talveren.rpgplus.data.json.BattleResultResponse;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.OutOfResourceDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.GetRivalsList;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.uilib.utils.ViewUtil;

import unnamed.RivalBattleController;

/**
 * The rivals screen: the battle list the server offers ("battle.load_battle_list"), the player's
 * stamina for attacks and the time to the next stamina point. A row's action button attacks the
 * rival, its challenge button raids him, and its info button opens the rival's details, from which
 * both attacks can be asked too. An attack sends "battle.fight"; RivalBattleController shows the
 * result. While the main tutorial runs, the list holds the tutorial's rivals, only the first row
 * can attack, and the battle is the tutorial's own.
 */
public class BrowseRivalsFragment extends RPGPlusDialogFragment implements View.OnClickListener,
        RivalInfoDialog.OnBattleRequestListener, CommandProtocol {

    private final Handler handler = new Handler();
    private final Runnable staminaUpdater = new Runnable() {
        @Override
        public void run() {
            updateStamina();
            handler.postDelayed(this, 1000L);
        }
    };

    private View rootView;
    private ListView listView;
    private RivalsListAdapter rivalsListAdapter;
    private List<BattleListServicePlayer> rivals;
    /** Set while a fight is sent and its result not yet shown, so that one attack runs at a time. */
    private boolean battleInProgress;

    public static void setBattleInProgress(BrowseRivalsFragment fragment, boolean inProgress) {
        fragment.battleInProgress = inProgress;
    }

    /**
     * Offers the stamina refill after the server refused a fight for lack of stamina.
     */
    public static void showInsufficientStamina(BrowseRivalsFragment fragment, boolean raid, BattleListServicePlayer rival) {
        setBattleInProgress(fragment, false);
        OutOfResourceDialogFragment.createForStaminaRefill().show(fragment.getFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rivals_table_view, container, false);
        listView = (ListView) rootView.findViewById(R.id.rivals_listview);
        rivalsListAdapter = isTutorial() ? new RivalsListAdapter(this, (byte) 0) : new RivalsListAdapter(this);
        listView.setAdapter(rivalsListAdapter);
        rootView.findViewById(R.id.streak_info_button).setOnClickListener(this);
        refreshList(true);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(staminaUpdater);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(staminaUpdater);
        super.onPause();
    }

    public RivalsListAdapter getRivalsListAdapter() {
        return rivalsListAdapter;
    }

    /**
     * Enables or disables the list and the buttons of this screen.
     */
    public void enableAllViews(boolean enabled) {
        ViewUtil.enableView(listView, enabled, true);
        ViewUtil.enableView(rootView.findViewById(R.id.streak_info_button), enabled);
    }

    /**
     * Loads the battle list again; the progress view shows while it loads when asked for.
     */
    public void refreshList(boolean showProgress) {
        if (isTutorial()) {
            setRivals(SectionPVPRivalList.generateFakeRivals());
            return;
        }
        if (showProgress) {
            rootView.findViewById(R.id.rivals_progress).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rivals_empty).setVisibility(View.GONE);
        }
        new MapCommand("load_battle_list", "battle.battle", new GetRivalsList.RivalsListParams(), Command.SYNCHRONOUS, null, this);
    }

    @Override
    public void onCommandSuccess(CommandResponse response) {
        if (getActivity() == null || !(response.mReturnValue instanceof BattleListResponse)) {
            return;
        }
        BattleListResponse battleList = (BattleListResponse) response.mReturnValue;
        RPGPlusApplication.gameModel().mActivePlayer.setStreak(battleList.mStreakCount, battleList.mStreakTime);
        setRivals(battleList.mBattleListOpponents);
    }

    @Override
    public void onCommandError(CommandResponse response, String errorMessage, String logMessage) {
        if (getActivity() == null) {
            return;
        }
        rootView.findViewById(R.id.rivals_progress).setVisibility(View.GONE);
        rootView.findViewById(R.id.rivals_empty).setVisibility(View.VISIBLE);
        new ErrorDialogFragment(errorMessage != null && errorMessage.length() > 0 ? errorMessage
                : getString(R.string.command_misc_server_error)).show(getFragmentManager());
    }

    private void setRivals(List<BattleListServicePlayer> list) {
        rivals = list;
        rivalsListAdapter.setList(list);
        rivalsListAdapter.notifyDataSetChanged();
        rootView.findViewById(R.id.rivals_progress).setVisibility(View.GONE);
        rootView.findViewById(R.id.rivals_empty).setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the stamina left for attacks and the time to the next stamina point.
     */
    final void updateStamina() {
        if (rootView == null || isTutorial()) {
            return;
        }
        ActivePlayer player = RPGPlusApplication.gameModel().mActivePlayer;
        ((TextView) rootView.findViewById(R.id.rivals_attacks)).setText(player.getStamina() + "/" + player.getMaxStamina());
        long seconds = player.getStamina() >= player.getMaxStamina() ? 0 : (long) (player.millisUntilNextStaminaTick() / 1000.0);
        ((TextView) rootView.findViewById(R.id.rivals_countdown)).setText(String.format("%02dm:%02ds", seconds / 60, seconds % 60));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.streak_info_button) {
            new StreakRewardInfoFragment().show(getFragmentManager());
            return;
        }
        int position = (Integer) v.getTag();
        if (rivals == null || position >= rivals.size()) {
            return;
        }
        BattleListServicePlayer rival = rivals.get(position);
        switch (v.getId()) {
            case R.id.action_button:
                attack(rival, false);
                break;
            case R.id.challenge_button:
                attack(rival, true);
                break;
            case R.id.info_button:
                new RivalInfoDialog(rival, this).show(getFragmentManager());
                break;
        }
    }

    @Override
    public void onAttackRequest(DialogFragment dialog, BattleListServicePlayer rival, boolean raidAttack) {
        attack(rival, raidAttack);
    }

    /**
     * Fights the rival, a raid when asked for; the controller shows the result or the error.
     */
    final void attack(BattleListServicePlayer rival, boolean raid) {
        if (battleInProgress) {
            return;
        }
        battleInProgress = true;
        RivalBattleController controller = new RivalBattleController(this, (byte) 0);
        controller.setBattleContext(raid, rival);
        if (isTutorial()) {
            // The tutorial's battle is built here; its sections tell the server the step is done.
            Tutorial tutorial = RPGPlusApplication.controller().getTutorial();
            tutorial.deactivate(Section.PVP_RIVAL_LIST, this);
            tutorial.deactivate(Section.PVP_BATTLE, this);
            BattleResultResponse result = new BattleResultResponse();
            result.mSuccess = true;
            result.mBattleResult = SectionPVPRivalList.getFakeBattleResult();
            CommandResponse response = new CommandResponse();
            response.mReturnValue = result;
            controller.onCommandSuccess(response);
            return;
        }
        // The battle scene closes this dialog when the animation begins, so it is shown only when
        // the animation will play.
        if (RPGPlusApplication.getSharedPreferences().getBoolean("showAnimation", false)) {
            WaitDialog.show(getActivity());
        }
        ParamsMap params = new ParamsMap();
        params.put("rival_id", rival.mPlayerId);
        params.put("is_raid", raid);
        new MapCommand("fight", "battle.battle", params, Command.SYNCHRONOUS, null, controller);
    }

    private static boolean isTutorial() {
        return !RPGPlusApplication.controller().getTutorial().isMainTutorialFinished();
    }
}
