/*
 * Keeps one shared evolve-screen model: a base unit, a selected unit, the list of units that can
 * be picked, and three state objects that UI events are forwarded to. The `state` field points at
 * one of these objects, and changeState moves it to another and re-sorts. Two background database
 * tasks fill in the rest. The first loads breeding requirements and narrows the selectable list to
 * units that meet them. The second finds the requirement matching the selected unit and stores its
 * cost and breeding id. Both tasks report through EvolveAction.onSuccess. Run the requirements
 * load before the cost load, because the cost task reads a snapshot of breedingRequirements taken
 * when it is started.
 */
package jp.talveren.rpgplus.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.data.databaserow.Breeding;
import jp.talveren.rpgplus.data.databaserow.BreedingRequirement;
import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.fragments.LocalItemInterfaceComparator;

import unnamed.EvolveBreedState;
import unnamed.EvolveStartState;
import unnamed.EvolveState;
import unnamed.BaseEvolveState;
import unnamed.TimedCount;

public class EvolveModel implements ISortable {

    private static final String TAG = EvolveModel.class.getSimpleName();
    public static final String STATE_START = EvolveStartState.class.getSimpleName();
    public static final String BASE_SELELCTED = EvolveState.class.getSimpleName();
    public static final String BOTH_SELELCTED = EvolveBreedState.class.getSimpleName();
    /**
     * Keys into buffer; the HashMap is created with capacity 3 to match these three keys.
     */
    public static String KEY_BUFFER_OLD = "old";
    public static String KEY_BUFFER_SELECTED = "selected";
    public static String KEY_BUFFER_NEW = "new";
    /**
     * Volatile so a new instance written by getInstance is seen by other threads; clearEvolveModel
     * sets it back to null.
     */
    private static volatile EvolveModel sharedInstance;
    /**
     * The three state objects are built once per model and each one is handed this model, so
     * switching state reuses them rather than making new ones.
     */
    private final BaseEvolveState startState = new EvolveStartState(this, (byte) 0);
    private final BaseEvolveState baseSelectedState = new EvolveState(this, (byte) 0);
    private final BaseEvolveState bothSelectedState = new EvolveBreedState(this, (byte) 0);
    /**
     * Starts at the start state even before initState runs.
     */
    private BaseEvolveState state = startState;

    /**
     * The last sort settings are kept so later re-sorts (defaultSort, the task callback) reuse
     * them.
     */
    public int sortType = 0;
    public int sortOrder = 0;

    /**
     * The reference is final and the list is changed in place (cleared and refilled by
     * BreedingRequirementsLoadTask), so anyone holding getSelectableList sees the filtered
     * contents.
     */
    final List<LocalItemInterface> selectableList;
    private LocalItemInterface baseUnit = null;
    private final Map<String, LocalItemInterface> buffer = new HashMap<>(3);
    private LocalItemInterface selectedUnit = null;
    private List<LocalPlayerItem> playerItems = null;

    /**
     * Both values stay 0 until BreedingCostLoadTask finishes, and are set to 0 again when no
     * requirement matches the selected unit.
     */
    int breedingId = 0;
    long cost = 0;
    /**
     * The requirements task replaces this list rather than adding to it.
     */
    List<BreedingRequirement> breedingRequirements = new ArrayList<>();

    public EvolveModel() {
        selectableList = new ArrayList<LocalItemInterface>();
    }

    /**
     * Creates the model lazily and puts it in the start state with sorted units; later calls
     * return the same object until clearEvolveModel runs.
     */
    public static EvolveModel getInstance() {
        if (null == sharedInstance) {
            sharedInstance = new EvolveModel();
            sharedInstance.initState();
        }
        return sharedInstance;
    }

    /**
     * The next getInstance builds a fresh model in the start state; callers still holding the old
     * object keep using it.
     */
    public static void clearEvolveModel() {
        sharedInstance = null;
    }

    /**
     * Resets to the start state and asks it to sort, whatever state was active before.
     */
    public void initState() {
        state = startState;
        state.sortUnits();
    }

    /**
     * This and the next three event methods only forward to the current state object, so their
     * effect depends on which of the three states is active.
     */
    public void onCandidateItemSelected(LocalItemInterface unit, EvolveAction action) {
        state.selectItem(unit, action);
    }

    public int onBaseItemRemoved() {
        return state.getProgress();
    }

    public int onReselect() {
        return state.getValue();
    }

    public void onEvolve(EvolveAction action) {
        state.abort(action);
    }

    /**
     * Stores the settings first so later re-sorts reuse them, then sorts selectableList in place.
     */
    public void sortSelectableUnits(int sortType, int sortOrder) {
        this.sortType = sortType;
        this.sortOrder = sortOrder;
        LocalItemInterfaceComparator.sortList(selectableList, sortType, sortOrder);
    }

    public List<LocalItemInterface> getSelectableList() {
        return selectableList;
    }

    public LocalItemInterface getBaseUnit() {
        return baseUnit;
    }

    public LocalItemInterface getSelectedUnit() {
        return selectedUnit;
    }

    public int getBreedingId() {
        return breedingId;
    }

    /**
     * The check includes both ends: index 106 gives 0 and index 111 gives the stored cost. The
     * stored cost itself is not changed, so the real value comes back once the section changes.
     * With no current section the stored cost is returned.
     */
    public long getCost() {
        // Evolving costs nothing during tutorial sections 106 to 110
        boolean isAppliedTutoial = false;
        Section section = RPGPlusApplication.controller().getTutorial().mCurrentSection;
        if (section != null) {
            int index = section.getIndex();
            if (index >= 106 && index <= 110) {
                isAppliedTutoial = true;
            }
        }
        return isAppliedTutoial ? 0 : cost;
    }

    /**
     * Re-sorts only while in the start state; the other states are left alone.
     */
    public void refresh() {
        if (state == startState) {
            state.sortUnits();
        }
    }

    public Map<String, LocalItemInterface> getBuffer() {
        return buffer;
    }

    /**
     * listId is ignored because the model has a single sortable list.
     */
    @Override
    public void sort(int listId, int sort, int order) {
        sortSelectableUnits(sort, order);
    }

    @Override
    public int getSortType(int listId) {
        return sortType;
    }

    @Override
    public int getSortOrder(int listId) {
        return sortOrder;
    }

    /**
     * Reapplies the stored sort type and order to the current list.
     */
    @Override
    public void defaultSort() {
        sortSelectableUnits(sortType, sortOrder);
    }

    public String getStateName() {
        return state.getStateName();
    }

    /**
     * Runs in the background. When it completes it replaces breedingRequirements, filters
     * selectableList, re-sorts it and calls action.onSuccess.
     */
    public static void loadBreedingRequirements(final EvolveModel model,
                                                final EvolveAction action) {
        new BreedingRequirementsLoadTask(model, RPGPlusApplication.getDatabaseAgent(), action).execute();
    }

    public static void loadBreedingCost(final EvolveModel model, final EvolveAction action) {
        // The requirements are copied on the calling thread, so the background loop walks its own
        // list even if breedingRequirements is replaced while it runs.
        final List requirements = new ArrayList<BreedingRequirement>(model.breedingRequirements);
        new BreedingCostLoadTask(model, RPGPlusApplication.getDatabaseAgent(), requirements, action).execute();
    }

    /**
     * This and the following static accessors let other classes read and write the model's private
     * fields; each setter returns the value it assigned.
     */
    public static LocalItemInterface baseUnitOf(EvolveModel model) {
        return model.baseUnit;
    }

    public static LocalItemInterface setBaseUnit(EvolveModel model, LocalItemInterface unit) {
        return model.baseUnit = unit;
    }

    /**
     * Swaps in the new state and has it sort units right away; the previous state object receives
     * no call.
     */
    public static void changeState(EvolveModel model, BaseEvolveState state) {
        if (model.state != null) {
            model.state.getClass().getSimpleName();
        }
        state.getClass().getSimpleName();
        model.state = state;
        model.state.sortUnits();
    }

    public static List setPlayerItems(EvolveModel model, List items) {
        return model.playerItems = items;
    }

    public static LocalItemInterface setSelectedUnit(EvolveModel model, LocalItemInterface unit) {
        return model.selectedUnit = unit;
    }

    public static LocalItemInterface selectedUnitOf(EvolveModel model) {
        return model.selectedUnit;
    }

    public static List selectableListOf(EvolveModel model) {
        return model.selectableList;
    }

    public static List breedingRequirementsOf(EvolveModel model) {
        return model.breedingRequirements;
    }

    public static List playerItemsOf(EvolveModel model) {
        return model.playerItems;
    }

    public static BaseEvolveState getBaseSelectedState(EvolveModel model) {
        return model.baseSelectedState;
    }

    public static BaseEvolveState getBothSelectedState(EvolveModel model) {
        return model.bothSelectedState;
    }

    public static BaseEvolveState getStartState(EvolveModel model) {
        return model.startState;
    }

    public static Map bufferOf(EvolveModel model) {
        return model.buffer;
    }

    /**
     * Callback for the load tasks; the tasks shown here only ever call onSuccess.
     */
    public interface EvolveAction {

        public void onSuccess();

        public void onFail(String message);
    }

    /**
     * Loads the breeding requirements for the current base unit in the background, then uses them
     * on the callback thread to filter the selectable list.
     */
    public static final class BreedingRequirementsLoadTask extends DatabaseAgent.DatabaseTaskWithResult {
        final EvolveModel.EvolveAction action;
        final EvolveModel model;

        BreedingRequirementsLoadTask(final EvolveModel model, final DatabaseAgent agent, final EvolveModel.EvolveAction action) {
            agent.super();
            this.model = model;
            this.action = action;
        }

        @Override
        protected final Object doInBackground(final DatabaseAdapter adapter) {
            List result;
            // With no base unit, or a base unit without an item, the result is an empty list, and
            // onPostExecute then empties selectableList.
            if (EvolveModel.baseUnitOf(this.model) != null && EvolveModel.baseUnitOf(this.model).getItem() != null) {
                // The second lookup takes the first lookup's result as its input.
                final List<BreedingRequirement> candidates = RPGPlusApplication.database().getBreedingRequirements(adapter, EvolveModel.baseUnitOf(this.model).getItem());
                final List<BreedingRequirement> breedingRequirements = RPGPlusApplication.database().getBreedingRequirements(adapter, candidates);
                result = new ArrayList();
                // A requirement fulfilled by the base item itself is kept only when its quantity
                // is above 1. Any other requirement is kept only when the fulfilling item's
                // evolution tier is at most the base item's tier. For example, with a base at tier
                // 3, an item at tier 4 is dropped and one at tier 3 is kept.
                for (final BreedingRequirement req : breedingRequirements) {
                    if (req.mRequirementFulfillId == EvolveModel.baseUnitOf(this.model).getItem().mId) {
                        if (req.mRequirementFulfillQuantity <= 1) {
                            continue;
                        }
                        result.add(req);
                    } else {
                        final Item item = RPGPlusApplication.database().getItem(adapter, req.mRequirementFulfillId);
                        if (item.mEvolutionTier > EvolveModel.baseUnitOf(this.model).getItem().mEvolutionTier) {
                            continue;
                        }
                        result.add(req);
                    }
                }
            } else {
                result = new ArrayList();
            }
            return result;
        }

        @Override
        protected final void onPostExecute(final Object dbResult) {
            // The cast holds because doInBackground always returns a List.
            this.model.breedingRequirements = (List<BreedingRequirement>)dbResult;
            // Takes a copy before clearing, because the loop must read the old contents while the
            // real list is being refilled.
            final List<LocalItemInterface> candidates = new ArrayList<LocalItemInterface>(this.model.selectableList);
            this.model.selectableList.clear();
            for (final LocalItemInterface itf : candidates) {
                for (final BreedingRequirement req : this.model.breedingRequirements) {
                    // A unit is kept when its item id equals a requirement's fulfill id, and it is
                    // added once for each such matching requirement.
                    if (itf.getItem() == null || req.mRequirementFulfillId != itf.getItem().mId) {
                        continue;
                    }
                    this.model.selectableList.add(itf);
                }
            }
            // Re-sorts with the stored settings before telling the caller, so the caller sees the
            // final order.
            this.model.sortSelectableUnits(this.model.sortType, this.model.sortOrder);
            this.action.onSuccess();
        }
    }

    /**
     * Finds the requirement matching the selected unit in the background, then stores that
     * breeding's cost and id on the model.
     */
    static final class BreedingCostLoadTask extends DatabaseAgent.DatabaseTaskWithResult {
        final EvolveModel.EvolveAction action;
        final List requirements;
        final EvolveModel model;

        BreedingCostLoadTask(final EvolveModel model, final DatabaseAgent agent, final List requirements, final EvolveModel.EvolveAction action) {
            agent.super();
            this.model = model;
            this.requirements = requirements;
            this.action = action;
        }

        @Override
        protected final Object doInBackground(final DatabaseAdapter adapter) {
            BreedingRequirement result = null;
            // The first requirement whose fulfill id equals the selected unit's item id is used.
            // With no selected unit or item, nothing matches.
            for (final Object element : this.requirements) {
                final BreedingRequirement req = (BreedingRequirement) element;
                if (EvolveModel.selectedUnitOf(this.model) != null && EvolveModel.selectedUnitOf(this.model).getItem() != null && req.mRequirementFulfillId == EvolveModel.selectedUnitOf(this.model).getItem().mId) {
                    result = req;
                    break;
                }
            }
            TimedCount count;
            if (result != null) {
                final Breeding breeding = RPGPlusApplication.database().getBreeding(adapter, result);
                // The soft-currency cost is carried in TimedCount.startTime and the breeding id in
                // attempts; onPostExecute reads them back out.
                count = new TimedCount(breeding.mSoftCurrencyCost, breeding.mId);
            } else {
                // No matching requirement gives a cost of 0 and a breeding id of 0.
                count = new TimedCount(0L, 0);
            }
            return count;
        }

        @Override
        protected final void onPostExecute(final Object dbResult) {
            final TimedCount count = (TimedCount)dbResult;
            // getCost can still report 0 during the tutorial range even when this value is not 0.
            this.model.cost = count.startTime;
            this.model.breedingId = count.attempts;
            this.action.onSuccess();
        }
    }
}
