package jp.talveren.rpgplus.models;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.BreedingRequirement;
import jp.talveren.rpgplus.data.databaserow.Item;

/**
 * Loads the breeding requirements for the current base unit and narrows the selectable list to
 * matching units.
 */
public final class EvolveModel$1 extends DatabaseAgent.DatabaseTaskWithResult {
    final EvolveModel.EvolveAction action;
    final EvolveModel model;

    EvolveModel$1(final EvolveModel model, final DatabaseAgent agent, final EvolveModel.EvolveAction action) {
        agent.super();
        this.model = model;
        this.action = action;
    }

    @Override
    protected final Object doInBackground(final DatabaseAdapter adapter) {
        List result;
        // With no base unit or no item the result is an empty list, which empties selectableList
        // after posting.
        if (EvolveModel.baseUnitOf(this.model) != null && EvolveModel.baseUnitOf(this.model).getItem() != null) {
            final List<BreedingRequirement> candidates = RPGPlusApplication.database().getBreedingRequirements(adapter, EvolveModel.baseUnitOf(this.model).getItem());
            final List<BreedingRequirement> breedingRequirements = RPGPlusApplication.database().getBreedingRequirements(adapter, candidates);
            result = new ArrayList();
            for (final BreedingRequirement req : breedingRequirements) {
                // A requirement for the base's own item is kept only when it asks for more than
                // one, since the base itself uses one copy; quantity 1 or less is dropped.
                if (req.mRequirementFulfillId == EvolveModel.baseUnitOf(this.model).getItem().mId) {
                    if (req.mRequirementFulfillQuantity <= 1) {
                        continue;
                    }
                    result.add(req);
                } else {
                    final Item item = RPGPlusApplication.database().getItem(adapter, req.mRequirementFulfillId);
                    // Other requirements are kept only if their item's evolution tier does not
                    // exceed the base's tier.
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
        // Runs on the posting thread, so model fields are only changed here, not in
        // doInBackground.
        this.model.breedingRequirements = (List<BreedingRequirement>)dbResult;
        final List<LocalItemInterface> candidates = new ArrayList<LocalItemInterface>(this.model.selectableList);
        this.model.selectableList.clear();
        // A unit matching several requirements is added once per match, so it may appear more than
        // once.
        for (final LocalItemInterface itf : candidates) {
            for (final BreedingRequirement req : this.model.breedingRequirements) {
                if (itf.getItem() == null || req.mRequirementFulfillId != itf.getItem().mId) {
                    continue;
                }
                this.model.selectableList.add(itf);
            }
        }
        // Re-sorts with the model's current sort settings so the filtered list keeps the chosen
        // order.
        this.model.sortSelectableUnits(this.model.sortType, this.model.sortOrder);
        this.action.onSuccess();
    }
}
