/*
 * Tutorial step on the rival browser plus static builders of scripted rival and battle data.
 * activateSection locks the fragment and fills the attack and countdown labels with placeholders.
 * It shows the progress view, then waits for the rivals adapter to load a row before placing the
 * mascot and a downward arrow on it. generateFakeRivals and getFakeBattleResult are static, built
 * from the constant arrays below, the active player and the tutorial's champion party.
 * deactivateSection builds a tutorial MapCommand before the base deactivation.
 */
package jp.talveren.rpgplus.controllers.tutorial.sections;

import android.support.v4.app.FragmentActivity;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.AttributeMap;
import jp.talveren.rpgplus.data.json.BattleComponent;
import jp.talveren.rpgplus.data.json.BattleDetails;
import jp.talveren.rpgplus.data.json.BattleListServicePlayer;
import jp.talveren.rpgplus.data.json.BattleResult;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.fragments.rivals.BrowseRivalsFragment;
import jp.talveren.rpgplus.fragments.rivals.RivalsListAdapter;
import jp.talveren.rpgplus.fragments.tutorial.ArrowPopupDown;
import jp.talveren.rpgplus.fragments.tutorial.MascotBubblePopup;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.MapCommand;

public class SectionPVPRivalList extends Section {

    private static final String logTag = SectionPVPRivalList.class.getSimpleName();
    public static final String SERVER_NAME = "pvp_complete";
    MascotBubblePopup mascotBubble;
    ArrowPopupDown arrowPopup;
    /**
     * One fake rival per name; index 0 is also the defender named in getFakeBattleResult.
     */
    private static final String[] fakeRivalNames = { "Greywolf", "Gafa", "Ariel", "Mireon"};
    /**
     * Boxed Integer so Arrays.asList gives a List<Integer> of three ids; the length also sets the
     * defender count in the fake battle.
     */
    private static final Integer[] fakeItemIds = { 33012, 30004, 30004 };
    /**
     * Parallel to fakeSkillIds: index k holds the display name for the skill id at the same index,
     * five entries each.
     */
    private static final String[] fakeSkillNames = {"First Strike", "Hunter's Mark", "Water Blast I", "Rain of Fire", "Shard Ward I"};
    private static final int[] fakeSkillIds = {1, 31, 361, 991, 921 };

    protected SectionPVPRivalList(int id) {
        super(id);
    }

    @Override
    public void activateSection(Object delegate) {
        if (delegate instanceof BrowseRivalsFragment) {
            final BrowseRivalsFragment fragment = (BrowseRivalsFragment) delegate;

            fragment.setCancelable(false);
            fragment.enableAllViews(false);

            final FragmentActivity activity = fragment.getActivity();

            TextView attacksText = ((TextView)fragment.getView().findViewById(R.id.rivals_attacks));
            attacksText.setText("0/0");
            TextView countdown = ((TextView)fragment.getView().findViewById(R.id.rivals_countdown));
            countdown.setText("00m:00s");
            fragment.getView().findViewById(R.id.rivals_empty).setVisibility(View.GONE);
            fragment.getView().findViewById(R.id.rivals_progress).setVisibility(View.VISIBLE);

            RivalsListAdapter adapter = fragment.getRivalsListAdapter();
            // Without an adapter no listener is set, so neither the mascot nor the arrow is shown.
            if(adapter != null) {
                adapter.setListener(new Loader.OnLoadCompleteListener<View>() {
                    @Override
                    public void onLoadComplete(Loader<View> viewLoader, View view) {
                        mascotBubble = new MascotBubblePopup(activity, 4,
                                getMascotImageResource(), fragment.getView());
                        showMascot(mascotBubble, activity.getString(R.string.string_7f0802db));
                        arrowPopup = new ArrowPopupDown(activity);
                        showArrow(arrowPopup, view,
                                fragment.getResources().getDimensionPixelOffset(R.dimen.pixel_0dp),
                                fragment.getResources().getDimensionPixelOffset(R.dimen.pixel_0dp));
                    }
                });
            }

        }
    }

    public static ArrayList<BattleListServicePlayer> generateFakeRivals() {
        ArrayList<BattleListServicePlayer> rivals = new ArrayList<BattleListServicePlayer>();
        for(int i = 0; i < fakeRivalNames.length; i++) {
            // Every fake rival shares the same constant fields and item list; only the name and
            // the last string differ, e.g. i = 0 gives "99" and i = 3 gives "102".
            rivals.add(new BattleListServicePlayer(1, "mBaseCacheKey", 1, "1", 1, 1, "1", "1",
                    Arrays.asList(fakeItemIds), 1, fakeRivalNames[i], "".concat(""+(99+i))));
        }
        return rivals;
    }

    @Override
    public void deactivateSection(Object delegate) {
       // Builds an asynchronous MapCommand named fight_tutorial_rival for tutorials.tutorials with
       // empty params and null callbacks; the instance is not kept.
       new MapCommand("fight_tutorial_rival",
                "tutorials.tutorials", new ParamsMap(), Command.ASYNCHRONOUS, null, null);

        super.deactivateSection(delegate);
    }

    @Override
    protected void cleanUp() {
        hideArrow(arrowPopup);
        hideMascot(mascotBubble);
        arrowPopup = null;
        mascotBubble = null;

        super.cleanUp();
    }

    @Override
    public String getName() {
        return SERVER_NAME;
    }

    @Override
    public String getLogMessage() {
        return logTag;
    }

    /**
     * Builds a won battle for YOU at the player's level against the first fake rival. Component
     * ids run 1..n for the n party items, n+1..n+3 for the three defender items, then n+4..n+8 for
     * the five skills. Attacker components target a defender id and defender components a party
     * id. The party must be non-empty: with n = 0, nextInt(0) in the defender loop throws
     * IllegalArgumentException.
     */
    public static BattleResult getFakeBattleResult() {
        ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
        BattleResult battleResult = new BattleResult();
        battleResult.mSuccess = true;
        battleResult.mAttacker = new Player();
        battleResult.mAttacker.mUsername = "YOU";
        battleResult.mAttacker.mLevel = activePlayer.getLevel();
        battleResult.mDefender = new Player();
        battleResult.mDefender.mUsername = fakeRivalNames[0];
        battleResult.mDefender.mLevel = 1;

        battleResult.mAttackerSoftCurrencyChange= 10;
        battleResult.mAttackerXpChange= 1;
        battleResult.mBattleDetails = new BattleDetails();

        Random generator = new Random();
        List<LocalPlayerItem> playerItems = RPGPlusApplication.controller().getTutorial().getChampionAndParty();
        final int champNumber = playerItems.size();
        // Attack is 500..999 and total defense is that minus 0..199, so defense lies in 301..999
        // and never exceeds attack.
        int yourAttack = 500 + generator.nextInt(500);
        int yourTotalDefense = yourAttack - generator.nextInt(200);
        // Example: attack 750 over 3 party items gives 250 each, so each champion's values are
        // drawn from 0..249; defense 650 over the 3 defender items gives 216.
        int eachChampAttack = (int)( (float) yourAttack / champNumber);
        int eachChampDefense = (int)( (float) yourTotalDefense / fakeItemIds.length);
        ArrayList<BattleComponent> battleComponentList = new ArrayList<BattleComponent>();
        int i = 1;
        for(LocalPlayerItem playerItem : playerItems) {
            BattleComponent battleComponent = new BattleComponent();
            battleComponent.mType = "item" ;
            battleComponent.mBcId = i++;
            battleComponent.mTypeId = playerItem.mItem.mId;
            battleComponent.mAttributeMap = new AttributeMap();
            battleComponent.mAttributeMap.mIsAttacker = true;
            // Targets one of the three defender ids, champNumber + 1 through champNumber + 3.
            battleComponent.mAttributeMap.mBcTargetId = champNumber + 1 + generator.nextInt(fakeItemIds.length);
            battleComponent.mAttributeMap.mPlayerItemId = playerItem.mPlayerItem.mId;
            battleComponent.mAttributeMap.mAttack = generator.nextInt(eachChampAttack);
            battleComponent.mAttributeMap.mDefense = generator.nextInt(eachChampAttack);
            battleComponentList.add(battleComponent);
        }
        int j = 1;
        for(int itemId : fakeItemIds) {
            BattleComponent battleComponent = new BattleComponent();
            battleComponent.mType = "item" ;
            battleComponent.mBcId = i++;
            battleComponent.mTypeId = itemId;
            battleComponent.mAttributeMap = new AttributeMap();
            battleComponent.mAttributeMap.mIsAttacker = false;
            // Targets a party id in 1..champNumber; mPlayerItemId counts 1, 2, 3 for the
            // defenders.
            battleComponent.mAttributeMap.mBcTargetId = 1 + generator.nextInt(champNumber);
            battleComponent.mAttributeMap.mPlayerItemId = j++;
            battleComponent.mAttributeMap.mAttack = generator.nextInt(eachChampDefense);
            battleComponent.mAttributeMap.mDefense = generator.nextInt(eachChampDefense);
            battleComponentList.add(battleComponent);
        }
        for(int k = 0; k < fakeSkillIds.length; ++k) {
            BattleComponent battleComponent = new BattleComponent();
            battleComponent.mType = "unit_skill" ;
            battleComponent.mTypeId = fakeSkillIds[k];
            battleComponent.mBcId = i++;
            battleComponent.mDisplayName=fakeSkillNames[k];
            battleComponent.mDisplayOrder = 250;
            battleComponent.mAttributeMap = new AttributeMap();
            battleComponent.mAttributeMap.mBcSourceId = k +1;
            battleComponent.mAttributeMap.mIsUnitSkill = true;
            battleComponent.mAttributeMap.mAttack = generator.nextInt(500);
            // The first champNumber skills belong to the attacker and hit a defender id; the rest
            // belong to the defender and hit a party id. With 3 party items, skills 0..2 attack
            // and skills 3..4 defend.
            if(k < champNumber) {
                battleComponent.mAttributeMap.mBcTargetId = champNumber + 1 + generator.nextInt(fakeItemIds.length);
                battleComponent.mAttributeMap.mIsAttacker = true;
            } else {
                battleComponent.mAttributeMap.mBcTargetId = 1 + generator.nextInt(champNumber);
                battleComponent.mAttributeMap.mIsAttacker = false;
            }

            battleComponentList.add(battleComponent);
        }

        battleResult.mBattleDetails.mBattleComponents = battleComponentList;
        // The unsplit totals are stored as the battle's overall attack and defense strengths.
        battleResult.mBattleDetails.mAttackerActualAttackStrength = yourAttack;
        battleResult.mBattleDetails.mDefenderActualDefenseStrength = yourTotalDefense;

        return battleResult;
    }
}
