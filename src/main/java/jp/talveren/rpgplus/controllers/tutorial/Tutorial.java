/*
 * Tracks the player's place in the tutorial as one current Section and routes game events to it.
 * init picks the starting section from the configuration or from the server's per-tutorial
 * progress, and start activates it once. deactivate completes the current section, reports
 * checkpoints to the server, logs the step and moves to the next section. Most queries compare the
 * current section with Section constants through isAt, isBefore and isAfter. The champion is
 * looked up lazily from the active player's items and is returned together with a stored party
 * map.
 */
package jp.talveren.rpgplus.controllers.tutorial;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.funzio.pure2D.containers.DisplayGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.talveren.rpgplus.Config;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.controllers.communication.ServiceLogger;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.controllers.tutorial.sections.SectionEnd;
import jp.talveren.rpgplus.data.databaserow.Loot;
import jp.talveren.rpgplus.data.databaserow.TutorialStartItem;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.player.PlayerTutorial;
import jp.talveren.rpgplus.dialogs.ExitDialog;
import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.loot.MapLoot;
import jp.talveren.rpgplus.fragments.RPGPlusDialogFragment;
import jp.talveren.rpgplus.fragments.RPGPlusFragment;
import jp.talveren.rpgplus.fragments.menu.MainMenuFragment;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalPlayerItem;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.models.job.LootCloud;

public class Tutorial {

    public static final String TAG = Tutorial.class.getSimpleName();

    public static final int DEMON_KING = 119;
    public static final int DRAGON_ID = 118;
    public static final int FIRST_GOAL_TARGET_ID = 2015;
    
    /**
     * The only progress state. init, deactivate, notifyIncomplete and finish replace it, and every
     * query and handler reads it.
     */
    public Section mCurrentSection = new SectionEnd(300);
    /**
     * Filled by the first successful lookup in getPlayerChampion and cleared by init.
     */
    private LocalPlayerItem playerChampion;
    /**
     * Party members are keyed by item id, so a later item with the same id replaces the earlier
     * one. Nothing in this class clears the map.
     */
    private final Map<Integer, LocalPlayerItem> partyItems = new HashMap<Integer, LocalPlayerItem>();
    private boolean started = false;

    /**
     * Precedence: the configuration's skip flag ends the tutorial outright. Otherwise a
     * non-negative step from the configuration picks the section. Otherwise the section comes from
     * the server's tutorial records, falling back to the step name "init" when no record yields
     * one.
     */
    public void init(ArrayList<PlayerTutorial> tutorials) {
        Config c = RPGPlusApplication.getConfiguration();
        int tut = c.getTutorialStepToSkipTo();
        boolean skipped = c.isTutorialSkipped();

        started = false;
        playerChampion = null;

        if (skipped) {
            mCurrentSection = new SectionEnd(300);
        } else {
            Section sec = new SectionEnd(300);
            String s = "init";

            if (tut >= 0) {
                sec = Section.createSection(tut);
            } else {
                // x holds the highest section index among the completed steps chosen so far.
                // Because it starts at 0, a step whose index is 0 or less is never picked.
                int x = 0;

                if (tutorials != null && tutorials.size() > 0) {
                    for (PlayerTutorial pt : tutorials) {
                        // For an unfinished tutorial, the completed step (value 1) with the
                        // highest index wins. For example, completed steps at indexes 5 and 9 and
                        // an unfinished step at 12 give the step at 9. A finished tutorial 1 or 2
                        // forces a fixed step name, which a later record can still overwrite.
                        if (pt.mIsComplete == 0) {
                            ArrayList<String> steps = new ArrayList<String>(pt.mStepsCompleted.keySet());

                            for (int i = 0; i < steps.size(); i++) {
                                if (pt.mStepsCompleted.get(steps.get(i)).intValue() == 1) {
                                    if (x < Section.getIndexForName(steps.get(i))) {
                                        s = steps.get(i);
                                        x = Section.getIndexForName(s);
                                    }
                                }
                            }
                        } else if (pt.mTutorialId == 1) {
                            s = "intermission_enhance";
                        } else if (pt.mTutorialId == 2) {
                            s = "end";
                        }
                    }
                }

                if (s != null) {
                    sec = Section.createSection(s);
                }
            }

            if (s != null) {
                // check if any of the skip tuts is within this tutorial
                tut = sec.shouldSkipSection();

                if (tut >= 0) {
                    sec = Section.createSection(tut);
                }
            }

            mCurrentSection = sec;
        }
    }

    public void start(FragmentActivity activity) {
        // Does nothing once the tutorial is finished or already started. started is set only after
        // activation, and init resets it.
        if (!isFinished() && !started) {
            activate(activity);
            started = true;

            logEvent("Tutorial - Start");
        }
    }

    public void activate(Object target) {
        mCurrentSection.activateSection(target);
    }

    public void deactivate(int currentSection) {
        deactivate(currentSection, null);
    }

    /**
     * @param currentSection Value of Section this block belongs to
     * @param targetItem Optional target item or event
     */
    public void deactivate(int currentSection, Object targetItem) {
        // A call that names any section other than the current one is ignored, so stale or
        // repeated completions don't advance the tutorial. The log runs before deactivateSection
        // and before the move, so it records the section being completed.
        if (!isFinished() && mCurrentSection.isAt(currentSection)) {
            logEvent("Tutorial - Step Completed - %d:%s:%d:%s:%s");
            mCurrentSection.deactivateSection(targetItem);

            // Only checkpoint sections are reported. In each chain below the first matching branch
            // wins. tutId stays -1 when neither of its comparisons holds, and then no request is
            // built.
            if (mCurrentSection.isCheckpoint()) {
                int sectionIndex = mCurrentSection.getIndex();
                int tutId = -1;
                String step = "";

                if (mCurrentSection.getIndex() < Section.CONGRATULATIONS) {
                    step = mCurrentSection.getName();
                } else if (mCurrentSection.getIndex() == Section.CONGRATULATIONS) {
                    step = "initial";
                } else if (mCurrentSection.getIndex() < Section.END) {
                    step = mCurrentSection.getName();
                } else {
                    step = "enhanceEvolve";
                }

                if (mCurrentSection.getIndex() < Section.INTERMISSION_ENHANCE) {
                    tutId = 1;
                } else if (mCurrentSection.getIndex() < Section.END) {
                    tutId = 2;
                }

                if (!Section.isServiceCallSender(sectionIndex) && tutId > 0) {
                    // mark the previous Section and tutorial
                    ParamsMap params = new ParamsMap();
                    params.put("step_name", step);
                    params.put("tutorial_id", Integer.valueOf(tutId));
                    // The command is built with no callbacks and is not kept, so nothing here
                    // waits for or checks the reply.
                    new MapCommand("mark_tutorial_step_as_complete", "tutorials.tutorials", params, Command.ASYNCHRONOUS, null, null);
                }
            }

            // The next section is activated at once only when the target is the map activity, or
            // when the next section is the enhance-menu tap and the target is the main menu.
            // Otherwise it waits for a later activate call.
            mCurrentSection = mCurrentSection.createNextSection();

            if (isFinished()) {
                logEvent("Tutorial - Completed");
            } else if (targetItem instanceof MapViewActivity) {
                mCurrentSection.activateSection(targetItem);
            } else if (mCurrentSection.isAt(Section.ENHANCE_MENU_TAP) && targetItem instanceof MainMenuFragment) {
                mCurrentSection.activateSection(targetItem);
            }
        }
    }

    /**
     * Unlike deactivate, this neither checks isFinished nor advances. The current section is
     * deactivated and stays current, except at MAGIC_ACADEMY_PLACE, which jumps to CONGRATULATIONS
     * and activates it with the same target.
     */
    public void notifyIncomplete(int currentSection, Object targetItem) {
        if (mCurrentSection.isAt(currentSection)) {
            mCurrentSection.deactivateSection(targetItem);

            // section 28 not completed: continue from section 31
            if (mCurrentSection.getIndex() == Section.MAGIC_ACADEMY_PLACE) {
                mCurrentSection = Section.createSection(Section.CONGRATULATIONS);
                mCurrentSection.activateSection(targetItem);
            }
        }
    }

    public void finish() {
        if (!isFinished()) {
            mCurrentSection = new SectionEnd(300);
        }
    }

    /**
     * Pressing back inside the exit dialog closes it. Pressing back in any other dialog opens a
     * new exit dialog through that dialog's fragment manager.
     */
    public void onBackPressed(RPGPlusDialogFragment owner) {
        if (owner instanceof ExitDialog) {
            owner.dismiss();
        } else {
            new ExitDialog().show(owner.getFragmentManager());
        }
    }

    public void onStop() {
        mCurrentSection.onStop();
    }

    public void onDismiss(RPGPlusDialogFragment dialog) {
        mCurrentSection.onDismiss(dialog);
    }

    public void onPause(RPGPlusFragment fragment) {
        mCurrentSection.onPause(fragment);
    }

    public Loot getLootFor(LootCloud cloud, int unitId) {
        // Picks the cloud's loot that matches the champion's item type. Returns null when there is
        // no cloud or no champion. The first lookup may also add the champion to the player's
        // selection.
        return cloud == null || getPlayerChampion() == null ? null : cloud.getItemByType(getPlayerChampion().mItem.mType);
    }

    public String getTutorialArea() {
        if (!isFinished() && mCurrentSection != null) {
            // Sections before HARVEST_CASTLE take place in the coliseum. Later sections, and a
            // finished tutorial, use the home town.
            return mCurrentSection.isBefore(Section.HARVEST_CASTLE) ? "Coliseum" : "Hometown";
        }

        return "Hometown";
    }

    public boolean isBuildingFinish() {
        return !isFinished() && mCurrentSection.isAfter(Section.MAGIC_ACADEMY_FINISH);
    }

    public boolean isIntermission() {
        return mCurrentSection.isAt(Section.INTERMISSION_ENHANCE) || mCurrentSection.isAt(Section.ENHANCE_MENU_TAP)
                || mCurrentSection.isAt(Section.EVOLVE_MENU_TAP);
    }

    public boolean isFinished() {
        return mCurrentSection.isAt(Section.END);
    }

    /**
     * Goes through the tutorial start items in order and, for each one, through the player's
     * items. The first player item with a matching item id wins, is added to the player's
     * selection and is cached. For example, start items [7, 3] with the player owning both picks
     * item 7. A failed search caches nothing, so later calls search again.
     */
    public LocalPlayerItem getPlayerChampion() {
        if (playerChampion == null) {
            ActivePlayer activePlayer = RPGPlusApplication.gameModel().mActivePlayer;
            List<LocalPlayerItem> items = activePlayer.getPlayerItems();

            for (TutorialStartItem info : RPGPlusApplication.gameModel().mTutoItems) {
                for (LocalPlayerItem playerItem : items) {
                    if (playerItem.mItem.mId == info.mItemId) {
                        activePlayer.addSelectedPlayerItem(playerItem.mPlayerItem.mId);
                        playerChampion = playerItem;

                        return playerItem;
                    }
                }
            }

            return null;
        }

        return playerChampion;
    }

    public void setPlayerChampion(LocalPlayerItem item) {
        playerChampion = item;
    }

    public boolean isMainTutorialFinished() {
        return mCurrentSection.isAfter(Section.CONGRATULATIONS);
    }

    public boolean isEETutorial() {
        // True from just after INTERMISSION_ENHANCE up to and including EVOLVE_SUCCESS.
        return mCurrentSection.isAfter(Section.INTERMISSION_ENHANCE) && (mCurrentSection.isBefore(Section.EVOLVE_SUCCESS) || mCurrentSection.isAt(Section.EVOLVE_SUCCESS));
    }

    public boolean shouldQuitGameEETutorial() {
        // Both ranges are exclusive, so the menu-tap and success sections themselves return false.
        return (mCurrentSection.isAfter(Section.ENHANCE_MENU_TAP) && mCurrentSection.isBefore(Section.ENHANCE_SUCCESS))
                || (mCurrentSection.isAfter(Section.EVOLVE_MENU_TAP) && mCurrentSection.isBefore(Section.EVOLVE_SUCCESS));
    }

    public void onJobComplete(MapObject mapObject, MapViewActivity activity) {
        // The demon-king check comes first, so an enemy flagged as both completes only that
        // section.
        if (mapObject != null && mapObject instanceof EnemyDisplay) {
            if (((EnemyDisplay) mapObject).isTutorialDemonKing()) {
                deactivate(Section.QUEST_DEMON_KING_ATTACK, activity);
            } else if (((EnemyDisplay) mapObject).isTutorialDragon()) {
                deactivate(Section.INTRO_DRAGON, activity);
            }
        }
    }

    public void onLootActivate(MapLoot mapLoot, MapViewActivity activity) {
        // Loot events reach the section only while it is not past CONGRATULATIONS.
        if (!isMainTutorialFinished()) {
            mCurrentSection.onLootActivate(mapLoot, activity);
        }
    }

    public void onLootDrop(MapLoot mapLoot) {
        if (!isMainTutorialFinished()) {
            mCurrentSection.onLootDrop(mapLoot);
        }
    }

    public void onViewSelected(View v) {
        if (!isFinished()) {
            mCurrentSection.onViewSelected(v);
        }
    }

    public boolean userCanInteractWith(DisplayGroup selected) {
        if (mCurrentSection == null) {
            return true;
        }

        return mCurrentSection.userCanInteractWith(selected);
    }

    private void logEvent(String action) {
        // The step-completed template doubles as a marker: only that exact string is filled in. It
        // receives the section index and name, 1 if at CONGRATULATIONS or else 0, the champion's
        // item id or "null", and the mode. For example, index 12, name "x", champion item 42,
        // outside the intermission gives "Tutorial - Step Completed - 12:x:0:42:initial". Any
        // other action is logged as given.
        if (action.equals("Tutorial - Step Completed - %d:%s:%d:%s:%s")) {
            boolean preGree = mCurrentSection.getIndex() == Section.CONGRATULATIONS;
            String champId = getPlayerChampion() != null ? Integer.toString(getPlayerChampion().mItem.mId) : "null";
            String mode = isIntermission() ? "enhanceEvolve" : "initial";

            action = String.format(Locale.getDefault(), "Tutorial - Step Completed - %d:%s:%d:%s:%s", mCurrentSection.getIndex(), mCurrentSection.getName(), preGree ? 1 : 0, champId, mode);
        }

        ServiceLogger.logSimpleMessage("Tutorial", action);
    }

    public void addPartyItem(LocalPlayerItem item) {
        partyItems.put(item.mItem.mId, item);
    }

    /**
     * Returns the champion first, then every stored party item in HashMap order, which is
     * unspecified. Selected items other than the champion are merged into the stored party, but
     * only when a champion exists. Because the map persists between calls, items that leave the
     * selection stay in the result.
     */
    public List<LocalPlayerItem> getChampionAndParty() {
        List<LocalPlayerItem> teams = new ArrayList<LocalPlayerItem>();
        LocalPlayerItem champion = getPlayerChampion();

        if (champion != null) {
            teams.add(champion);
        }

        for (LocalPlayerItem item : RPGPlusApplication.gameModel().mActivePlayer.getSelectedPlayerItems()) {
            int playerItemId = item.mItem.mId;

            if (champion != null && playerItemId != champion.mItem.mId) {
                partyItems.put(playerItemId, item);
            }
        }

        for (Integer playerItemId : partyItems.keySet()) {
            teams.add(partyItems.get(playerItemId));
        }

        return teams;
    }
}
