/*
 * Tracks the timed state of the player's own buildings: one upgrading slot, one constructing slot,
 * a set of money producers and a set of buildings ready to collect. init() sorts every building in
 * the map model into these, and start() then runs this object as a Runnable on a scheduler. Once
 * the precomputed next event time is reached, each run completes finished upgrades and
 * constructions and moves harvestable producers to the collectable set. The on* callbacks fire as
 * the player buys, places, upgrades, collects, repairs or sells. Most of them first drop the
 * building from every slot through removeFromTracking, then recompute the next event time under a
 * shared lock. Scene-graph work is queued onto the map renderer.
 */
package jp.talveren.rpgplus.controllers.area;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jp.talveren.core.time.Scheduler;
import jp.talveren.rpgplus.MapModel;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.displays.MapPlayerProp;
import jp.talveren.rpgplus.displays.PlayerMapObject;
import jp.talveren.rpgplus.models.LocalPlayerBuilding;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.models.communication.ProcessCollection;
import jp.talveren.rpgplus.models.communication.ProcessRepair;
import jp.talveren.rpgplus.models.goal.Goal;
import jp.talveren.rpgplus.services.media.Sound;

public class PlayerAreaManager implements Runnable {
    /**
     * Only one upgrade is tracked at a time; volatile because the getters read it without taking
     * the lock.
     */
    private volatile MapPlayerBuilding       currentlyUpgrading;
    private volatile MapPlayerBuilding       constructingBuilding;
    /**
     * Set by onPurchaseInitiated and consumed by onConstructionStarted only for a physically
     * identical building.
     */
    private volatile MapPlayerBuilding       purchasingBuilding;

    /**
     * Money producers; processPendingEvents moves each one to collectableBuildings once it becomes
     * harvestable.
     */
    private final Set<MapPlayerBuilding>     productionBuildings   = new HashSet<MapPlayerBuilding>();
    /**
     * onMoneyCollected pays out only for members of this set.
     */
    private final Set<MapPlayerBuilding>     collectableBuildings = new HashSet<MapPlayerBuilding>();

    public boolean mUpgradeRequestInProgress;
    /**
     * Time in seconds; run() does nothing until the clock reaches it.
     */
    private long                             nextEventTime;
    private final Scheduler                  scheduler             = new Scheduler();
    private boolean                          started;
    /**
     * Guards the slots and sets shared between scheduled runs and the player-driven callbacks.
     */
    private final Object                     lock                  = new Object();
    /**
     * Set by start(); the completion handlers read display strings through it, so it must be set
     * before they run.
     */
    MapViewActivity mapViewActivity;

    /** Bring up a text description of an action's cost */
    static void animateCost(PlayerMapObject target, String description, long hardCost, long softCost) {
        // Any gold charge hides the soft cost: hardCost 5 with softCost 300 shows "-5 Gold", while
        // hardCost 0 with softCost 300 shows "-300".
        String costStr = hardCost > 0 ? "-" + hardCost + " Gold" : "-" + softCost;
        List<String> strings = new ArrayList<String>();
        strings.add(costStr);
        strings.add(description);
        // Colors pair with strings by position, so the cost is red and the description green.
        List<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.RED);
        colors.add(Color.GREEN);
        target.animateText(strings, colors);
    }

    /** Show the money earned as floating text above the object */
    protected static void animateMoneyCollected(MapObject building, MapViewActivity activity, int cash) {
        List<String> list = new ArrayList<String>();
        list.add("+" + cash + " " + activity.getString(R.string.cash));
        List<Integer> colorList = new ArrayList<Integer>();
        colorList.add(Color.GREEN);
        building.animateText(list, colorList);
    }

    /** Change the building's art and (if appropriate) goal arrows, and add it to the set of collectable buildings */
    private void startHarvestable(MapPlayerBuilding building) {
        building.removeIconImages();
        Goal.updateGoalArrows();
        // Only harvestable money producers become Completed and collectable; other buildings just
        // lose their icons.
        if (building.mPlayerBuilding.isMoneyProducing() && building.mPlayerBuilding.isHarvestable()) {
            building.mPlayerBuilding.mState = LocalPlayerBuilding.State.Completed;
            building.showCollectIcon();
            collectableBuildings.add(building);
        }
    }

    /** Change the building's art and (if appropriate) goal arrows. It's now under construction */
    private void startConstruction(MapPlayerBuilding building) {
        building.removeIconImages();
        Goal.updateGoalArrows();
        // Overwrites any previously tracked constructing building without updating that building.
        constructingBuilding = building;
        building.mPlayerBuilding.mState = LocalPlayerBuilding.State.Constructing;
        building.showConstructionIcon();
        building.updateImage();
    }

    /** Change the building's art and (if appropriate) goal arrows, and add it to the set of production buildings */
    private void startProduction(MapPlayerBuilding building) {
        building.removeIconImages();
        Goal.updateGoalArrows();
        if (building.mPlayerBuilding.isMoneyProducing()) {
            // adjustTimeAndState runs first, and the state is then forced to Producing regardless
            // of what it set.
            building.mPlayerBuilding.adjustTimeAndState();
            building.mPlayerBuilding.mState = LocalPlayerBuilding.State.Producing;
            productionBuildings.add(building);
        }
    }

    /** Change the building's art and (if appropriate) goal arrows. It's now upgrading */
    private void startUpgrade(MapPlayerBuilding building) {
        building.removeIconImages();
        Goal.updateGoalArrows();
        currentlyUpgrading = building;
        building.mPlayerBuilding.mState = LocalPlayerBuilding.State.Upgrading;
        building.showUpgradeIcon();
    }

    public void calculateNextBuildingEvent() {
        long now = RPGPlusApplication.time().getCurrentTimeInSeconds();
        // Caps the wait at 120 seconds, so run() processes at least that often even with nothing
        // in progress. For example, at now 1000 an upgrade finishing in 30 s and a producer
        // finishing in 200 s give next = 1030. A negative remaining time gives a past time, which
        // the next run handles at once.
        long next = now + 120;
        if (currentlyUpgrading != null) {
            next = Math.min(next, currentlyUpgrading.mPlayerBuilding.timeUntilCompletion() + now);
        }
        if (constructingBuilding != null) {
            next = Math.min(next, constructingBuilding.mPlayerBuilding.timeUntilCompletion() + now);
        }
        for (MapPlayerBuilding building : productionBuildings) {
            next = Math.min(next, building.mPlayerBuilding.timeUntilCompletion() + now);
        }
        nextEventTime = next;
    }

    public void clear() {
        // Same reset as the start of init but under the lock; nextEventTime is left as it was.
        synchronized (lock) {
            currentlyUpgrading = null;
            constructingBuilding = null;
            purchasingBuilding = null;
            productionBuildings.clear();
            collectableBuildings.clear();
        }
    }

    public MapPlayerBuilding getConstructingBuilding() {
        return constructingBuilding;
    }

    public MapPlayerBuilding getCurrentlyUpgrading() {
        return currentlyUpgrading;
    }

    public void init() {
        currentlyUpgrading = null;
        constructingBuilding = null;
        purchasingBuilding = null;
        productionBuildings.clear();
        collectableBuildings.clear();

        // Each building takes the first matching state in this order: upgrading, constructing,
        // just finished upgrading, just finished constructing, money producing, repairable.
        for (MapObject object : RPGPlusApplication.mapModel().mAllObjects) {
            if (object instanceof MapPlayerBuilding) {
                MapPlayerBuilding building = (MapPlayerBuilding)object;

                if (building.mPlayerBuilding.isUpgrading()) {
                    // A building upgrade is in progress
                    startUpgrade(building);
                }
                else if(building.mPlayerBuilding.isConstructing()) {
                    // A building construction is in progress
                    startConstruction(building);
                }
                else if (building.mPlayerBuilding.justFinishedUpgrading()) {
                    // A building upgrade just completed
                    currentlyUpgrading = building;
                    onUpgradeCompleted(building);
                }
                else if (building.mPlayerBuilding.justFinishedConstructing()) {
                    // A building construction just completed
                    constructingBuilding = building;
                    onConstructionCompleted(building);
                }
                else if (building.mPlayerBuilding.isMoneyProducing()) {
                    if (building.mPlayerBuilding.isHarvestable()) {
                        // This building is ready to harvest
                        startHarvestable(building);
                    }
                    else {
                        // This building needs to show production
                        startProduction(building);
                    }
                }
                // If it's repairable, ensure that the repair icon is showing
                else if (building.mPlayerBuilding.isRepairable()) {
                    building.removeIconImages();
                    Goal.updateGoalArrows();
                    if (building.mPlayerBuilding.isRepairable()) {
                        building.showRepairIcon();
                    }
                }
            }
        }

        // The hood loader runs this before start(), having set mapViewActivity for the
        // completion handlers.
        processPendingEvents(); // Clean up any events that happened at app startup
    }

    public void onBuildingSold(MapPlayerBuilding building) {
        synchronized (lock) {
            removeFromTracking(building);
            calculateNextBuildingEvent();
        }
    }

    public void onConstructionCompleted(MapPlayerBuilding building) {
        synchronized (lock) {
            // Completion work runs only for the tracked constructing building; any other building
            // just loses its icons.
            if (constructingBuilding == building) {
                removeFromTracking(building);
                playUpgradeSound();
                building.mPlayerBuilding.mState = LocalPlayerBuilding.State.Completed;
                // Math.min with 0 back-dates production by any overrun and clamps a positive
                // remainder to zero. For example, a remaining time of -40 starts production 40
                // seconds before now.
                onPlayerBuildingProductionStarted(building, Math.min(building.mPlayerBuilding.timeUntilCompletion(), 0L));
                List<String> list = new ArrayList<String>();
                list.add(mapViewActivity.getString(R.string.construct));
                list.add(mapViewActivity.getString(R.string.complete));
                List<Integer> colorList = new ArrayList<Integer>();
                colorList.add(Color.YELLOW);
                colorList.add(Color.YELLOW);
                building.animateText(list, colorList);
                building.hideConstructionIcon();
                building.updateImage();
            }
            building.removeIconImages();
            Goal.updateGoalArrows();
            
            // Runs on every call, whether or not the building was the tracked one.
            RPGPlusApplication.controller().getTutorial().deactivate(Section.MAGIC_ACADEMY_TAP, mapViewActivity);
        }
    }

    public void onConstructionStarted(MapPlayerBuilding building) {
        synchronized (lock) {
            // Compared with physicallyIdenticalTo rather than by reference; a call for any other
            // building changes nothing.
            if (purchasingBuilding != null && purchasingBuilding.physicallyIdenticalTo(building)) {
                purchasingBuilding = null;

                // Adding the building to the map layer and showing its cost are queued to the
                // renderer instead of being done here.
                mapViewActivity.mMapView.mRenderer.queueEvent(new ConstructionShownTask(this, building));

                removeFromTracking(building);
                startConstruction(building);
                calculateNextBuildingEvent();
            }
        }
    }

    public void onPlacement(MapPlayerBuilding building) {
        synchronized (lock) {
            // Attaching to the map layer is queued to the renderer; the state changes below happen
            // immediately.
            mapViewActivity.mMapView.mRenderer.queueEvent(new PlacementShownTask(this, building));
            removeFromTracking(building);
            building.mPlayerBuilding.mState = LocalPlayerBuilding.State.Completed;
            // Same back-dating as after construction: a negative remaining time shifts the
            // production start into the past, and a positive one becomes 0.
            onPlayerBuildingProductionStarted(building, Math.min(building.mPlayerBuilding.timeUntilCompletion(), 0L));
            building.removeIconImages();
            Goal.updateGoalArrows();
        }
    }

    public boolean onMoneyCollected(MapPlayerBuilding building, MapViewActivity activity) {
        synchronized (lock) {
            // A production that has ended since the last tick is collectable now, as the tap sees it.
            processPendingEvents();
            // A building not in the collectable set yields false, but its icons and goal arrows
            // are still refreshed.
            boolean collected = collectableBuildings.contains(building);
            if (collected) {
                removeFromTracking(building);
                new ProcessCollection(building.mPlayerBuilding, activity);
                // Offset 0 restarts production from the current time, after the collection has
                // been handed to ProcessCollection.
                onPlayerBuildingProductionStarted(building, 0L);
                RPGPlusApplication.sounds().play(Sound.BUILDING_COLLECT);
                animateMoneyCollected(building, activity, building.mPlayerBuilding.harvestQuantity());
                building.updateImage();
                building.fillHealthBarAndHide(true);
            }
            building.removeIconImages();
            Goal.updateGoalArrows();
            return collected;
        }
    }

    public void onPlayerBuildingProductionStarted(MapPlayerBuilding building, long timeOffset) {
        synchronized (lock) {
            removeFromTracking(building);
            building.unselect();
            if (building.mPlayerBuilding.isMoneyProducing()) {
                // The offset is in seconds and the stored start time is in milliseconds; an offset
                // of -40 gives the current time minus 40000 ms.
                building.mPlayerBuilding.mPlayerBuilding.mTimeLastProductionStarted = new Date(RPGPlusApplication.time().getCurrentTimeInMillis() + 1000L * timeOffset);
                // A non-producing building stays untracked but still gets the next event time
                // recomputed and its health bar reset.
                startProduction(building);
            }
            calculateNextBuildingEvent();
            building.fillHealthBarAndHide(true);

            building.checkForGoalArrowDisplay(R.drawable.objectivearrow_purchased);

        }
    }

    public void onPlayerBuildingUpgradeStarted(MapPlayerBuilding building) {
        synchronized (lock) {
            removeFromTracking(building);
            // Clearing first makes the building leave production or collection before it takes the
            // upgrading slot.
            startUpgrade(building);
            calculateNextBuildingEvent();
        }
    }

    public void onPropInstalled(MapPlayerProp prop) {
        Prop p = prop.mProp;
        String text = p.mName;
        prop.getTopCenterPixels();
        // Props are not tracked here; installing one only floats its name and cost above it.
        animateCost(prop, text, p.mHardCurrencyCost, p.mSoftCurrencyCost);
    }

    public void onPurchaseInitiated(final MapPlayerBuilding building) {
        // Not under the lock; it only records the building for onConstructionStarted to match.
        purchasingBuilding = building;
    }

    public void onRepaired(MapPlayerBuilding building, MapViewActivity activity) {
        synchronized (lock) {
            // The repair itself is handed to ProcessRepair; tracking and the next event time are
            // unchanged.
            new ProcessRepair(building);
            building.removeIconImages();
            building.fillHealthBarAndHide(true);
            Goal.updateGoalArrows();
        }
    }

    public void onUpgradeCompleted(MapPlayerBuilding building) {
        synchronized (lock) {
            // Completion work runs only for the tracked upgrading building.
            if (currentlyUpgrading == building) {
                removeFromTracking(building);
                playUpgradeSound();
                building.updateImage();
                onPlayerBuildingProductionStarted(building, Math.min(building.mPlayerBuilding.timeUntilCompletion(), 0L));
                building.updateImage();
                if (building != null) {
                    List<String> list = new ArrayList<String>();
                    list.add(mapViewActivity.getString(R.string.upgrade));
                    list.add(mapViewActivity.getString(R.string.complete));
                    List<Integer> colorList = new ArrayList<Integer>();
                    colorList.add(Color.YELLOW);
                    colorList.add(Color.YELLOW);
                    building.animateText(list, colorList);
                }
            }
            // Runs for any building with a level display, tracked or not. One is subtracted while
            // still upgrading, so rank 3 mid-upgrade displays level 2.
            if(building.mBuildingLevel != null) {
                int upgradeRank = building.mPlayerBuilding.mPlayerBuilding.mUpgradeRank;
                if (building.mPlayerBuilding.isUpgrading()) {
                    upgradeRank--;
                }
                building.mBuildingLevel.updateLevel(upgradeRank);
            }

            building.removeIconImages();
            Goal.updateGoalArrows();
        }
    }

    /** Complete any upgrade, construction or production that has finished */
    private void processPendingEvents() {
        // init and start call this without taking the lock; run and onMoneyCollected call it while
        // holding it.
        if (currentlyUpgrading != null && !currentlyUpgrading.mPlayerBuilding.isUpgrading()) {
            onUpgradeCompleted(currentlyUpgrading);
        }

        if (constructingBuilding != null && !constructingBuilding.mPlayerBuilding.isConstructing()) {
            onConstructionCompleted(constructingBuilding);
        }

        // An explicit iterator is needed because removing from the set inside a for-each loop
        // would throw ConcurrentModificationException.
        Iterator<MapPlayerBuilding> iterator = productionBuildings.iterator();
        while (iterator.hasNext()) {
            MapPlayerBuilding building = iterator.next();
            if (building.mPlayerBuilding.isHarvestable()) {
                startHarvestable(building);
                iterator.remove();
            }
        }
    }

    private static void playUpgradeSound() {
        RPGPlusApplication.sounds().play(Sound.BUILDING_UPGRADE);
    }

    /**
     * Callers clear a building here before giving it a new state, so it does not remain in an old
     * slot or set.
     */
    private void removeFromTracking(MapPlayerBuilding building) {
        productionBuildings.remove(building);
        collectableBuildings.remove(building);

        if (constructingBuilding == building) {
            constructingBuilding = null;
        }

        if (currentlyUpgrading == building) {
            currentlyUpgrading = null;
        }
    }

    @Override
    public void run() {
        // The clock is read before taking the lock.
        long now = RPGPlusApplication.time().getCurrentTimeInSeconds();
        synchronized (lock) {
            // Between event times a tick takes the lock and returns without other work.
            if (now >= nextEventTime) {
                processPendingEvents();
                calculateNextBuildingEvent();
            }
        }
    }

    public void start(MapViewActivity mapViewActivity) {
        started = false;
        this.mapViewActivity = mapViewActivity;

        // Pending work is settled and the event time computed before scheduling begins, so the
        // first tick compares against a fresh value.
        processPendingEvents();
        calculateNextBuildingEvent();
        scheduler.start(1, this);
    }

    public void stop() {
        // Stops scheduled ticks; the tracked slots and sets are left intact.
        scheduler.stop();
    }

    /**
     * Sells one building or prop through a synchronous sell command, identified by the player
     * object id captured at construction.
     */
    public static class PlayerObjectSellUtil {
        /**
         * The callback holds this instance to reach the target, its kind and the activity when the
         * response arrives.
         */
        private final CommandProtocol commandProtocol = new SellCommandCallback(this);
        final MapObject target;
        final boolean isBuilding;
        final MapViewActivity activity;
        private final int objectId;

        public PlayerObjectSellUtil(MapPlayerBuilding building, MapViewActivity activity) {
            target = building;
            isBuilding = true;
            this.activity = activity;
            objectId = building.mPlayerBuilding.mPlayerBuilding.mId;
        }

        public PlayerObjectSellUtil(MapPlayerProp prop, MapViewActivity activity) {
            target = prop;
            isBuilding = false;
            this.activity = activity;
            objectId = prop.mPlayerProp.mId;
        }

        public void sellPlayerObject(Context context) {
            String model;
            String foreignKey;
            // The model name and foreign key follow the object kind; for example, a prop with id
            // 42 sends props.props with player_prop_id 42.
            if (isBuilding) {
                model = "buildings.buildings";
                foreignKey = "player_building_id";
            }
            else {
                model = "props.props";
                foreignKey = "player_prop_id";
            }

            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put(foreignKey, Integer.valueOf(objectId));
            // The wait dialog opened here is closed by the callback on both the success and the
            // error path.
            WaitDialog.show(context);
            new MapCommand("sell", model, paramsMap, Command.SYNCHRONOUS, String.valueOf(objectId), commandProtocol);
        }

        static final class SellCommandCallback implements CommandProtocol {
            final PlayerAreaManager.PlayerObjectSellUtil outer;

            SellCommandCallback(PlayerAreaManager.PlayerObjectSellUtil outer) {
                this.outer = outer;
            }

            @Override
            public final void onCommandError(CommandResponse response, String errorMessage, String title) {
                WaitDialog.close();
                // An empty message falls back to a generic error string resource.
                if (!"".equals(errorMessage)) {
                    new ErrorDialogFragment(errorMessage).show(this.outer.activity.getSupportFragmentManager());
                } else {
                    new ErrorDialogFragment(this.outer.activity.getString(R.string.string_7f08031e)).show(this.outer.activity.getSupportFragmentManager());
                }
            }

            @Override
            public final void onCommandSuccess(CommandResponse response) {
                HashMap returnValues = (HashMap) response.mReturnValue;
                boolean success = ((Boolean) returnValues.get("success")).booleanValue();
                int softCurrencyEarned = ((Integer) returnValues.get("soft_currency_earned")).intValue();
                // On failure it closes the wait dialog, shows the fallback error and returns.
                if (!success) {
                    onCommandError(response, "", "");
                    return;
                }
                // The earned soft currency floats above the object before it is removed.
                PlayerAreaManager.animateMoneyCollected(this.outer.target, this.outer.activity, softCurrencyEarned);
                MapModel mapModel = RPGPlusApplication.mapModel();
                // A sold building also leaves the player's building map and this manager's
                // tracking, and the bonus map is rebuilt; a sold prop only leaves the prop list.
                if (this.outer.isBuilding) {
                    mapModel.remove(this.outer.target);
                    RPGPlusApplication.gameModel().mActivePlayer.getPlayerBuildings().remove(Integer.valueOf(((MapPlayerBuilding) this.outer.target).mPlayerBuilding.mPlayerBuilding.mId));
                    RPGPlusApplication.controller().mPlayerAreaMgr.onBuildingSold((MapPlayerBuilding) this.outer.target);
                    RPGPlusApplication.gameModel().mActivePlayer.updateBuildingBonusMap();
                } else {
                    mapModel.remove(this.outer.target);
                    RPGPlusApplication.gameModel().mPlayerProps.remove(((MapPlayerProp) this.outer.target).mPlayerProp);
                }
                mapModel.mTempSelected = null;
                // Detaching from the scene graph is queued to the renderer, while the map model
                // and grid removals happen here.
                this.outer.activity.mMapView.mRenderer.queueEvent(new SoldObjectRemoveTask(this));
                // Release this square to be used again
                mapModel.mGrid.remove(this.outer.target);
                WaitDialog.close();
            }

            static final class SoldObjectRemoveTask implements Runnable {
                final SellCommandCallback outer;

                SoldObjectRemoveTask(SellCommandCallback outer) {
                    this.outer = outer;
                }

                @Override
                public final void run() {
                    this.outer.outer.target.removeFromParent();
                }
            }
        }
    }

    static final class ConstructionShownTask implements Runnable {
        final PlayerAreaManager manager;
        final MapPlayerBuilding building;

        ConstructionShownTask(PlayerAreaManager manager, MapPlayerBuilding building) {
            this.manager = manager;
            this.building = building;
        }

        @Override
        public final void run() {
            // Runs on the renderer through queueEvent, attaching the new construction to the map
            // layer.
            this.building.setAutoUpdateBounds(true);
            this.manager.mapViewActivity.mMapView.mRenderer.mMapLayer.addChild(this.building);
            Building databaseBuilding = this.building.mPlayerBuilding.mBuilding;
            this.building.getTopCenterPixels();
            // Passes the database row's gold cost and the building's money cost; animateCost shows
            // the gold cost whenever it is non-zero.
            PlayerAreaManager.animateCost(this.building, databaseBuilding.mName, databaseBuilding.mHardCurrencyCost, this.building.mPlayerBuilding.getMoneyCost());
        }
    }

    static final class PlacementShownTask implements Runnable {
        final PlayerAreaManager manager;
        final MapPlayerBuilding building;

        PlacementShownTask(PlayerAreaManager manager, MapPlayerBuilding building) {
            this.manager = manager;
            this.building = building;
        }

        @Override
        public final void run() {
            // Same attach as ConstructionShownTask but without cost text, refreshing the image
            // instead.
            this.building.setAutoUpdateBounds(true);
            this.manager.mapViewActivity.mMapView.mRenderer.mMapLayer.addChild(this.building);
            this.building.updateImage();
        }
    }
}
